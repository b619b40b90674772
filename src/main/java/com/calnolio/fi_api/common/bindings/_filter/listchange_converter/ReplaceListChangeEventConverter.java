/*
 * Turns a replace event on the source list into whatever change the filtered list sees.
 * storePreviousState records the element before it is replaced and whether the filter rejected it.
 * convert compares that with the new element at the same index. Depending on which of the two are
 * visible, it produces a reset, an extract, an inject or a replace.
 */
package com.calnolio.fi_api.common.bindings._filter.listchange_converter;

import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.util.function.Predicate;

@EnhancedBySuperJava
public final class ReplaceListChangeEventConverter<E> extends AbstractListChangeEventConverter<E> {

    /**
     * These two fields hold the state before the change, filled by storePreviousState. convert
     * reads them after the source has changed.
     */
    private E previousElement;
    private boolean previousRejected;

    public ReplaceListChangeEventConverter(Predicate<E> filterCondition) {
        super(filterCondition);
    }

    @Override
    public void storePreviousState(ListChangeEvent<E> event) {
        // This must run before the replacement, since afterwards this index holds the new element.
        previousElement = event.source().get(event.index());
        previousRejected = rejects(previousElement);
    }

    @Override
    public ListChangeEvent<E> convert(ListChangeEvent<E> event) {
        E element = event.source().get(event.index());

        // The case depends on whether the old and new element are each rejected. If both are
        // rejected, the filtered list is unchanged and a reset of it is sent. If only the new one
        // is rejected, the old element leaves the view. If only the old one was rejected, the new
        // element enters the view. If both pass, it is a plain replace.
        if (rejects(element))
            if(previousRejected) {
                IList<E> list = event.source().filter(filterCondition).collect(IList.collector());

                return ListChangeEvent.ofReset(event.source(), event.oldRevision(), event.newRevision(), list, list);
            } else {
                // For example, in [a, x, b] where x is rejected, replacing b at index 2 with a
                // rejected element extracts b at filtered index 1.
                return ListChangeEvent.ofExtract(
                        event.source(), event.oldRevision(), event.newRevision(),
                        IIntList.of(toFilteredIndex(event.index(), event.source())),
                        IList.of(previousElement));
            }
        else if(previousRejected) {
            // The filtered index counts only the elements before the index, so it is the same
            // before and after the replacement.
            return ListChangeEvent.ofInject(
                    event.source(), event.oldRevision(), event.newRevision(),
                    toFilteredIndex(event.index(), event.source()),
                    IList.of(element));
        } else return ListChangeEvent.ofReplace(
                event.source(), event.oldRevision(), event.newRevision(),
                toFilteredIndex(event.index(), event.source()),
                previousElement, element);
    }
}
