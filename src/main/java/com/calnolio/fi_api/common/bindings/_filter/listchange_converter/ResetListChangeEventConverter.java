/*
 * Turns a reset on the source list into a reset on the filtered list by removing rejected elements
 * from both the old and new contents.
 */
package com.calnolio.fi_api.common.bindings._filter.listchange_converter;

import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.util.function.Predicate;

@EnhancedBySuperJava
public final class ResetListChangeEventConverter<E> extends AbstractListChangeEventConverter<E> {

    public ResetListChangeEventConverter(Predicate<E> filterCondition) {
        super(filterCondition);
    }

    @Override
    public ListChangeEvent<E> convert(ListChangeEvent<E> event) {
        // Each list is copied into a builder, and every element the filter rejects is removed.
        // Element order is kept.
        return ListChangeEvent.ofReset(event.source(), event.oldRevision(), event.newRevision(),
                IListBuilder.<E>of().injectAll(event.oldElements()).extractIf(filterCondition.negate()).build(),
                IListBuilder.<E>of().injectAll(event.newElements()).extractIf(filterCondition.negate()).build());
    }
}
