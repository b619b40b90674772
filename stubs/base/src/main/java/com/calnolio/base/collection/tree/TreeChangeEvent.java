// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.IListBuilder;

/**
 * One change of a tree. Most types change the children of the node at pathToParent (EMPTY with
 * index 0 addresses the root itself). Members that do not belong to the type give -1, empty
 * lists or null. New nodes that are not free WNodes are kept as deep copies.
 */
public final class TreeChangeEvent<E> {

  public enum Type {
    RESET, INJECT_INTO_PARENT, EXTRACT_FROM_PARENT, REPLACE_WITHIN_PARENT, REVERSE_WITHIN_PARENT,
    CLEAR_WITHIN_PARENT, ORDER_WITHIN_PARENT, MOVE_WITHIN_PARENT, RESET_WITHIN_PARENT, UPDATE_PAYLOAD
  }

  private final Type type;
  private final RTree<E> source;
  private final int oldRevision;
  private final int newRevision;
  private final TreePath pathToParent;
  private int index = -1;
  private int oldIndex = -1;
  private int newIndex = -1;
  private int length = -1;
  private IIntList oldIndices = IIntList.of();
  private IIntList newIndices = IIntList.of();
  private IList<RNode<E>> oldNodes = IList.of();
  private IList<WNode<E>> newNodes = IList.of();
  private IList<TreePath> oldTreePathsOfNewNodes = IList.of();
  private WNode<E> newRoot;
  private Update<RNode<E>> update;

  private TreeChangeEvent(Type type, RTree<E> source, int oldRevision, int newRevision, TreePath pathToParent) {
    this.type = type;
    this.source = source;
    this.oldRevision = oldRevision;
    this.newRevision = newRevision;
    this.pathToParent = pathToParent;
  }

  private static <E> IList<WNode<E>> adopt(IList<? extends RNode<E>> nodes) {
    IListBuilder<WNode<E>> out = IListBuilder.of();
    nodes.forEach(n -> out.inject(WNode.adopt(n)));
    return out.build();
  }

  /** The whole tree was replaced by the tree under newRoot (null: no root). */
  public static <E> TreeChangeEvent<E> ofReset(RTree<E> source, int oldRevision, int newRevision, RNode<E> newRoot) {
    TreeChangeEvent<E> e = new TreeChangeEvent<>(Type.RESET, source, oldRevision, newRevision, TreePath.EMPTY);
    e.newRoot = newRoot == null ? null : WNode.adopt(newRoot);
    return e;
  }

  /**
   * The new nodes were inserted, the first at index. A non-empty old path tells that the node was
   * moved from there.
   */
  public static <E> TreeChangeEvent<E> ofInjectIntoParent(RTree<E> source, int oldRevision, int newRevision,
      TreePath pathToParent, int index, IList<? extends RNode<E>> newNodes, IList<TreePath> oldTreePathsOfNewNodes) {
    TreeChangeEvent<E> e = new TreeChangeEvent<>(Type.INJECT_INTO_PARENT, source, oldRevision, newRevision, pathToParent);
    e.index = index;
    e.newNodes = adopt(newNodes);
    e.oldTreePathsOfNewNodes = oldTreePathsOfNewNodes;
    return e;
  }

  /** The children at the ascending old indices were removed. */
  public static <E> TreeChangeEvent<E> ofExtractFromParent(RTree<E> source, int oldRevision, int newRevision,
      TreePath pathToParent, IIntList oldIndices, IList<? extends RNode<E>> oldNodes) {
    TreeChangeEvent<E> e = new TreeChangeEvent<>(Type.EXTRACT_FROM_PARENT, source, oldRevision, newRevision, pathToParent);
    e.oldIndices = oldIndices;
    e.oldNodes = IList.ofAll(oldNodes);
    return e;
  }

  /** The child at index was replaced by the new node. */
  public static <E> TreeChangeEvent<E> ofReplaceWithinParent(RTree<E> source, int oldRevision, int newRevision,
      TreePath pathToParent, int index, RNode<E> oldNode, RNode<E> newNode, TreePath oldTreePathOfNewNode) {
    TreeChangeEvent<E> e = new TreeChangeEvent<>(Type.REPLACE_WITHIN_PARENT, source, oldRevision, newRevision, pathToParent);
    e.index = index;
    e.oldNodes = IList.of(oldNode);
    e.newNodes = IList.of(WNode.adopt(newNode));
    e.oldTreePathsOfNewNodes = IList.of(oldTreePathOfNewNode);
    return e;
  }

  /** The order of the children was reversed. */
  public static <E> TreeChangeEvent<E> ofReverseWithinParent(RTree<E> source, int oldRevision, int newRevision,
      TreePath pathToParent) {
    return new TreeChangeEvent<>(Type.REVERSE_WITHIN_PARENT, source, oldRevision, newRevision, pathToParent);
  }

  /** All children were removed. */
  public static <E> TreeChangeEvent<E> ofClearWithinParent(RTree<E> source, int oldRevision, int newRevision,
      TreePath pathToParent, IList<? extends RNode<E>> oldNodes) {
    TreeChangeEvent<E> e = new TreeChangeEvent<>(Type.CLEAR_WITHIN_PARENT, source, oldRevision, newRevision, pathToParent);
    e.oldNodes = IList.ofAll(oldNodes);
    return e;
  }

  /** The children were reordered: the child at old index i went to index newIndices.get(i). */
  public static <E> TreeChangeEvent<E> ofOrderWithinParent(RTree<E> source, int oldRevision, int newRevision,
      TreePath pathToParent, IIntList newIndices) {
    TreeChangeEvent<E> e = new TreeChangeEvent<>(Type.ORDER_WITHIN_PARENT, source, oldRevision, newRevision, pathToParent);
    e.newIndices = newIndices;
    return e;
  }

  /** The length children starting at oldIndex were moved so that they start at newIndex. */
  public static <E> TreeChangeEvent<E> ofMoveWithinParent(RTree<E> source, int oldRevision, int newRevision,
      TreePath pathToParent, int oldIndex, int newIndex, int length) {
    TreeChangeEvent<E> e = new TreeChangeEvent<>(Type.MOVE_WITHIN_PARENT, source, oldRevision, newRevision, pathToParent);
    e.oldIndex = oldIndex;
    e.newIndex = newIndex;
    e.length = length;
    return e;
  }

  /** All children were replaced by the new nodes. */
  public static <E> TreeChangeEvent<E> ofResetWithinParent(RTree<E> source, int oldRevision, int newRevision,
      TreePath pathToParent, IList<? extends RNode<E>> oldNodes, IList<? extends RNode<E>> newNodes,
      IList<TreePath> oldTreePathsOfNewNodes) {
    TreeChangeEvent<E> e = new TreeChangeEvent<>(Type.RESET_WITHIN_PARENT, source, oldRevision, newRevision, pathToParent);
    e.oldNodes = IList.ofAll(oldNodes);
    e.newNodes = adopt(newNodes);
    e.oldTreePathsOfNewNodes = oldTreePathsOfNewNodes;
    return e;
  }

  /** The update was applied to the child at index (EMPTY path, index 0: the root). */
  public static <E> TreeChangeEvent<E> ofUpdatePayload(RTree<E> source, int oldRevision, int newRevision,
      TreePath pathToParent, int index, Update<RNode<E>> update) {
    TreeChangeEvent<E> e = new TreeChangeEvent<>(Type.UPDATE_PAYLOAD, source, oldRevision, newRevision, pathToParent);
    e.index = index;
    e.update = update;
    return e;
  }

  public Type type() {
    return type;
  }

  public RTree<E> source() {
    return source;
  }

  public int oldRevision() {
    return oldRevision;
  }

  public int newRevision() {
    return newRevision;
  }

  public TreePath pathToParent() {
    return pathToParent;
  }

  public int index() {
    return index;
  }

  public int oldIndex() {
    return oldIndex;
  }

  public int newIndex() {
    return newIndex;
  }

  public int length() {
    return length;
  }

  public IIntList oldIndices() {
    return oldIndices;
  }

  public IIntList newIndices() {
    return newIndices;
  }

  public IList<RNode<E>> oldNodes() {
    return oldNodes;
  }

  public IList<WNode<E>> newNodes() {
    return newNodes;
  }

  public IList<TreePath> oldTreePathsOfNewNodes() {
    return oldTreePathsOfNewNodes;
  }

  public WNode<E> newRoot() {
    return newRoot;
  }

  public Update<RNode<E>> update() {
    return update;
  }

  @Override
  public String toString() {
    return type + "(" + oldRevision + "->" + newRevision + ", parent " + pathToParent + ", index " + index + ")";
  }
}
