/*
 * Turns an extract event on the source list into the matching extract on the filtered list.
 * storePreviousState must run first, while the source still holds the elements to be removed. It
 * records which of those elements were visible and where. convert then builds the filtered event
 * from what was recorded.
 */
package com.calnolio.fi_api.common.bindings._filter.listchange_converter;

import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IIntListBuilder;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.util.function.Predicate;

@EnhancedBySuperJava
public final class ExtractListChangeEventConverter<E> extends AbstractListChangeEventConverter<E> {

    /**
     * Filtered positions and the matching elements, filled in step by storePreviousState and read
     * by convert.
     */
    private final IIntListBuilder indices = IIntListBuilder.of();
    private final IListBuilder<E> elements = IListBuilder.of();

    public ExtractListChangeEventConverter(Predicate<E> filterCondition) {
        super(filterCondition);
    }


    @Override
    public void storePreviousState(ListChangeEvent<E> event) {
        // Each old index is read from the source, so this relies on the source not yet having lost
        // the extracted elements.
        IIntList oldIndices = event.oldIndices();
        for(int i = 0; i < oldIndices.size(); i++) {
            E e = event.source().get(oldIndices.get(i));
            if(rejects(e)) {
                continue;
            }
            // The filtered index is computed against the list before extraction, which is the list
            // those indices refer to.
            indices.inject(toFilteredIndex(oldIndices.get(i), event.source()));
            elements.inject(e);
        }
    }
    @Override
    public ListChangeEvent<E> convert(ListChangeEvent<E> event) {
        IIntList indices = this.indices.build();
        // If every extracted element was rejected, nothing visible was removed. A reset is sent
        // with the current filtered source as both its old and new contents.
        if (indices.isEmpty()) {
            IList<E> list = event.source().filter(filterCondition).collect(IList.collector());

            return ListChangeEvent.ofReset(event.source(), event.oldRevision(), event.newRevision(), list, list);
        } else {
            return ListChangeEvent.ofExtract(
                    event.source(), event.oldRevision(), event.newRevision(),
                    indices,
                    elements.build());
        }
    }
}
