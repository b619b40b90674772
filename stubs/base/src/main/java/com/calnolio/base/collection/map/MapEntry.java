// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.map;

/** The entry implementation of the maps. */
record MapEntry<K, V>(K key, V value) implements RMap.Entry<K, V> {
  @Override
  public String toString() {
    return key + "=" + value;
  }
}
