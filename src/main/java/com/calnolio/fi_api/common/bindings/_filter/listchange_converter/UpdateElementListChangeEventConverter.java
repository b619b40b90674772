/*
 * Turns an update of one element in the source list into the change the filtered list sees.
 * storePreviousState records the element and whether it was rejected. convert tests the element
 * again after the update. Depending on the two results, it sends a reset, an extract, an inject or
 * the update itself at the filtered position.
 */
package com.calnolio.fi_api.common.bindings._filter.listchange_converter;

import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.util.function.Predicate;

@EnhancedBySuperJava
public final class UpdateElementListChangeEventConverter<E> extends AbstractListChangeEventConverter<E> {

    /**
     * These two fields hold the state from before the update. convert reads them after
     * storePreviousState has filled them.
     */
    private boolean previousRejected = false;
    private E previousElement;

    public UpdateElementListChangeEventConverter(Predicate<E> filterCondition) {
        super(filterCondition);
    }

    @Override
    public void storePreviousState(ListChangeEvent<E> event) {
        // Captured before the update, since convert only sees the element after it.
        previousElement = event.source().get(event.index());
        previousRejected = rejects(previousElement);

    }

    @Override
    public ListChangeEvent<E> convert(ListChangeEvent<E> event) {
        E element = event.source().get(event.index());

        // The filtered index depends only on the elements before the index, so one value serves
        // every branch below.
        int idx = toFilteredIndex(event.index(), event.source());

        // If the element is rejected both before and after, the view is unchanged and the filtered
        // list is reset. If it is rejected only after, it leaves the view. If it is rejected only
        // before, it enters the view with its new state.
        if (rejects(element)) {
            if (previousRejected) {
                IList<E> list = event.source().filter(filterCondition).collect(IList.collector());

                return ListChangeEvent.ofReset(event.source(), event.oldRevision(), event.newRevision(), list, list);
            } else {
                return ListChangeEvent.ofExtract(
                        event.source(), event.oldRevision(), event.newRevision(),
                        IIntList.of(idx),
                        IList.of(previousElement));
            }
        } else if (previousRejected) {
            return ListChangeEvent.ofInject(
                    event.source(), event.oldRevision(), event.newRevision(),
                    idx,
                    IList.of(element));
        } else {
            // The element was visible before and after, so the original update is passed on at its
            // filtered position.
            return ListChangeEvent.ofUpdateElement(
                    event.source(), event.oldRevision(), event.newRevision(),
                    idx,
                    event.update());
        }
    }
}
