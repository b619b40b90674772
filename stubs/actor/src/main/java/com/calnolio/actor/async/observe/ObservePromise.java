// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor.async.observe;

import com.calnolio.actor.async.Promise;
import com.calnolio.actor.binding.Binding;
import com.calnolio.actor.binding.State;
import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.WObject;

/**
 * The outcome of an observation: a collection (value()) that follows its source. The promise
 * completes with that collection once its first content is there, or fails.
 */
public final class ObservePromise<T> extends Promise<T> implements Binding<T> {
  private final T value;
  private final WObject<State> state = WObject.of(State.UNINITIALISED);

  /** A pending observation whose content will be filled into value. */
  public ObservePromise(T value) {
    this.value = value;
  }

  /** An observation of value as it is, already synchronized. */
  public static <T> ObservePromise<T> of(T value) {
    ObservePromise<T> promise = new ObservePromise<>(value);
    promise.complete(value);
    promise.setState(State.SYNCHRONIZED);
    return promise;
  }

  @Override
  public T value() {
    return value;
  }

  @Override
  public State state() {
    return state.get();
  }

  @Override
  public RObject<State> stateAsSolo() {
    return state;
  }

  public void setState(State newState) {
    state.set(newState);
  }
}
