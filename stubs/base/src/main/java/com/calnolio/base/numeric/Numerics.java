// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.numeric;

/** Small numeric helpers. */
public final class Numerics {
  private Numerics() {
  }

  public static int maxOf(int a, int b) {
    return Math.max(a, b);
  }

  /** Rounds half up to the nearest long. */
  public static long round(double value) {
    return Math.round(value);
  }
}
