// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.underthehood.ChangeListeners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * A writable tree. It changes through {@link #apply} or through its nodes (children inject and
 * extract, update), which raise the revision by one. Each change is told to the listeners as a
 * {@link TreeChangeEvent} whose source is this tree, will-change listeners before and changed
 * listeners after the change.
 */
public final class WTree<E> implements RTree<E> {
  private WNode<E> root;
  private int revision;
  private final ChangeListeners<TreeChangeEvent<E>> listeners = new ChangeListeners<>();

  private WTree() {
  }

  public static <E> WTree<E> of() {
    return new WTree<>();
  }

  /** A tree with the given root (copied if it belongs elsewhere), at revision 1 (0 is the empty start). */
  public static <E> WTree<E> of(WNode<E> root) {
    WTree<E> tree = new WTree<>();
    tree.revision = 1;
    tree.root = WNode.adopt(root);
    tree.root.tree = tree;
    return tree;
  }

  @Override
  public boolean hasRoot() {
    return root != null;
  }

  @Override
  public WNode<E> root() {
    return root;
  }

  @Override
  public int revision() {
    return revision;
  }

  @Override
  public WNode<E> node(TreePath path) {
    if (path.isEmpty()) {
      return null;
    }
    WNode<E> n = root;
    for (int i = 1; i < path.size(); i++) {
      n = ((WBranch<E>) n).children().get(path.get(i));
    }
    return n;
  }

  @Override
  public boolean contains(E payload) {
    return root != null && root.followedByDescendants().anyMatch(n -> Objects.equals(n.payload(), payload));
  }

  /**
   * Applies a change (usually of another tree, in this tree's paths) to this tree. New nodes are
   * taken over if they are free, else copied; a new node with an old path replaces the node there.
   */
  public void apply(TreeChangeEvent<E> event) {
    int rev = event.newRevision();
    TreePath path = event.pathToParent();
    TreeChangeEvent<E> own;
    switch (event.type()) {
      case RESET:
        own = TreeChangeEvent.ofReset(this, revision, rev, event.newRoot());
        break;
      case INJECT_INTO_PARENT:
        own = TreeChangeEvent.ofInjectIntoParent(this, revision, rev, path, event.index(), event.newNodes(),
            event.oldTreePathsOfNewNodes());
        break;
      case EXTRACT_FROM_PARENT:
        IListBuilder<RNode<E>> old = IListBuilder.of();
        for (int i = 0; i < event.oldIndices().size(); i++) {
          old.inject(children(path).get(event.oldIndices().get(i)));
        }
        own = TreeChangeEvent.ofExtractFromParent(this, revision, rev, path, event.oldIndices(), old.build());
        break;
      case REPLACE_WITHIN_PARENT:
        own = TreeChangeEvent.ofReplaceWithinParent(this, revision, rev, path, event.index(),
            children(path).get(event.index()), event.newNodes().first(), event.oldTreePathsOfNewNodes().first());
        break;
      case REVERSE_WITHIN_PARENT:
        own = TreeChangeEvent.ofReverseWithinParent(this, revision, rev, path);
        break;
      case CLEAR_WITHIN_PARENT:
        own = TreeChangeEvent.ofClearWithinParent(this, revision, rev, path, IList.ofAll(children(path)));
        break;
      case ORDER_WITHIN_PARENT:
        own = TreeChangeEvent.ofOrderWithinParent(this, revision, rev, path, event.newIndices());
        break;
      case MOVE_WITHIN_PARENT:
        own = TreeChangeEvent.ofMoveWithinParent(this, revision, rev, path, event.oldIndex(), event.newIndex(),
            event.length());
        break;
      case RESET_WITHIN_PARENT:
        own = TreeChangeEvent.ofResetWithinParent(this, revision, rev, path, IList.ofAll(children(path)),
            event.newNodes(), event.oldTreePathsOfNewNodes());
        break;
      default: // UPDATE_PAYLOAD
        own = TreeChangeEvent.ofUpdatePayload(this, revision, rev, path, event.index(), event.update());
    }
    change(own);
  }

  /** Tells the will-change listeners, performs the change, then tells the changed listeners. */
  void change(TreeChangeEvent<E> event) {
    listeners.change(event, () -> {
      perform(event);
      revision = event.newRevision();
    });
  }

  private WChildren<E> children(TreePath pathToParent) {
    return ((WBranch<E>) node(pathToParent)).children();
  }

  private void perform(TreeChangeEvent<E> e) {
    if (e.type() == TreeChangeEvent.Type.RESET) {
      if (root != null) {
        root.tree = null;
      }
      root = e.newRoot();
      if (root != null) {
        root.tree = this;
      }
      return;
    }
    if (e.type() == TreeChangeEvent.Type.UPDATE_PAYLOAD) {
      e.update().apply(node(e.pathToParent().treePathOf(e.index())));
      return;
    }
    WChildren<E> children = children(e.pathToParent());
    List<WNode<E>> nodes = children.nodes;
    // Nodes that the new nodes were moved from are looked up before anything changes.
    List<WNode<E>> movedFrom = new ArrayList<>();
    for (TreePath p : e.oldTreePathsOfNewNodes()) {
      if (!p.isEmpty()) {
        movedFrom.add(node(p));
      }
    }
    switch (e.type()) {
      case INJECT_INTO_PARENT:
        movedFrom.forEach(WTree::detach);
        int index = Math.min(e.index(), nodes.size());
        for (WNode<E> n : e.newNodes()) {
          children.add(index++, n);
        }
        break;
      case EXTRACT_FROM_PARENT:
        e.oldNodes().forEach(n -> children.remove((WNode<E>) n));
        break;
      case REPLACE_WITHIN_PARENT:
        WNode<E> replaced = nodes.get(e.index());
        movedFrom.forEach(WTree::detach);
        int at = nodes.indexOf(replaced);
        children.remove(replaced);
        children.add(at, e.newNodes().first());
        break;
      case REVERSE_WITHIN_PARENT:
        Collections.reverse(nodes);
        break;
      case CLEAR_WITHIN_PARENT:
        new ArrayList<>(nodes).forEach(children::remove);
        break;
      case ORDER_WITHIN_PARENT:
        List<WNode<E>> ordered = new ArrayList<>(nodes);
        for (int i = 0; i < nodes.size(); i++) {
          ordered.set(e.newIndices().get(i), nodes.get(i));
        }
        nodes.clear();
        nodes.addAll(ordered);
        break;
      case MOVE_WITHIN_PARENT:
        List<WNode<E>> block = new ArrayList<>(nodes.subList(e.oldIndex(), e.oldIndex() + e.length()));
        nodes.subList(e.oldIndex(), e.oldIndex() + e.length()).clear();
        nodes.addAll(e.newIndex(), block);
        break;
      default: // RESET_WITHIN_PARENT
        movedFrom.forEach(WTree::detach);
        new ArrayList<>(nodes).forEach(children::remove);
        e.newNodes().forEach(n -> children.add(nodes.size(), n));
    }
  }

  private static <E> void detach(WNode<E> node) {
    if (node.parent != null) {
      node.parent.children().remove(node);
    }
  }

  @Override
  public void onTreeWillChange(Consumer<TreeChangeEvent<E>> listener) {
    listeners.add(true, listener);
  }

  @Override
  public void onTreeChanged(Consumer<TreeChangeEvent<E>> listener) {
    listeners.add(false, listener);
  }

  @Override
  public void offTreeWillChange(Consumer<TreeChangeEvent<E>> listener) {
    listeners.remove(true, listener);
  }

  @Override
  public void offTreeChanged(Consumer<TreeChangeEvent<E>> listener) {
    listeners.remove(false, listener);
  }

  /** True while this tree has at least one listener. */
  public RObject<Boolean> hasListenersAsSolo() {
    return listeners.hasListeners;
  }

  @Override
  public String toString() {
    return "WTree(" + revision + ", " + root + ")";
  }
}
