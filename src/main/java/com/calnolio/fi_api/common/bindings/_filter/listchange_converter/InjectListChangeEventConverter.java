/*
 * Turns an inject event on the source list into an inject on the filtered list, or into a reset
 * when none of the injected elements pass the filter.
 */
package com.calnolio.fi_api.common.bindings._filter.listchange_converter;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.util.function.Predicate;

@EnhancedBySuperJava
public final class InjectListChangeEventConverter<E> extends AbstractListChangeEventConverter<E> {

    public InjectListChangeEventConverter(Predicate<E> filterCondition) {
        super(filterCondition);
    }

    @Override
    public ListChangeEvent<E> convert(ListChangeEvent<E> event) {
        IList<E> list = event.newElements().filter(filterCondition).collect(IList.collector());

        // No injected element is visible, so a reset is sent with the current filtered source as
        // both its old and new lists.
        if (list.isEmpty()) {
            IList<E> fullList = event.source().filter(filterCondition).collect(IList.collector());

            return ListChangeEvent.ofReset(event.source(), event.oldRevision(), event.newRevision(), fullList, fullList);
        } else{
            // Only elements before the injection index are counted, and those are unchanged by the
            // injection, so the filtered position is correct.
            return ListChangeEvent.ofInject(
                    event.source(), event.oldRevision(), event.newRevision(),
                    toFilteredIndex(event.index(), event.source()), list);
        }
    }
}
