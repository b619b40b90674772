// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.solo;

import java.util.function.Consumer;

/** A read-only, observable single value. */
public interface RObject<T> {
  T get();

  RObject<T> onChanged(Consumer<ObjectChangeEvent<T>> listener);

  void offChanged(Consumer<ObjectChangeEvent<T>> listener);
}
