// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.list;

import java.util.Arrays;

/** A writable list of ints. */
public final class WIntList {
  private int[] values = new int[8];
  private int size;

  private WIntList() {
  }

  public static WIntList of() {
    return new WIntList();
  }

  public WIntList inject(int value) {
    if (size == values.length) {
      values = Arrays.copyOf(values, size * 2);
    }
    values[size++] = value;
    return this;
  }

  public int size() {
    return size;
  }

  public int get(int index) {
    return values[index];
  }

  /** The values in reverse order. */
  public IIntList reversed() {
    int[] r = new int[size];
    for (int i = 0; i < size; i++) {
      r[i] = values[size - 1 - i];
    }
    return IIntList.of(r);
  }

  @Override
  public String toString() {
    return Arrays.toString(Arrays.copyOf(values, size));
  }
}
