/*
 * Turns a clear event on the source list into a clear event on the filtered list.
 */
package com.calnolio.fi_api.common.bindings._filter.listchange_converter;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.util.function.Predicate;

@EnhancedBySuperJava
public final class ClearListChangeEventConverter<E> extends AbstractListChangeEventConverter<E> {

    public ClearListChangeEventConverter(Predicate<E> filterCondition) {
        super(filterCondition);
    }

    @Override
    public ListChangeEvent<E> convert(ListChangeEvent<E> event) {
        // Only accepted elements were visible in the filtered list, so the removed elements
        // reported are the old elements that pass the filter. Source and revisions are passed
        // through unchanged.
        return ListChangeEvent.ofClear(
                event.source(),
                event.oldRevision(), event.newRevision(),
                event.oldElements()
                        .filter(filterCondition)
                        .collect(IList.collector()));
    }
}
