// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.map;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collector;

/** An immutable map with value equality (keys in insertion order). */
public final class IMap<K, V> implements RMap<K, V>, Beamable {
  @SuppressWarnings("rawtypes")
  public static final BeamInfo<IMap> BEAM_INFO = BeamInfo.of(IMap.class, 1, 103);
  private static final IMap<?, ?> EMPTY = new IMap<>(Collections.emptyMap());

  private final Map<K, V> map;

  IMap(Map<K, V> map) {
    this.map = Collections.unmodifiableMap(map);
  }

  @SuppressWarnings("unchecked")
  public static <K, V> IMap<K, V> of() {
    return (IMap<K, V>) EMPTY;
  }

  @SuppressWarnings("unchecked")
  public static <K, V> IMap<K, V> ofAll(RMap<? extends K, ? extends V> source) {
    if (source instanceof IMap) {
      return (IMap<K, V>) source;
    }
    Map<K, V> m = new LinkedHashMap<>();
    source.forEach(e -> m.put(e.key(), e.value()));
    return new IMap<>(m);
  }

  public static <K, V> Collector<RMap.Entry<K, V>, ?, IMap<K, V>> collector() {
    return Collector.of(IMapBuilder::<K, V>of, (b, e) -> b.inject(e.key(), e.value()), (a, b) -> {
      b.build().forEach(e -> a.inject(e.key(), e.value()));
      return a;
    }, IMapBuilder::build);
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
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof IMap && map.equals(((IMap<?, ?>) o).map);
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
