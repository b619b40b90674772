// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.listset;

import com.calnolio.base.collection.iterate.ObjectIterable;

/** A read-only list without duplicates. */
public interface RListSet<E> extends ObjectIterable<E> {
  int size();

  E get(int index);

  int indexOf(Object o);

  default boolean contains(Object o) {
    return indexOf(o) >= 0;
  }

  @Override
  default boolean isEmpty() {
    return size() == 0;
  }
}
