// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.map;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collector;

/**
 * A writable map with value equality (keys in insertion order). Iterating or asking for keys or
 * values takes a snapshot, so the map may change meanwhile.
 */
public class WMap<K, V> extends MapView<K, V> implements Beamable {
  @SuppressWarnings("rawtypes")
  public static final BeamInfo<WMap> BEAM_INFO = BeamInfo.of(WMap.class, 1, 109);

  private final List<Runnable> changedListeners = new ArrayList<>();

  WMap() {
    super(new LinkedHashMap<>());
  }

  public static <K, V> WMap<K, V> of() {
    return new WMap<>();
  }

  public static <K, V> WMap<K, V> ofAll(RMap<? extends K, ? extends V> source) {
    WMap<K, V> m = new WMap<>();
    source.forEach(e -> m.map.put(e.key(), e.value()));
    return m;
  }

  public static <T, K, V> Collector<T, ?, WMap<K, V>> collector(Function<? super T, ? extends K> key,
      Function<? super T, ? extends V> value) {
    return Collector.of(WMap::of, (m, t) -> m.map.put(key.apply(t), value.apply(t)), (a, b) -> {
      a.map.putAll(b.map);
      return a;
    });
  }

  /** Puts the value under the key, overwriting a value already there. */
  public WMap<K, V> inject(K key, V value) {
    map.put(key, value);
    changed();
    return this;
  }

  /** Replaces the value of a key that is present. */
  public WMap<K, V> replace(K key, V value) {
    map.replace(key, value);
    changed();
    return this;
  }

  /** Removes the key; returns its value or null. */
  public V extract(Object key) {
    V value = map.remove(key);
    changed();
    return value;
  }

  public void clear() {
    map.clear();
    changed();
  }

  /** Runs the listener after each change of this map. */
  public void onMapChanged(Runnable listener) {
    changedListeners.add(listener);
  }

  public void offMapChanged(Runnable listener) {
    changedListeners.remove(listener);
  }

  private void changed() {
    new ArrayList<>(changedListeners).forEach(Runnable::run);
  }

  /** The value of the key; if absent, ifAbsent's value is put first. */
  public V presentReturningValue(K key, Supplier<? extends V> ifAbsent) {
    V value = map.computeIfAbsent(key, k -> ifAbsent.get());
    changed();
    return value;
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o == this || o != null && o.getClass() == getClass() && map.equals(((WMap<?, ?>) o).map);
  }
}
