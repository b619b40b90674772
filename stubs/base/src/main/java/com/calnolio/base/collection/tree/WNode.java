// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.list.IList;

import java.util.ArrayList;
import java.util.List;

/** A writable tree node (a {@link WBranch} or a {@link WLeaf}); nodes are equal only to themselves. */
public abstract class WNode<E> implements RNode<E> {
  private final E payload;
  WBranch<E> parent;
  /** The tree this node is the root of, if any. */
  WTree<E> tree;

  WNode(E payload) {
    this.payload = payload;
  }

  @Override
  public E payload() {
    return payload;
  }

  @Override
  public WBranch<E> parentOrNull() {
    return parent;
  }

  @Override
  public WBranch<E> parent() {
    return (WBranch<E>) RNode.super.parent();
  }

  @Override
  public WNode<E> root() {
    return (WNode<E>) RNode.super.root();
  }

  /** Applies the update to this node (in a {@link WTree}: as a tree change). */
  public void update(Update<RNode<E>> update) {
    WTree<E> t = tree();
    if (t == null) {
      update.apply(this);
    } else {
      t.change(TreeChangeEvent.ofUpdatePayload(t, t.revision(), t.revision() + 1,
          hasParent() ? parent().treePath() : TreePath.EMPTY, indexInParent(), update));
    }
  }

  /** The tree this node belongs to, or null. */
  WTree<E> tree() {
    return root().tree;
  }

  /** The descendants of this node (not itself), parents before their children. */
  public Iterable<WNode<E>> wDescendants() {
    IList<RNode<E>> all = IList.ofAll(followedByDescendants());
    List<WNode<E>> out = new ArrayList<>();
    for (int i = 1; i < all.size(); i++) {
      out.add((WNode<E>) all.get(i));
    }
    return out;
  }

  /** A new, unattached deep copy of the node; payloads are shared. */
  static <E> WNode<E> copyOf(RNode<E> node) {
    if (!node.isBranch()) {
      return WLeaf.of(node.payload());
    }
    WBranch<E> copy = WBranch.of(node.payload());
    node.children().forEach(c -> copy.children().inject(copyOf(c)));
    return copy;
  }

  /** The node itself if it is a free WNode, otherwise a deep copy. */
  static <E> WNode<E> adopt(RNode<E> node) {
    return node instanceof WNode && ((WNode<E>) node).parent == null && ((WNode<E>) node).tree == null
        ? (WNode<E>) node : copyOf(node);
  }

  @Override
  public String toString() {
    return String.valueOf(payload);
  }
}
