// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.listset.RListSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The writable children of a {@link WBranch}. Injecting a node that has a parent moves it here
 * (an extract there, then an inject here). In a {@link WTree} each change is one tree change.
 */
public final class WChildren<E> implements RListSet<RNode<E>> {
  private final WBranch<E> owner;
  final List<WNode<E>> nodes = new ArrayList<>();

  WChildren(WBranch<E> owner) {
    this.owner = owner;
  }

  public WChildren<E> inject(WNode<E> node) {
    return injectAt(nodes.size(), node);
  }

  public WChildren<E> injectAt(int index, WNode<E> node) {
    if (node.parent != null) {
      node.parent.children().extract(node);
    }
    WTree<E> tree = owner.tree();
    if (tree == null) {
      add(index, node);
    } else {
      tree.change(TreeChangeEvent.ofInjectIntoParent(tree, tree.revision(), tree.revision() + 1, owner.treePath(), index,
          IList.of(node), IList.of(TreePath.EMPTY)));
    }
    return this;
  }

  public WChildren<E> extract(Object node) {
    int index = nodes.indexOf(node);
    WTree<E> tree = owner.tree();
    if (index >= 0 && tree == null) {
      remove(nodes.get(index));
    } else if (index >= 0) {
      tree.change(TreeChangeEvent.ofExtractFromParent(tree, tree.revision(), tree.revision() + 1, owner.treePath(),
          IIntList.of(index), IList.of(nodes.get(index))));
    }
    return this;
  }

  void add(int index, WNode<E> node) {
    nodes.add(Math.min(index, nodes.size()), node);
    node.parent = owner;
  }

  void remove(WNode<E> node) {
    nodes.remove(node);
    node.parent = null;
  }

  @Override
  public int size() {
    return nodes.size();
  }

  @Override
  public WNode<E> get(int index) {
    return nodes.get(index);
  }

  @Override
  public int indexOf(Object o) {
    return nodes.indexOf(o);
  }

  @Override
  public ObjectIterator<RNode<E>> iterator() {
    return ObjectIterator.of(new ArrayList<RNode<E>>(nodes).iterator());
  }

  @Override
  public String toString() {
    return nodes.toString();
  }
}
