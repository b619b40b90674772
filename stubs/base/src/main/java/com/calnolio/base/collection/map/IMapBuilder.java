// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.map;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects entries for an {@link IMap}; a key injected again takes the new value. */
public final class IMapBuilder<K, V> {
  private final Map<K, V> map = new LinkedHashMap<>();

  private IMapBuilder() {
  }

  public static <K, V> IMapBuilder<K, V> of() {
    return new IMapBuilder<>();
  }

  public IMapBuilder<K, V> inject(K key, V value) {
    map.put(key, value);
    return this;
  }

  public IMap<K, V> build() {
    return map.isEmpty() ? IMap.of() : new IMap<>(new LinkedHashMap<>(map));
  }
}
