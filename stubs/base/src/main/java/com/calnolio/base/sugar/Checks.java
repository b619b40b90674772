// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.sugar;

/** Small state checks. */
public final class Checks {
  private Checks() {
  }

  /** Throws IllegalStateException with message if condition is false. */
  public static void checkStateNotNull(boolean condition, String message) {
    if (!condition) {
      throw new IllegalStateException(message);
    }
  }
}
