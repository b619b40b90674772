// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor.binding;

import com.calnolio.base.collection.solo.RObject;

/** A value (usually a collection) kept in step with a source, and the state of that. */
public interface Binding<T> {
  T value();

  State state();

  RObject<State> stateAsSolo();
}
