package com.calnolio.fi_api.common.bindings;

import com.calnolio.actor.binding.Binding;
import com.calnolio.actor.binding.State;
import com.calnolio.base.collection.solo.ObjectChangeEvent;
import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.TreePath;
import com.calnolio.base.collection.tree.WBranch;
import com.calnolio.base.collection.tree.WLeaf;
import com.calnolio.base.collection.tree.WNode;
import com.calnolio.base.collection.tree.WTree;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.bindings._internal.BindingUtils;

import java.util.ArrayDeque;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Provides a modified tree based on the original's content. Changes of the original's content will be converted
 * accordingly if possible, and as closely as possible if not.
 *
 * @param <E> The type of payload the tree nodes carry
 */
@EnhancedBySuperJava
public final class TreeBinding<@NotNull E> implements Binding<RTree<E>> {

    static {
        // Runs once when the class is initialised. It lets BindingUtils ask a filter modification
        // whether it contains an element.
        BindingUtils.<Object, TreeFilterModification<Object>>registerModifiedTreePredicate(
                (Class) TreeFilterModification.class,
                (modification, element) -> modification.containsElement(element)
        );
    }

    private final Binding<RTree<E>> source;
    private final WTree<E> tree;
    private final WObject<State> state;
    private final TreeModification<E> modification;

    /**
     * Stored so that detach removes the same instances that synchronize registered.
     */
    private final Consumer<TreeChangeEvent<E>> willChangeListener;
    private final Consumer<TreeChangeEvent<E>> changeListener;
    private final Consumer<ObjectChangeEvent<State>> stateListener;

    /**
     * Instantiates the binding. Synchronizes with the source tree automatically once the binding itself is being used.
     *
     * @param source       The binding of the source tree
     * @param modification The modification for the provided tree
     */
    private TreeBinding(Binding<RTree<E>> source, TreeModification<E> modification) {
        this.source = source;
        this.modification = modification;

        this.tree = WTree.of();
        this.state = WObject.of(State.UNINITIALISED);

        this.willChangeListener = this.modification::prepareChangeEventModification;
        this.changeListener = this::onTreeChange;
        this.stateListener = this::onStateChange;

        // A filter modification is given the output tree this binding fills.
        if (this.modification instanceof TreeFilterModification) {
            ((TreeFilterModification<E>) this.modification).bindTree(this.tree);
        }

        // The source is followed only while this tree has listeners. Losing the last listener
        // detaches the binding.
        this.tree.hasListenersAsSolo().onChanged(event -> {
            if (event.newValue()) {
                synchronize();
            } else {
                detach();
            }
        });
    }

    /**
     * Galvanises the tree modification.
     *
     * @param binding      The source tree's binding
     * @param modification The modification for the provided tree
     * @param <E>          The type of payload the tree nodes carry
     * @return The new binding
     */
    public static <@NotNull E> TreeBinding<E> modifyTree(Binding<RTree<E>> binding, TreeModification<E> modification) {
        return new TreeBinding<>(binding, modification);
    }

    /**
     * Adds the provided branch to the tree.
     * <p>
     * The additional branch is inserted at the beginning of the root's children.
     *
     * @param binding The source tree's binding
     * @param branch  The branch to add
     * @param <E>     The type of payload the tree nodes carry
     * @return The new binding
     */
    public static <@NotNull E> TreeBinding<E> addBranch(Binding<RTree<E>> binding, WNode<E> branch) {
        return modifyTree(binding, new AdditionalBranchModification<>(branch));
    }

    /**
     * Creates a deep, modifiable copy of the provided tree.
     *
     * @param tree The source tree
     * @return The new copy
     */
    public static <@NotNull E> WNode<E> createDeepCopy(RTree<E> tree) {
        // The map is keyed by identity, so separate nodes with equal payloads never collide.
        // Payloads are shared, not copied.
        Map<RNode<E>, WNode<E>> map = new IdentityHashMap<>();

        Queue<RNode<E>> queue = new ArrayDeque<>();

        // A tree without a root cannot be copied and is rejected.
        if (!tree.hasRoot()) {
            throw new IllegalStateException("Provided tree must have a root!");
        }

        queue.add(tree.root());

        // Breadth-first order copies each parent before its children, so the parent's copy is
        // always found. Children keep their order because they are queued and injected in
        // sequence.
        while (!queue.isEmpty()) {
            RNode<E> nextNode = queue.poll();

            WNode<E> nextCopy;

            if (nextNode.isBranch()) {
                nextCopy = WBranch.of(nextNode.payload());
                nextNode.children().forEach(queue::add);
            } else {
                nextCopy = WLeaf.of(nextNode.payload());
            }

            map.put(nextNode, nextCopy);

            // Every node except the root has a parent, and that parent was copied earlier.
            if (nextNode.hasParent()) {
                ((WBranch<E>) map.get(nextNode.parent())).children().inject(nextCopy);
            }
        }

        return map.get(tree.root());
    }

    /**
     * Creates a deep, modifiable copy of the provided node.
     *
     * @param node The root node of the tree to copy
     * @return The new copy
     */
    public static <@NotNull E> WNode<E> createDeepCopy(RNode<E> node) {
        // Copies the subtree under the given node only. The node's own parent is not included.
        Map<RNode<E>, WNode<E>> map = new IdentityHashMap<>();

        Queue<RNode<E>> queue = new ArrayDeque<>();

        queue.add(node);

        while (!queue.isEmpty()) {
            RNode<E> nextNode = queue.poll();

            WNode<E> nextCopy;

            if (nextNode.isBranch()) {
                nextCopy = WBranch.of(nextNode.payload());
                nextNode.children().forEach(queue::add);
            } else {
                nextCopy = WLeaf.of(nextNode.payload());
            }

            map.put(nextNode, nextCopy);

            // The given node may have a parent outside the copied subtree. The containsKey check
            // leaves the copy of the top node without a parent.
            if (nextNode.hasParent() && map.containsKey(nextNode.parent())) {
                ((WBranch<E>) map.get(nextNode.parent())).children().inject(nextCopy);
            }
        }

        return map.get(node);
    }


    @Override
    public RTree<E> value() {
        return this.tree;
    }


    @Override
    public State state() {
        return this.state.get();
    }

    @Override
    public RObject<State> stateAsSolo() {
        return this.state;
    }

    /**
     * Fills the binding tree with the initial data and ensures changes in the original are also propagated to it as
     * well as itself as a binding. Should be invoked once any listeners are registered to the binding.
     */
    private void synchronize() {
        // Prepare the reset action, just in case
        this.resetAction = () -> this.tree.apply(TreeChangeEvent.ofReset(
                this.source.value(),
                this.tree.revision(),
                this.source.value().revision(),
                this.source.value().hasRoot() ? this.modification.modifyTree(createDeepCopy(this.source.value())) : null
        ));
        this.modification.onModificationSettingsChanged(this.resetAction);

        boolean firstPass = true;

        // Loop since changes may cause the tree's revision to increase
        do {
            // A full reset happens when the source reports SYNCHRONIZED, or when the source has a
            // root this tree lacks. Otherwise a no-op payload update only aligns the revision and
            // notifies listeners.
            if (this.source.state() == State.SYNCHRONIZED
                    || (this.source.value().hasRoot() && !this.tree.hasRoot())) {
                // Clear the tree and add all elements from the original
                this.resetAction.run();
            } else if (this.source.value().hasRoot()) {
                // Dispatch an update event if the tree is present
                this.tree.apply(createUpdateEvent(this.tree.revision()));
            }

            this.state.set(this.source.state());

            // Listeners are added on the first pass only, so a repeated loop never registers them
            // twice.
            if (firstPass) {
                this.source.value().onTreeWillChange(this.willChangeListener);
                this.source.value().onTreeChanged(this.changeListener);
                this.source.stateAsSolo().onChanged(this.stateListener);

                firstPass = false;
            }
        } while (this.source.value().hasRoot() && this.source.value().revision() != this.tree.revision());
    }

    private Runnable resetAction;

    /**
     * Detaches the binding from its source, preventing changes upon request.
     */
    private void detach() {
        this.source.value().offTreeWillChange(this.willChangeListener);
        this.source.value().offTreeChanged(this.changeListener);
        this.source.stateAsSolo().offChanged(this.stateListener);

        // The tree keeps its last content after detaching. Only the state records that it no
        // longer follows the source.
        this.state.set(State.UNSYNCHRONIZED);

        this.modification.offModificationsSettingsChanged(this.resetAction);
    }

    /**
     * Register to the original's change events and propagate it to the inner tree accordingly.
     *
     * @param event The change event
     */
    private void onTreeChange(TreeChangeEvent<E> event) {
        // This relies on the will-change listener having already handed the same event to the
        // modification.
        this.tree.apply(this.modification.modifyEvent(event));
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
     * Creates a tree change event of type {@literal update payload} for this tree at the root node.
     * <p>
     * In the lack of actual changes applied to the provided tree, this event can simulate a change in order to make the
     * provided tree aware of its presence.
     *
     * @param revision The change's revision
     * @return The update root payload change event
     */
    private TreeChangeEvent<E> createUpdateEvent(int revision) {
        // An empty parent path with index 0 addresses the root. The update changes nothing but
        // moves this tree to the source's revision.
        return TreeChangeEvent.ofUpdatePayload(
                this.source.value(),
                revision,
                this.source.value().revision(),
                TreePath.EMPTY,
                0,
                el -> {});
    }

}
