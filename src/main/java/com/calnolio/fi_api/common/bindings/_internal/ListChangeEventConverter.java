package com.calnolio.fi_api.common.bindings._internal;

import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.superjava.EnhancedBySuperJava;

/**
 * storePreviousState is meant for before the list update, and convert for after it. By default
 * nothing is stored.
 */
@EnhancedBySuperJava
public interface ListChangeEventConverter<E> {
	/**
	 * Allows the converter implementation to store away some information from the state prior to the update.
	 */
	default void storePreviousState(ListChangeEvent<E> event) {}

	/**
	 * Converts the given list change event.
	 */
	ListChangeEvent<E> convert(ListChangeEvent<E> event);
}
