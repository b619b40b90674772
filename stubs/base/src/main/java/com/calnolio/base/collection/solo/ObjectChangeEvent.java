// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.solo;

/** Tells that the value of a solo changed. */
public final class ObjectChangeEvent<T> {
  private final RObject<T> source;
  private final T oldValue;
  private final T newValue;

  public ObjectChangeEvent(RObject<T> source, T oldValue, T newValue) {
    this.source = source;
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  public RObject<T> source() {
    return source;
  }

  public T oldValue() {
    return oldValue;
  }

  public T newValue() {
    return newValue;
  }
}
