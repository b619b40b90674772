// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor.binding;

/** Whether a binding's value follows its source. */
public enum State {
  /** Nothing received yet. */
  UNINITIALISED,
  /** Follows the source. */
  SYNCHRONIZED,
  /** Keeps its last content but no longer follows the source. */
  UNSYNCHRONIZED
}
