// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.map;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collector;

/** An immutable map with value equality (keys in insertion order). */
public final class IMap<K, V> extends MapView<K, V> implements Beamable {
  @SuppressWarnings("rawtypes")
  public static final BeamInfo<IMap> BEAM_INFO = BeamInfo.of(IMap.class, 1, 103);
  private static final IMap<?, ?> EMPTY = new IMap<>(Collections.emptyMap());

  IMap(Map<K, V> map) {
    super(Collections.unmodifiableMap(map));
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
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof IMap && map.equals(((IMap<?, ?>) o).map);
  }
}
