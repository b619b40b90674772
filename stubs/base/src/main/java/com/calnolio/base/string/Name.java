// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.string;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.Objects;

/** A name (e.g. of the current user). */
public final class Name implements Beamable {
  public static final BeamInfo<Name> BEAM_INFO = BeamInfo.of(Name.class, 1, 207);
  private final String value;

  private Name(String value) {
    this.value = Objects.requireNonNull(value);
  }

  public static Name of(String value) {
    return new Name(value);
  }

  public String value() {
    return value;
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Name && ((Name) o).value.equals(value);
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public String toString() {
    return value;
  }
}
