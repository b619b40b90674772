// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.listset.RListSet;

import java.util.NoSuchElementException;

/** A read-only tree node: a payload, a parent (except for the root) and ordered children. */
public interface RNode<E> {
  E payload();

  /** The parent, or null for a root. */
  RNode<E> parentOrNull();

  /** The children in order; empty for a leaf. */
  RListSet<RNode<E>> children();

  boolean isBranch();

  default boolean hasParent() {
    return parentOrNull() != null;
  }

  /** The parent; throws NoSuchElementException for a root. */
  default RNode<E> parent() {
    RNode<E> parent = parentOrNull();
    if (parent == null) {
      throw new NoSuchElementException("A root has no parent");
    }
    return parent;
  }

  /** The position among the parent's children; 0 for a root, as in its path [0]. */
  default int indexInParent() {
    return hasParent() ? parent().children().indexOf(this) : 0;
  }

  default RNode<E> root() {
    RNode<E> n = this;
    while (n.hasParent()) {
      n = n.parent();
    }
    return n;
  }

  /** The path from the root ([0]) to this node. */
  default TreePath treePath() {
    return hasParent() ? parent().treePath().treePathOf(indexInParent()) : TreePath.of(0);
  }

  /** This node, then its descendants, parents before their children. */
  default ObjectIterable<RNode<E>> followedByDescendants() {
    IListBuilder<RNode<E>> out = IListBuilder.of();
    out.inject(this);
    for (int i = 0; i < out.size(); i++) {
      out.get(i).children().forEach(out::inject);
    }
    return out.build();
  }
}
