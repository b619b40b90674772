// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.list;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Collects elements for an {@link IList}. */
public final class IListBuilder<E> {
  private final List<E> elements = new ArrayList<>();

  private IListBuilder() {
  }

  public static <E> IListBuilder<E> of() {
    return new IListBuilder<>();
  }

  public IListBuilder<E> inject(E element) {
    elements.add(element);
    return this;
  }

  public IListBuilder<E> injectAll(Iterable<? extends E> more) {
    more.forEach(elements::add);
    return this;
  }

  /** Removes every element the predicate accepts. */
  public IListBuilder<E> extractIf(Predicate<? super E> predicate) {
    elements.removeIf(predicate);
    return this;
  }

  public int size() {
    return elements.size();
  }

  public boolean isPresent() {
    return !elements.isEmpty();
  }

  public E get(int index) {
    return elements.get(index);
  }

  public int indexOf(Object o) {
    return elements.indexOf(o);
  }

  public IList<E> build() {
    return IList.wrap(new ArrayList<>(elements));
  }
}
