// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.Update;

/**
 * One change of a list: its type, the list, the revisions before and after and the data of the
 * change. Members that do not belong to the type give -1, empty lists or null.
 */
public final class ListChangeEvent<E> {

  public enum Type { CLEAR, EXTRACT, INJECT, MOVE, ORDER, REPLACE, RESET, REVERSE, UPDATE_ELEMENT }

  private final Type type;
  private final RList<E> source;
  private final int oldRevision;
  private final int newRevision;
  private final int index;
  private final IIntList oldIndices;
  private final IList<E> oldElements;
  private final IList<E> newElements;
  private final Update<E> update;
  private int newIndex = -1;
  private int length = -1;
  private IIntList newIndices = IIntList.of();

  private ListChangeEvent(Type type, RList<E> source, int oldRevision, int newRevision, int index,
      IIntList oldIndices, IList<E> oldElements, IList<E> newElements, Update<E> update) {
    this.type = type;
    this.source = source;
    this.oldRevision = oldRevision;
    this.newRevision = newRevision;
    this.index = index;
    this.oldIndices = oldIndices;
    this.oldElements = oldElements;
    this.newElements = newElements;
    this.update = update;
  }

  /** All elements were removed. */
  public static <E> ListChangeEvent<E> ofClear(RList<E> source, int oldRevision, int newRevision, IList<E> oldElements) {
    return new ListChangeEvent<>(Type.CLEAR, source, oldRevision, newRevision, -1, IIntList.of(), oldElements, IList.of(), null);
  }

  /** The elements at the ascending old indices were removed. */
  public static <E> ListChangeEvent<E> ofExtract(RList<E> source, int oldRevision, int newRevision, IIntList oldIndices,
      IList<E> oldElements) {
    return new ListChangeEvent<>(Type.EXTRACT, source, oldRevision, newRevision, -1, oldIndices, oldElements, IList.of(), null);
  }

  /** The new elements were inserted, the first at index. */
  public static <E> ListChangeEvent<E> ofInject(RList<E> source, int oldRevision, int newRevision, int index,
      IList<E> newElements) {
    return new ListChangeEvent<>(Type.INJECT, source, oldRevision, newRevision, index, IIntList.of(), IList.of(), newElements, null);
  }

  /** The element at index was replaced. */
  public static <E> ListChangeEvent<E> ofReplace(RList<E> source, int oldRevision, int newRevision, int index,
      E oldElement, E newElement) {
    return new ListChangeEvent<>(Type.REPLACE, source, oldRevision, newRevision, index, IIntList.of(index),
        IList.of(oldElement), IList.of(newElement), null);
  }

  /** The whole content was replaced. */
  public static <E> ListChangeEvent<E> ofReset(RList<E> source, int oldRevision, int newRevision, IList<E> oldElements,
      IList<E> newElements) {
    return new ListChangeEvent<>(Type.RESET, source, oldRevision, newRevision, -1, IIntList.of(), oldElements, newElements, null);
  }

  /** The order of all elements was reversed. */
  public static <E> ListChangeEvent<E> ofReverse(RList<E> source, int oldRevision, int newRevision) {
    return new ListChangeEvent<>(Type.REVERSE, source, oldRevision, newRevision, -1, IIntList.of(), IList.of(), IList.of(), null);
  }

  /** The block of length elements at oldIndex was moved to start at newIndex. */
  public static <E> ListChangeEvent<E> ofMove(RList<E> source, int oldRevision, int newRevision, int oldIndex, int newIndex,
      int length) {
    ListChangeEvent<E> event = new ListChangeEvent<>(Type.MOVE, source, oldRevision, newRevision, oldIndex, IIntList.of(),
        IList.of(), IList.of(), null);
    event.newIndex = newIndex;
    event.length = length;
    return event;
  }

  /** The elements were reordered: the element at old index i went to newIndices.get(i). */
  public static <E> ListChangeEvent<E> ofOrder(RList<E> source, int oldRevision, int newRevision, IIntList newIndices) {
    ListChangeEvent<E> event = new ListChangeEvent<>(Type.ORDER, source, oldRevision, newRevision, -1, IIntList.of(),
        IList.of(), IList.of(), null);
    event.newIndices = newIndices;
    return event;
  }

  /** The element at index was changed in place by the update. */
  public static <E> ListChangeEvent<E> ofUpdateElement(RList<E> source, int oldRevision, int newRevision, int index,
      Update<E> update) {
    return new ListChangeEvent<>(Type.UPDATE_ELEMENT, source, oldRevision, newRevision, index, IIntList.of(), IList.of(),
        IList.of(), update);
  }

  public Type type() {
    return type;
  }

  public RList<E> source() {
    return source;
  }

  public int oldRevision() {
    return oldRevision;
  }

  public int newRevision() {
    return newRevision;
  }

  public int index() {
    return index;
  }

  /** For MOVE: where the moved block starts afterwards. */
  public int newIndex() {
    return newIndex;
  }

  /** For MOVE: how many elements were moved. */
  public int length() {
    return length;
  }

  /** For ORDER: the new index of each old index. */
  public IIntList newIndices() {
    return newIndices;
  }

  public IIntList oldIndices() {
    return oldIndices;
  }

  public IList<E> oldElements() {
    return oldElements;
  }

  public IList<E> newElements() {
    return newElements;
  }

  public Update<E> update() {
    return update;
  }

  @Override
  public String toString() {
    return type + "(" + oldRevision + "->" + newRevision + ", index " + index + ", old " + oldElements + ", new " + newElements + ")";
  }
}
