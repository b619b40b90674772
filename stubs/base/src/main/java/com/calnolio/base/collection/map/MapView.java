// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.map;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.collection.list.IList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The reading side IMap and WMap share: a view of the java.util.Map they hold. */
abstract class MapView<K, V> implements RMap<K, V> {
  final Map<K, V> map;

  MapView(Map<K, V> map) {
    this.map = map;
  }

  @Override
  public int size() {
    return map.size();
  }

  @Override
  public boolean containsKey(Object key) {
    return map.containsKey(key);
  }

  @Override
  public V getOrNull(Object key) {
    return map.get(key);
  }

  @Override
  public ObjectIterable<K> keys() {
    return IList.ofAll(map.keySet());
  }

  @Override
  public ObjectIterable<V> values() {
    return IList.ofAll(map.values());
  }

  @Override
  public ObjectIterator<Entry<K, V>> iterator() {
    List<Entry<K, V>> entries = new ArrayList<>(map.size());
    map.forEach((k, v) -> entries.add(new MapEntry<>(k, v)));
    return ObjectIterator.of(entries.iterator());
  }

  @Override
  public int hashCode() {
    return map.hashCode();
  }

  @Override
  public String toString() {
    return map.toString();
  }
}
