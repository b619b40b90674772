// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.misc;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.UUID;

/** A 128-bit unique id. */
public final class Uuid implements Beamable {
  /**
   * Holds a 128-bit id as two longs; ofRandom fills them from UUID.randomUUID, and toString prints
   * them in UUID's text form.
   */
  public static final BeamInfo<Uuid> BEAM_INFO = BeamInfo.of(Uuid.class, 1, 206);
  public final long mostSignificantBits;
  public final long leastSignificantBits;

  public Uuid(long mostSignificantBits, long leastSignificantBits) {
    this.mostSignificantBits = mostSignificantBits;
    this.leastSignificantBits = leastSignificantBits;
  }

  public static Uuid ofRandom() {
    UUID uuid = UUID.randomUUID();
    return new Uuid(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits());
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Uuid && ((Uuid) o).mostSignificantBits == mostSignificantBits
        && ((Uuid) o).leastSignificantBits == leastSignificantBits;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(mostSignificantBits) * 31 + Long.hashCode(leastSignificantBits);
  }

  @Override
  public String toString() {
    return new UUID(mostSignificantBits, leastSignificantBits).toString();
  }
}
