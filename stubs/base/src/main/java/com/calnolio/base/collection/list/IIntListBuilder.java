// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.tree.TreePath;

import java.util.Arrays;
import java.util.Objects;

/** Collects ints for an {@link IIntList}. */
public final class IIntListBuilder {
  private int[] values = new int[8];
  private int size;

  private IIntListBuilder() {
  }

  public static IIntListBuilder of() {
    return new IIntListBuilder();
  }

  public IIntListBuilder inject(int value) {
    if (size == values.length) {
      values = Arrays.copyOf(values, size * 2);
    }
    values[size++] = value;
    return this;
  }

  /** Appends all indices of the path. */
  public IIntListBuilder inject(TreePath path) {
    for (int i = 0; i < path.size(); i++) {
      inject(path.get(i));
    }
    return this;
  }

  public int size() {
    return size;
  }

  public int get(int index) {
    return values[Objects.checkIndex(index, size)];
  }

  public void replaceAt(int index, int value) {
    values[Objects.checkIndex(index, size)] = value;
  }

  public IIntList build() {
    return IIntList.of(Arrays.copyOf(values, size));
  }
}
