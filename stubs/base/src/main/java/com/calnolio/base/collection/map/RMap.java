// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.map;

import com.calnolio.base.collection.iterate.ObjectIterable;

import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Supplier;

/** A read-only map; iterating it gives its entries. */
public interface RMap<K, V> extends ObjectIterable<RMap.Entry<K, V>> {

  /** A key with its value; entries are equal when key and value are. */
  interface Entry<K, V> {
    K key();

    V value();

    static <K, V> Entry<K, V> of(K key, V value) {
      return new MapEntry<>(key, value);
    }
  }

  int size();

  boolean containsKey(Object key);

  /** The value of the key, or null if the key is absent. */
  V getOrNull(Object key);

  ObjectIterable<K> keys();

  ObjectIterable<V> values();

  @Override
  default boolean isEmpty() {
    return size() == 0;
  }

  /** The value of the key; throws NoSuchElementException if the key is absent. */
  default V get(Object key) {
    if (!containsKey(key)) {
      throw new NoSuchElementException("No key " + key);
    }
    return getOrNull(key);
  }

  default V getOrDefault(Object key, V dflt) {
    return containsKey(key) ? getOrNull(key) : dflt;
  }

  default V getOrDefault(Object key, Supplier<? extends V> dflt) {
    return containsKey(key) ? getOrNull(key) : dflt.get();
  }

  default Optional<V> getAsOptional(Object key) {
    return Optional.ofNullable(getOrNull(key));
  }
}
