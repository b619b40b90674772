package com.calnolio.fi_api.common.bindings;

import com.calnolio.actor.binding.Binding;
import com.calnolio.actor.binding.State;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.ObjectChangeEvent;
import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Provides a modified list based on the original's content. Changes of the original's content will be converted
 * accordingly if possible, and as closely as possible if not.
 *
 * @param <E> The type of elements the list contains
 */
@EnhancedBySuperJava
public final class ListBinding<E> implements Binding<RList<E>> {

    private final Binding<RList<E>> source;
    private final WList<E> list;
    private final WObject<State> state;
    private final ListModification<E> modification;

    /**
     * The listeners are stored so that detach removes the same instances it registered. Each
     * evaluation of a method reference yields a new object, so a fresh one would not match.
     */
    private final Consumer<ListChangeEvent<E>> willChangeListener;
    private final Consumer<ListChangeEvent<E>> changeListener;
    private final Consumer<ObjectChangeEvent<State>> stateListener;

    /**
     * Instantiates the binding. Synchronizes with the source list automatically once the binding itself is being used.
     *
     * @param source       The binding of the source list
     * @param modification The modification for the provided list
     */
    private ListBinding(Binding<RList<E>> source, ListModification<E> modification) {
        this.source = source;
        this.modification = modification;

        this.list = WList.of();
        this.state = WObject.of(State.UNINITIALISED);

        this.willChangeListener = this.modification::prepareChangeEventModification;
        this.changeListener = this::onListChange;
        this.stateListener = this::onStateChange;

        // Syncing is lazy: the source is followed only while this list has listeners. When the
        // last listener goes, the binding detaches.
        this.list.hasListenersAsSolo().onChanged(event -> {
            if (event.newValue()) {
                synchronize();
            } else {
                detach();
            }
        });
    }

    /**
     * Galvanises the list modification.
     *
     * @param binding      The source list's binding
     * @param modification The modification for the provided list
     * @param <E>          The type of elements the list contains
     * @return The new binding
     */
    public static <@NotNull E> ListBinding<E> modifyList(
            Binding<RList<E>> binding,
            ListModification<E> modification
    ) {
        return new ListBinding<>(binding, modification);
    }

    /**
     * Creates a deep, modifiable copy of the provided list.
     *
     * @param list The source list
     * @return The new copy
     */
    public static <E> WList<E> createDeepCopy(RList<E> list) {
        // Elements are injected as they are. Only the list is new, and the source list is left
        // untouched.
        WList<E> copy = WList.of();

        list.forEach(copy::inject);

        return copy;
    }


    @Override
    public RList<E> value() {
        return list;
    }


    @Override
    public State state() {
        return state.get();
    }

    @Override
    public RObject<State> stateAsSolo() {
        return state;
    }

    /**
     * Fills the binding list with the initial data and ensures changes in the original are also propagated to it as
     * well as itself as a binding. Should be invoked once any listeners are registered to the binding.
     */
    private void synchronize() {
        // Prepare the reset action, just in case
        this.resetAction = () -> this.list.apply(ListChangeEvent.ofReset(
                this.source.value(),
                this.list.revision(),
                this.source.value().revision(),
                IList.ofAll(this.list),
                IList.ofAll(this.modification.modifyList(createDeepCopy(this.source.value())))
        ));
        // The modification calls this runnable when its settings change, rebuilding the whole list
        // from the source. The reset takes the source's revision, so both revisions match
        // afterwards.
        this.modification.onModificationSettingsChanged(this.resetAction);

        boolean firstPass = true;

        // Loop since changes may cause the list's revision to increase
        do {
            // A full reset happens when the source reports SYNCHRONIZED, or when the source has
            // content this list lacks. Otherwise a no-op update only brings the revision in line
            // and notifies listeners.
            if (this.source.state() == State.SYNCHRONIZED || (this.source.value().isPresent() && !this.list.isPresent())) {
                // Clear the list and add all elements from the original
                this.resetAction.run();
            } else if (this.source.value().isPresent()) {
                // Dispatch an update event if the list is present
                this.list.apply(createUpdateEvent(this.list.revision()));
            }

            // The state is copied only after the content has been applied.
            this.state.set(this.source.state());

            // Listeners are registered on the first pass only, so a repeated loop never adds them
            // twice.
            if (firstPass) {
                this.source.value().onListWillChange(this.willChangeListener);
                this.source.value().onListChanged(this.changeListener);
                this.source.stateAsSolo().onChanged(this.stateListener);

                firstPass = false;
            }
        } while (this.source.value().isPresent() && this.source.value().revision() != this.list.revision());
    }

    /**
     * Assigned in synchronize. Detach passes this same instance back so the modification can
     * remove it.
     */
    private Runnable resetAction;

    /**
     * Detaches the binding from its source, preventing changes upon request.
     */
    private void detach() {
        this.source.value().offListWillChange(this.willChangeListener);
        this.source.value().offListChanged(this.changeListener);
        this.source.stateAsSolo().offChanged(this.stateListener);

        // The list keeps its last content after detaching. Only the state shows that it no longer
        // follows the source.
        this.state.set(State.UNSYNCHRONIZED);

        this.modification.offModificationsSettingsChanged(this.resetAction);
    }

    /**
     * Register to the original's change events and propagate it to the inner list accordingly.
     *
     * @param event The change event
     */
    private void onListChange(ListChangeEvent<E> event) {
        // This relies on the modification having already seen the same event through the
        // will-change listener.
        this.list.apply(this.modification.modifyEvent(event));
    }

    /**
     * Update the binding state based on the original's one.
     *
     * @param event The state change event
     */
    private void onStateChange(ObjectChangeEvent<State> event) {
        this.state.set(event.newValue());
    }

    /**
     * Creates a list change event of type {@literal update element} for this list at the first position.
     * <p>
     * In the lack of actual changes applied to the provided list, this event can simulate a change in order to make the
     * provided list aware of its presence.
     *
     * @param revision The change's revision
     * @return The update element change event
     */
    private ListChangeEvent<E> createUpdateEvent(int revision) {
        // The old revision is this list's and the new one is the source's, so applying the event
        // aligns the two. The update at index 0 changes nothing.
        return ListChangeEvent.ofUpdateElement(
                this.source.value(),
                revision,
                this.source.value().revision(),
                0,
                el -> {});
    }

}
