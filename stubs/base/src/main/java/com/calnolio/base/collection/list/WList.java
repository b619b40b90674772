// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.underthehood.ChangeListeners;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collector;
import java.util.stream.Collectors;

/**
 * A writable list. Every change raises the revision by one and is told to the listeners as a
 * {@link ListChangeEvent}: will-change listeners before, changed listeners after the change.
 */
public final class WList<E> implements RList<E>, Beamable {
  @SuppressWarnings("rawtypes")
  public static final BeamInfo<WList> BEAM_INFO = BeamInfo.of(WList.class, 1, 107);

  private final List<E> elements = new ArrayList<>();
  private int revision;
  private final ChangeListeners<ListChangeEvent<E>> listeners = new ChangeListeners<>();

  private WList() {
  }

  public static <E> WList<E> of() {
    return new WList<>();
  }

  @SafeVarargs
  public static <E> WList<E> of(E... elements) {
    return ofAll(Arrays.asList(elements));
  }

  /** A list with the elements; made with content, it starts at revision 1 (0 is the empty start). */
  public static <E> WList<E> ofAll(Iterable<? extends E> elements) {
    WList<E> list = new WList<>();
    elements.forEach(list.elements::add);
    list.revision = list.elements.isEmpty() ? 0 : 1;
    return list;
  }

  public static <E> Collector<E, ?, WList<E>> collector() {
    return Collectors.collectingAndThen(Collectors.toList(), WList::ofAll);
  }

  @Override
  public int size() {
    return elements.size();
  }

  @Override
  public E get(int index) {
    return elements.get(index);
  }

  @Override
  public int revision() {
    return revision;
  }

  @Override
  public ObjectIterator<E> iterator() {
    return ObjectIterator.of(Collections.unmodifiableList(elements).iterator());
  }

  public WList<E> inject(E element) {
    return injectAt(elements.size(), element);
  }

  public WList<E> injectAt(int index, E element) {
    return injectAll(index, IList.of(element));
  }

  public WList<E> injectAll(Iterable<? extends E> more) {
    return injectAll(elements.size(), IList.ofAll(more));
  }

  private WList<E> injectAll(int index, IList<E> more) {
    if (more.isPresent()) {
      change(ListChangeEvent.ofInject(this, revision, revision + 1, index, more));
    }
    return this;
  }

  /** Removes the first element equal to o, if any. */
  public WList<E> extract(Object o) {
    int index = elements.indexOf(o);
    return index < 0 ? this : extractIndices(IIntList.of(index));
  }

  /** Removes every element equal to one of the given ones. */
  public WList<E> extractAll(Iterable<? extends E> es) {
    List<Object> out = new ArrayList<>();
    es.forEach(out::add);
    return extractIf(out::contains);
  }

  /** Removes every element the predicate accepts. */
  public WList<E> extractIf(Predicate<? super E> predicate) {
    IIntListBuilder indices = IIntListBuilder.of();
    for (int i = 0; i < elements.size(); i++) {
      if (predicate.test(elements.get(i))) {
        indices.inject(i);
      }
    }
    return extractIndices(indices.build());
  }

  private WList<E> extractIndices(IIntList indices) {
    if (indices.isPresent()) {
      change(ListChangeEvent.ofExtract(this, revision, revision + 1, indices, elementsAt(indices)));
    }
    return this;
  }

  public WList<E> clear() {
    if (!elements.isEmpty()) {
      change(ListChangeEvent.ofClear(this, revision, revision + 1, IList.ofAll(elements)));
    }
    return this;
  }

  /**
   * Applies a change of another list to this one. This list takes the event's new revision and tells
   * its own listeners with an event whose source is this list.
   */
  public void apply(ListChangeEvent<E> event) {
    int newRevision = event.newRevision();
    switch (event.type()) {
      case CLEAR:
        change(ListChangeEvent.ofClear(this, revision, newRevision, IList.ofAll(elements)));
        break;
      case EXTRACT:
        change(ListChangeEvent.ofExtract(this, revision, newRevision, event.oldIndices(), elementsAt(event.oldIndices())));
        break;
      case INJECT:
        change(ListChangeEvent.ofInject(this, revision, newRevision, event.index(), event.newElements()));
        break;
      case REPLACE:
        change(ListChangeEvent.ofReplace(this, revision, newRevision, event.index(), elements.get(event.index()),
            event.newElements().first()));
        break;
      case RESET:
        change(ListChangeEvent.ofReset(this, revision, newRevision, IList.ofAll(elements), event.newElements()));
        break;
      case REVERSE:
        change(ListChangeEvent.ofReverse(this, revision, newRevision));
        break;
      case MOVE:
        change(ListChangeEvent.ofMove(this, revision, newRevision, event.index(), event.newIndex(), event.length()));
        break;
      case ORDER:
        change(ListChangeEvent.ofOrder(this, revision, newRevision, event.newIndices()));
        break;
      default: // UPDATE_ELEMENT
        change(ListChangeEvent.ofUpdateElement(this, revision, newRevision, event.index(), event.update()));
    }
  }

  private IList<E> elementsAt(IIntList indices) {
    IListBuilder<E> out = IListBuilder.of();
    for (int i = 0; i < indices.size(); i++) {
      out.inject(elements.get(indices.get(i)));
    }
    return out.build();
  }

  private void change(ListChangeEvent<E> event) {
    listeners.change(event, () -> {
      perform(event);
      revision = event.newRevision();
    });
  }

  private void perform(ListChangeEvent<E> event) {
    switch (event.type()) {
      case CLEAR:
        elements.clear();
        break;
      case EXTRACT:
        for (int i = event.oldIndices().size() - 1; i >= 0; i--) {
          elements.remove(event.oldIndices().get(i));
        }
        break;
      case INJECT:
        elements.addAll(event.index(), event.newElements().stream().toList());
        break;
      case REPLACE:
        elements.set(event.index(), event.newElements().first());
        break;
      case RESET:
        elements.clear();
        event.newElements().forEach(elements::add);
        break;
      case REVERSE:
        Collections.reverse(elements);
        break;
      case MOVE:
        List<E> block = new ArrayList<>(elements.subList(event.index(), event.index() + event.length()));
        elements.subList(event.index(), event.index() + event.length()).clear();
        elements.addAll(event.newIndex(), block);
        break;
      case ORDER:
        List<E> ordered = new ArrayList<>(elements);
        for (int i = 0; i < elements.size(); i++) {
          ordered.set(event.newIndices().get(i), elements.get(i));
        }
        elements.clear();
        elements.addAll(ordered);
        break;
      default: // UPDATE_ELEMENT
        event.update().apply(elements.get(event.index()));
    }
  }

  @Override
  public void onListWillChange(Consumer<ListChangeEvent<E>> listener) {
    listeners.add(true, listener);
  }

  @Override
  public void onListChanged(Consumer<ListChangeEvent<E>> listener) {
    listeners.add(false, listener);
  }

  @Override
  public void offListWillChange(Consumer<ListChangeEvent<E>> listener) {
    listeners.remove(true, listener);
  }

  @Override
  public void offListChanged(Consumer<ListChangeEvent<E>> listener) {
    listeners.remove(false, listener);
  }

  /** True while this list has at least one listener. */
  public RObject<Boolean> hasListenersAsSolo() {
    return listeners.hasListeners;
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof WList && elements.equals(((WList<?>) o).elements);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(elements);
  }

  @Override
  public String toString() {
    return elements.toString();
  }
}
