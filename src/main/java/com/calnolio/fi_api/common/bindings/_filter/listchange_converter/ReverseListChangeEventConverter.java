/*
 * Passes a reverse of the source list through as a reverse of the filtered list.
 */
package com.calnolio.fi_api.common.bindings._filter.listchange_converter;

import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.util.function.Predicate;

@EnhancedBySuperJava
public final class ReverseListChangeEventConverter<E> extends AbstractListChangeEventConverter<E> {

    public ReverseListChangeEventConverter(Predicate<E> filterCondition) {
        super(filterCondition);
    }

    @Override
    public ListChangeEvent<E> convert(ListChangeEvent<E> event) {
        // Reversing the source reverses the order of the accepted elements, so the filtered view
        // is just reversed too.
        return ListChangeEvent.ofReverse(event.source(), event.oldRevision(), event.newRevision());
    }
}
