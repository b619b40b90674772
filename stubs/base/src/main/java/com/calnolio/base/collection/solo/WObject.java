// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.solo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/** A writable, observable single value; set notifies the listeners when the value changes. */
public final class WObject<T> implements RObject<T> {
  private T value;
  private final List<Consumer<ObjectChangeEvent<T>>> listeners = new ArrayList<>();

  private WObject(T value) {
    this.value = value;
  }

  public static <T> WObject<T> of(T value) {
    return new WObject<>(value);
  }

  @Override
  public T get() {
    return value;
  }

  public void set(T newValue) {
    T old = value;
    if (Objects.equals(old, newValue)) {
      return;
    }
    value = newValue;
    ObjectChangeEvent<T> event = new ObjectChangeEvent<>(this, old, newValue);
    new ArrayList<>(listeners).forEach(l -> l.accept(event));
  }

  @Override
  public WObject<T> onChanged(Consumer<ObjectChangeEvent<T>> listener) {
    listeners.add(listener);
    return this;
  }

  @Override
  public void offChanged(Consumer<ObjectChangeEvent<T>> listener) {
    listeners.remove(listener);
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
