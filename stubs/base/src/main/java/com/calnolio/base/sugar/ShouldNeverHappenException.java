// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.sugar;

/** Thrown where the code reaches a state it rules out. */
public class ShouldNeverHappenException extends RuntimeException {
  public ShouldNeverHappenException() {
    super("should never happen");
  }
}
