/*
 * Filters a list with a predicate, both on a full copy and on each change event. The predicate
 * sits in an observable holder whose changes run every registered listener, so a binding's reset
 * action recomputes the list. Each change is handled by two calls that must alternate:
 * prepareChangeEventModification builds a converter for the event type and records the state
 * before the change, and modifyEvent uses that converter and then drops it.
 */
package com.calnolio.fi_api.common.bindings;

import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.bindings._filter.listchange_converter.ListChangeEventConverters;
import com.calnolio.fi_api.common.bindings._internal.ListChangeEventConverter;

import java.util.function.Predicate;

@EnhancedBySuperJava
public final class ListFilterModification<E> implements ListModification<E> {

    private final WObject<Predicate<E>> filterCondition;

    private ListChangeEventConverter<E> converter;

    private final WList<Runnable> settingsListeners;

    public ListFilterModification(Predicate<E> predicate) {
        this.settingsListeners = WList.of();

        this.filterCondition = WObject.<Predicate<E>>of(predicate)
                .onChanged(event -> notifySettingsChanged());
    }

    @Override
    public void onModificationSettingsChanged(Runnable listener) {
        this.settingsListeners.inject(listener);
    }

    @Override
    public void offModificationsSettingsChanged(Runnable listener) {
        this.settingsListeners.extract(listener);
    }

    @Override
    public WList<E> modifyList(WList<E> list) {
        // Removes every element the current predicate rejects, keeping those it accepts.
        return list.extractIf(this.filterCondition.get().negate());
    }

    @Override
    public void prepareChangeEventModification(ListChangeEvent<E> event) {
        // A converter still set means the previous prepare had no matching modifyEvent.
        assert this.converter == null;

        this.converter = ListChangeEventConverters.createConverter(event.type(), this.filterCondition.get());
        this.converter.storePreviousState(event);
    }

    @Override
    public ListChangeEvent<E> modifyEvent(ListChangeEvent<E> event) {
        assert this.converter != null;

        ListChangeEvent<E> modifiedEvent = this.converter.convert(event);
        // Cleared so the next prepare passes its check.
        this.converter = null;

        return modifiedEvent;
    }

    public void setFilterCondition(Predicate<E> predicate) {
        this.filterCondition.set(predicate);
    }

    private void notifySettingsChanged() {
        this.settingsListeners.forEach(Runnable::run);
    }

}
