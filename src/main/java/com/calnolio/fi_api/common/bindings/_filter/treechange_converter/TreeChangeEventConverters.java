/*
 * Maps each tree change type to a factory for the converter that mirrors that kind of change onto
 * a filtered tree. The map is filled once in a static initializer. createConverter then looks up
 * the factory for a type and builds a converter over the given modification, upstream tree and
 * predicate.
 */
package com.calnolio.fi_api.common.bindings._filter.treechange_converter;

import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.bindings.TreeFilterModification;
import com.calnolio.fi_api.common.bindings._internal.TreeChangeEventConverter;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The converter implementation logic.
 * <p>
 * API extension implementors: Not public API!
 */
@EnhancedBySuperJava
public final class TreeChangeEventConverters {

    /**
     * Each value is a constructor reference; the wildcard lets one static map serve every payload
     * type.
     */
    private static final Map<TreeChangeEvent.Type, ConverterFactory<?>> factories;
    static {
        factories = new EnumMap<>(TreeChangeEvent.Type.class);
        factories.put(TreeChangeEvent.Type.RESET, ResetConverter::new);
        factories.put(TreeChangeEvent.Type.INJECT_INTO_PARENT, InjectIntoParentConverter::new);
        factories.put(TreeChangeEvent.Type.EXTRACT_FROM_PARENT, ExtractFromParentConverter::new);
        factories.put(TreeChangeEvent.Type.REPLACE_WITHIN_PARENT, ReplaceWithinParentConverter::new);
        factories.put(TreeChangeEvent.Type.REVERSE_WITHIN_PARENT, ReverseWithinParentConverter::new);
        factories.put(TreeChangeEvent.Type.CLEAR_WITHIN_PARENT, ClearWithinParentConverter::new);
        factories.put(TreeChangeEvent.Type.ORDER_WITHIN_PARENT, OrderWithinParentConverter::new);
        factories.put(TreeChangeEvent.Type.MOVE_WITHIN_PARENT, MoveWithinParentConverter::new);
        factories.put(TreeChangeEvent.Type.RESET_WITHIN_PARENT, ResetWithinParentConverter::new);
        factories.put(TreeChangeEvent.Type.UPDATE_PAYLOAD, PredicateTreeChangeConverter::new);
    }

    private TreeChangeEventConverters() {}

    /**
     * @throws NullPointerException if {@code type} is {@code null}
     */
    @SuppressWarnings("unchecked")
    public static <E> TreeChangeEventConverter<E> createConverter(TreeChangeEvent.Type type, TreeFilterModification<E> modification,
                                                                  RTree<E> upstream, Predicate<E> predicate) {
        // The unchecked cast holds because each constructor reference is generic in the payload
        // type. EnumMap.get returns null for a null or unregistered type, so the
        // NullPointerException comes from calling create on the missing factory.
        ConverterFactory<E> factory = (ConverterFactory<E>) factories.get(type);
        return factory.create(modification, upstream, predicate);
    }

    @EnhancedBySuperJava
    private interface ConverterFactory<E> {
        /**
         * Matches the constructor signature shared by the converters, so each constructor
         * reference fits.
         */
        TreeChangeEventConverter<E> create(TreeFilterModification<E> modification, RTree<E> upstream,
                                            Predicate<E> predicate);
    }
}
