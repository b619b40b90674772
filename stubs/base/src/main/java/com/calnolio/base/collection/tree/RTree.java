// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.tree;

import java.util.function.Consumer;

/**
 * A read-only tree. Its revision counts its changes; will-change listeners hear of a change before
 * it happens, changed listeners after it.
 */
public interface RTree<E> {
  boolean hasRoot();

  /** The root, or null if the tree has none. */
  RNode<E> root();

  int revision();

  /** The node at the path ([0] is the root); null for the empty path. */
  RNode<E> node(TreePath path);

  /** Whether a node of the tree has a payload equal to the given one. */
  boolean contains(E payload);

  void onTreeWillChange(Consumer<TreeChangeEvent<E>> listener);

  void onTreeChanged(Consumer<TreeChangeEvent<E>> listener);

  void offTreeWillChange(Consumer<TreeChangeEvent<E>> listener);

  void offTreeChanged(Consumer<TreeChangeEvent<E>> listener);
}
