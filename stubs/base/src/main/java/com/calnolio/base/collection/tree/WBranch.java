// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.tree;

/** A writable node that can have children. */
public final class WBranch<E> extends WNode<E> {
  private final WChildren<E> children = new WChildren<>(this);

  private WBranch(E payload) {
    super(payload);
  }

  public static <E> WBranch<E> of(E payload) {
    return new WBranch<>(payload);
  }

  @Override
  public WChildren<E> children() {
    return children;
  }

  @Override
  public boolean isBranch() {
    return true;
  }
}
