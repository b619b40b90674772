package com.calnolio.fi_api.common.bindings._internal;

import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.superjava.EnhancedBySuperJava;

/**
 * storePreviousState is meant for before the tree update, and convert for after it. By default
 * nothing is stored.
 */
@EnhancedBySuperJava
public interface TreeChangeEventConverter<E> {
	/**
	 * Allows the converter implementation to store away some information from the state prior to the update.
	 */
	default void storePreviousState(TreeChangeEvent<E> event) {}

	/**
	 * Converts the given tree change event.
	 */
	TreeChangeEvent<E> convert(TreeChangeEvent<E> event);
}
