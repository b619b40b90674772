// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collector;
import java.util.stream.Collectors;

/** An immutable list with value equality. It never changes, so its revision stays 0. */
public final class IList<E> implements RList<E>, Beamable {
  @SuppressWarnings("rawtypes")
  public static final BeamInfo<IList> BEAM_INFO = BeamInfo.of(IList.class, 1, 101);
  private static final IList<?> EMPTY = new IList<>(Collections.emptyList());

  private final List<E> elements;

  private IList(List<E> elements) {
    this.elements = elements;
  }

  static <E> IList<E> wrap(List<E> elements) {
    return elements.isEmpty() ? of() : new IList<>(Collections.unmodifiableList(elements));
  }

  @SuppressWarnings("unchecked")
  public static <E> IList<E> of() {
    return (IList<E>) EMPTY;
  }

  public static <E> IList<E> of(E element) {
    return new IList<>(Collections.singletonList(element));
  }

  @SafeVarargs
  public static <E> IList<E> of(E... elements) {
    return wrap(new ArrayList<>(Arrays.asList(elements)));
  }

  @SuppressWarnings("unchecked")
  public static <E> IList<E> ofAll(Iterable<? extends E> elements) {
    if (elements instanceof IList) {
      return (IList<E>) elements;
    }
    List<E> list = new ArrayList<>();
    elements.forEach(list::add);
    return wrap(list);
  }

  public static <E> Collector<E, ?, IList<E>> collector() {
    return Collectors.collectingAndThen(Collectors.toCollection(ArrayList::new), IList::wrap);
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
  public int revision() {
    return 0;
  }

  @Override
  public ObjectIterator<E> iterator() {
    return ObjectIterator.of(elements.iterator());
  }

  // An immutable list never changes, so listeners are never called and need not be kept.
  @Override
  public void onListWillChange(Consumer<ListChangeEvent<E>> listener) {
  }

  @Override
  public void onListChanged(Consumer<ListChangeEvent<E>> listener) {
  }

  @Override
  public void offListWillChange(Consumer<ListChangeEvent<E>> listener) {
  }

  @Override
  public void offListChanged(Consumer<ListChangeEvent<E>> listener) {
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof IList && elements.equals(((IList<?>) o).elements);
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
