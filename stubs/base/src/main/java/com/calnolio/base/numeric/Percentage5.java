// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.numeric;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

/** A fraction with five decimal places: value is the fraction times 100000 (100000 = 1.0 = 100%). */
public final class Percentage5 implements Beamable {
  public static final BeamInfo<Percentage5> BEAM_INFO = BeamInfo.of(Percentage5.class, 1, 208);
  public final long value;

  private Percentage5(long value) {
    this.value = value;
  }

  public static Percentage5 of(long rawValue) {
    return new Percentage5(rawValue);
  }

  public double doubleValue() {
    return value / 100000.0;
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Percentage5 && ((Percentage5) o).value == value;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(value);
  }

  @Override
  public String toString() {
    return value / 1000.0 + "%";
  }
}
