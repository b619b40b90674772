// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.set;

import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collector;

/** A writable set with value equality (iterated in insertion order, over a snapshot). */
public final class WSet<E> implements RSet<E>, Beamable {
  @SuppressWarnings("rawtypes")
  public static final BeamInfo<WSet> BEAM_INFO = BeamInfo.of(WSet.class, 1, 108);

  private final Set<E> elements = new LinkedHashSet<>();

  private WSet() {
  }

  public static <E> WSet<E> of() {
    return new WSet<>();
  }

  @SafeVarargs
  public static <E> WSet<E> of(E... es) {
    WSet<E> set = new WSet<>();
    set.elements.addAll(Arrays.asList(es));
    return set;
  }

  public static <E> Collector<E, ?, WSet<E>> collector() {
    return Collector.of(WSet::of, WSet::inject, (a, b) -> a.injectAll(b));
  }

  public WSet<E> inject(E e) {
    elements.add(e);
    return this;
  }

  public WSet<E> injectAll(Iterable<? extends E> es) {
    es.forEach(elements::add);
    return this;
  }

  public WSet<E> extract(Object o) {
    elements.remove(o);
    return this;
  }

  public void clear() {
    elements.clear();
  }

  @Override
  public int size() {
    return elements.size();
  }

  @Override
  public boolean contains(Object o) {
    return elements.contains(o);
  }

  @Override
  public ObjectIterator<E> iterator() {
    return ObjectIterator.of(new ArrayList<>(elements).iterator());
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof WSet && elements.equals(((WSet<?>) o).elements);
  }

  @Override
  public int hashCode() {
    return elements.hashCode();
  }

  @Override
  public String toString() {
    return elements.toString();
  }
}
