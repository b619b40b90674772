/*
 * Base for the list filter converters: it holds the filter predicate and maps positions in the
 * source list to positions in the filtered list. Subclasses call accepts and rejects to decide how
 * an event shows up in the filtered view.
 */
package com.calnolio.fi_api.common.bindings._filter.listchange_converter;

import com.calnolio.base.collection.list.RList;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.bindings._internal.ListChangeEventConverter;

import java.util.function.Predicate;

@EnhancedBySuperJava
public abstract class AbstractListChangeEventConverter<E> implements ListChangeEventConverter<E> {

    protected final Predicate<E> filterCondition;

    AbstractListChangeEventConverter(Predicate<E> filterCondition) {
        this.filterCondition = filterCondition;
    }

    final boolean accepts(E element) {
        return filterCondition.test(element);
    }

    final boolean rejects(E element) {
        return !accepts(element);
    }

    // skips elements that are not part of the filtered list
    final int toFilteredIndex(int index, RList<E> list) {
        // The result is index minus the number of rejected elements before it. For example, with
        // [a, x, b] where x is rejected, index 2 gives 1. The element at the index itself is not
        // tested.
        int result = index;
        for(int i = index - 1; i >= 0; i--)
            if(rejects(list.get(i)))
                result--;
        return result;
    }

}
