// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor;

import java.util.Arrays;

/** Address of an actor: a path of ints. Equal paths are the same address. */
public final class ActorAddress {
  private final int[] path;

  private ActorAddress(int[] path) {
    this.path = path;
  }

  public static ActorAddress of(int... path) {
    return new ActorAddress(path.clone());
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ActorAddress && Arrays.equals(((ActorAddress) o).path, path);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(path);
  }

  @Override
  public String toString() {
    return "@" + Arrays.toString(path);
  }
}
