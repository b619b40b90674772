/*
 * Turns an order change on the source list into a reset of the filtered list, built from the
 * current source contents.
 */
package com.calnolio.fi_api.common.bindings._filter.listchange_converter;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.util.function.Predicate;

@EnhancedBySuperJava
public final class OrderListChangeEventConverter<E> extends AbstractListChangeEventConverter<E> {

    public OrderListChangeEventConverter(Predicate<E> filterCondition) {
        super(filterCondition);
    }

    @Override
    public ListChangeEvent<E> convert(ListChangeEvent<E> event) {
        // No per-element mapping is done for reordering. The current filtered source is sent as
        // both the old and new contents.
        IList<E> list = event.source().filter(filterCondition).collect(IList.collector());
        return ListChangeEvent.ofReset(event.source(), event.oldRevision(), event.newRevision(), list, list);
    }
}
