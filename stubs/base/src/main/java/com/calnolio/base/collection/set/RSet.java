// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.set;

import com.calnolio.base.collection.iterate.ObjectIterable;

/** A read-only set. */
public interface RSet<E> extends ObjectIterable<E> {
  int size();

  boolean contains(Object o);

  default boolean containsAll(Iterable<?> es) {
    for (Object e : es) {
      if (!contains(e)) {
        return false;
      }
    }
    return true;
  }

  @Override
  default boolean isEmpty() {
    return size() == 0;
  }
}
