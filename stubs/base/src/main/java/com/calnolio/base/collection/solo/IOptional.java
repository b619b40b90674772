// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.solo;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.Collections;
import java.util.NoSuchElementException;
import java.util.Objects;

/** An immutable value that is present or absent. */
public final class IOptional<E> implements ObjectIterable<E>, Beamable {
  @SuppressWarnings("rawtypes")
  public static final BeamInfo<IOptional> BEAM_INFO = BeamInfo.of(IOptional.class, 1, 111);
  private static final IOptional<?> EMPTY = new IOptional<>(null);

  private final E value;

  private IOptional(E value) {
    this.value = value;
  }

  @SuppressWarnings("unchecked")
  public static <E> IOptional<E> empty() {
    return (IOptional<E>) EMPTY;
  }

  public static <E> IOptional<E> of(E value) {
    return new IOptional<>(Objects.requireNonNull(value));
  }

  @Override
  public boolean isPresent() {
    return value != null;
  }

  @Override
  public boolean isEmpty() {
    return value == null;
  }

  public E get() {
    if (value == null) {
      throw new NoSuchElementException();
    }
    return value;
  }

  @Override
  public ObjectIterator<E> iterator() {
    return ObjectIterator.of(value == null ? Collections.<E>emptyIterator() : Collections.singleton(value).iterator());
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof IOptional && Objects.equals(value, ((IOptional<?>) o).value);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(value);
  }

  @Override
  public String toString() {
    return value == null ? "[]" : "[" + value + "]";
  }
}
