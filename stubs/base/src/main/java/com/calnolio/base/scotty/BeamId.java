// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty;

/** Beam id of a registered class: (group << 32) | classId. */
public final class BeamId {
  private final long id;

  public BeamId(long id) {
    this.id = id;
  }

  public long value() {
    return id;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof BeamId && ((BeamId) o).id == id;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(id);
  }

  @Override
  public String toString() {
    return (id >>> 32) + ":" + (int) id;
  }
}
