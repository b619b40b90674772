/*
 * Holds a static registry of predicates keyed by modification class, which isInModifiedTree
 * consults to decide whether an element belongs to a modified tree.
 */
package com.calnolio.fi_api.common.bindings._internal;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.bindings.TreeModification;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class BindingUtils {
	private static final Map<Class<?>, ModifiedTreePredicate<?, ?>> predicatesByModificationClass = new HashMap<>();

	private BindingUtils() {}

	/**
	 * Registers the predicate used by {@link #isInModifiedTree} for the given modification class.
	 */
	public static <@NotNull E, M extends TreeModification<E>> void registerModifiedTreePredicate(
			Class<M> modificationClass,
			BindingUtils.ModifiedTreePredicate<E, M> modifiedTreePredicate) {
		// Registering the same class again replaces the earlier predicate.
		predicatesByModificationClass.put(modificationClass, modifiedTreePredicate);
	}

	@SuppressWarnings("unchecked")
	public static <E, M extends TreeModification<E>> boolean isInModifiedTree(M modification, E element) {
		// Lookup uses the exact runtime class, so a subclass of a registered class is not found
		// and falls through to the exception.
		if (predicatesByModificationClass.containsKey(modification.getClass())) {
			// The unchecked cast relies on registration having paired this class with a predicate
			// of the matching type.
			return ((ModifiedTreePredicate<E, M>) predicatesByModificationClass.get(modification.getClass()))
					.isInModifiedTree(modification, element);
		}
		throw new UnsupportedOperationException(
				"Modification class " + modification.getClass() + " does not support modified tree predicates!");
	}

	@EnhancedBySuperJava
	public interface ModifiedTreePredicate<E, M extends TreeModification<E>> {
		boolean isInModifiedTree(M modification, E element);
	}
}
