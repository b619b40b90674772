// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.listset;

import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collector;
import java.util.stream.Collectors;

/** An immutable list without duplicates (a later duplicate is dropped), with value equality. */
public final class IListSet<E> implements RListSet<E>, Beamable {
  @SuppressWarnings("rawtypes")
  public static final BeamInfo<IListSet> BEAM_INFO = BeamInfo.of(IListSet.class, 1, 104);

  private final List<E> elements;

  private IListSet(List<E> elements) {
    this.elements = Collections.unmodifiableList(elements);
  }

  public static <E> IListSet<E> of() {
    return new IListSet<>(new ArrayList<>());
  }

  public static <E> IListSet<E> ofAll(Iterable<? extends E> elements) {
    LinkedHashSet<E> set = new LinkedHashSet<>();
    elements.forEach(set::add);
    return new IListSet<>(new ArrayList<>(set));
  }

  public static <E> Collector<E, ?, IListSet<E>> collector() {
    return Collectors.collectingAndThen(Collectors.toList(), IListSet::ofAll);
  }

  @Override
  public int size() {
    return elements.size();
  }

  @Override
  public E get(int index) {
    return elements.get(index);
  }

  @Override
  public int indexOf(Object o) {
    return elements.indexOf(o);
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
    return o == this || o instanceof IListSet && elements.equals(((IListSet<?>) o).elements);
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
