/*
 * Chooses and builds the filter converter for each kind of list change event. A lookup table from
 * event type to constructor is filled once in a static block. createConverter looks up the factory
 * for the given type and creates a fresh converter with the filter predicate, so each call returns
 * its own instance with its own recorded state.
 */
package com.calnolio.fi_api.common.bindings._filter.listchange_converter;

import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.bindings._internal.ListChangeEventConverter;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Predicate;

@EnhancedBySuperJava
public final class ListChangeEventConverters {

    private ListChangeEventConverters() {
    }

    /**
     * The unchecked cast is needed because the map stores factories with a wildcard type. A type
     * with no entry makes get return null, and the create call then throws a NullPointerException.
     */
    public static <E> ListChangeEventConverter<E> createConverter(ListChangeEvent.Type type, Predicate<E> filterCondition) {
        @SuppressWarnings("unchecked")
        var createFunction = (ConverterFactory<E>) converterFactories.get(type);
        return createFunction.create(filterCondition);
    }

    /**
     * This field is declared before the static block. Static initializers run in textual order, so
     * the map already exists when the block fills it.
     */
    private static final Map<ListChangeEvent.Type, ConverterFactory<?>> converterFactories = new EnumMap<>(ListChangeEvent.Type.class);

    static {
        converterFactories.put(ListChangeEvent.Type.CLEAR, ClearListChangeEventConverter::new);
        converterFactories.put(ListChangeEvent.Type.EXTRACT, ExtractListChangeEventConverter::new);
        converterFactories.put(ListChangeEvent.Type.INJECT, InjectListChangeEventConverter::new);
        converterFactories.put(ListChangeEvent.Type.MOVE, MoveListChangeEventConverter::new);
        converterFactories.put(ListChangeEvent.Type.ORDER, OrderListChangeEventConverter::new);
        converterFactories.put(ListChangeEvent.Type.REPLACE, ReplaceListChangeEventConverter::new);
        converterFactories.put(ListChangeEvent.Type.RESET, ResetListChangeEventConverter::new);
        converterFactories.put(ListChangeEvent.Type.REVERSE, ReverseListChangeEventConverter::new);
        converterFactories.put(ListChangeEvent.Type.UPDATE_ELEMENT, UpdateElementListChangeEventConverter::new);
    }

    @EnhancedBySuperJava
    private @FunctionalInterface interface ConverterFactory<E> {
        ListChangeEventConverter<E> create(Predicate<E> filterCondition);
    }

}
