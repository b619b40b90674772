// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.underthehood;

import com.calnolio.base.collection.solo.WObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The will-change and changed listeners of a writable list or tree, and whether it has any. */
public final class ChangeListeners<V> {
  private final List<Consumer<V>> willChange = new ArrayList<>();
  private final List<Consumer<V>> changed = new ArrayList<>();
  public final WObject<Boolean> hasListeners = WObject.of(false);

  public void add(boolean beforeChange, Consumer<V> listener) {
    (beforeChange ? willChange : changed).add(listener);
    hasListeners.set(true);
  }

  public void remove(boolean beforeChange, Consumer<V> listener) {
    (beforeChange ? willChange : changed).remove(listener);
    hasListeners.set(!willChange.isEmpty() || !changed.isEmpty());
  }

  /** Tells the will-change listeners, performs the change, then tells the changed listeners. */
  public void change(V event, Runnable perform) {
    new ArrayList<>(willChange).forEach(l -> l.accept(event));
    perform.run();
    new ArrayList<>(changed).forEach(l -> l.accept(event));
  }
}
