// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.set;

import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collector;
import java.util.stream.Collectors;

/** An immutable set with value equality (iterated in insertion order). */
public final class ISet<E> implements RSet<E>, Beamable {
  @SuppressWarnings("rawtypes")
  public static final BeamInfo<ISet> BEAM_INFO = BeamInfo.of(ISet.class, 1, 102);
  private static final ISet<?> EMPTY = new ISet<>(Collections.emptySet());

  private final Set<E> elements;

  ISet(Set<E> elements) {
    this.elements = Collections.unmodifiableSet(elements);
  }

  @SuppressWarnings("unchecked")
  public static <E> ISet<E> of() {
    return (ISet<E>) EMPTY;
  }

  @SafeVarargs
  public static <E> ISet<E> of(E... elements) {
    return new ISet<>(new LinkedHashSet<>(Arrays.asList(elements)));
  }

  @SuppressWarnings("unchecked")
  public static <E> ISet<E> ofAll(Iterable<? extends E> elements) {
    if (elements instanceof ISet) {
      return (ISet<E>) elements;
    }
    Set<E> set = new LinkedHashSet<>();
    elements.forEach(set::add);
    return new ISet<>(set);
  }

  public static <E> Collector<E, ?, ISet<E>> collector() {
    return Collectors.collectingAndThen(Collectors.toCollection(LinkedHashSet::new), ISet::new);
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
    return ObjectIterator.of(elements.iterator());
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof ISet && elements.equals(((ISet<?>) o).elements);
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
