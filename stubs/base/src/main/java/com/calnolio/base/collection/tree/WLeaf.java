// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.listset.RListSet;

/** A writable node without children. */
public final class WLeaf<E> extends WNode<E> {
  private WLeaf(E payload) {
    super(payload);
  }

  public static <E> WLeaf<E> of(E payload) {
    return new WLeaf<>(payload);
  }

  @Override
  public RListSet<RNode<E>> children() {
    return IListSet.of();
  }

  @Override
  public boolean isBranch() {
    return false;
  }
}
