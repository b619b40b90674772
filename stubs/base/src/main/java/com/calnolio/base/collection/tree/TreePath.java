// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.list.IIntList;

import java.util.Arrays;

/**
 * The position of a node in a tree: the root is [0], its children are [0, i], their children
 * [0, i, j] and so on. EMPTY is the (empty) parent path of the root.
 */
public final class TreePath {
  public static final TreePath EMPTY = new TreePath(new int[0]);

  private final int[] indices;

  private TreePath(int[] indices) {
    this.indices = indices;
  }

  public static TreePath of(int... indices) {
    return indices.length == 0 ? EMPTY : new TreePath(indices.clone());
  }

  public static TreePath of(IIntList indices) {
    return of(indices.toArray());
  }

  public int size() {
    return indices.length;
  }

  public int get(int index) {
    return indices[index];
  }

  public boolean isEmpty() {
    return indices.length == 0;
  }

  /** The path without its last index. */
  public TreePath parent() {
    return new TreePath(Arrays.copyOf(indices, indices.length - 1));
  }

  /** The path of this node's child at childIndex. */
  public TreePath treePathOf(int childIndex) {
    int[] child = Arrays.copyOf(indices, indices.length + 1);
    child[indices.length] = childIndex;
    return new TreePath(child);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TreePath && Arrays.equals(indices, ((TreePath) o).indices);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(indices);
  }

  @Override
  public String toString() {
    return Arrays.toString(indices);
  }
}
