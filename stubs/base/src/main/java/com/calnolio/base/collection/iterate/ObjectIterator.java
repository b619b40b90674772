// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.iterate;

import java.util.Iterator;

/** An iterator of objects. */
public interface ObjectIterator<T> extends Iterator<T> {

  /** Wraps a plain iterator. */
  static <T> ObjectIterator<T> of(Iterator<? extends T> it) {
    return new ObjectIterator<T>() {
      @Override
      public boolean hasNext() {
        return it.hasNext();
      }

      @Override
      public T next() {
        return it.next();
      }

      @Override
      public void remove() {
        it.remove();
      }
    };
  }
}
