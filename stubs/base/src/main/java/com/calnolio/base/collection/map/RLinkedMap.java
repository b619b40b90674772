// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.map;

/** A read-only map that keeps the order in which keys were added. */
public interface RLinkedMap<K, V> extends RMap<K, V> {
}
