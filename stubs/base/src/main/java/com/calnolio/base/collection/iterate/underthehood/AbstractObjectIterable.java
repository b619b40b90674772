// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.iterate.underthehood;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.iterate.ObjectIterator;

/** Base class for iterables; subclasses give the iterator. */
public abstract class AbstractObjectIterable<E> implements ObjectIterable<E> {

  @Override
  public abstract ObjectIterator<E> iterator();

  @Override
  public String toString() {
    return toString("[", ", ", "]");
  }
}
