// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.iterate.ObjectIterable;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * A read-only list. Its revision counts its changes; will-change listeners hear of a change before
 * it happens, changed listeners after it.
 */
public interface RList<E> extends ObjectIterable<E> {
  int size();

  E get(int index);

  int revision();

  void onListWillChange(Consumer<ListChangeEvent<E>> listener);

  void onListChanged(Consumer<ListChangeEvent<E>> listener);

  void offListWillChange(Consumer<ListChangeEvent<E>> listener);

  void offListChanged(Consumer<ListChangeEvent<E>> listener);

  @Override
  default boolean isEmpty() {
    return size() == 0;
  }

  default E first() {
    return get(0);
  }

  default E last() {
    return get(size() - 1);
  }

  default int indexOf(Object o) {
    for (int i = 0; i < size(); i++) {
      if (Objects.equals(get(i), o)) {
        return i;
      }
    }
    return -1;
  }

  default boolean contains(Object o) {
    return indexOf(o) >= 0;
  }
}
