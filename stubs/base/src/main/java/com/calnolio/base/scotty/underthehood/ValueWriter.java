// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableParticle;

import java.io.IOException;

/** Writes values one after the other; every method returns this writer for chaining. */
public interface ValueWriter {
  ValueWriter writeString(String value) throws IOException;

  ValueWriter writeInt(int value) throws IOException;

  ValueWriter writeLong(long value) throws IOException;

  ValueWriter writeBoolean(boolean value) throws IOException;

  ValueWriter writeDouble(double value) throws IOException;

  /** Same data as writeDouble, read back by ValueReader.readDouble. */
  ValueWriter writeDoubleObject(Double value) throws IOException;

  /** Same data as writeLong, read back by ValueReader.readLong. */
  ValueWriter writeLongObject(Long value) throws IOException;

  /**
   * Writes value with its beam id (null allowed); typeArgWriters write the elements (keys and
   * values) of generic beamables such as collections.
   */
  ValueWriter writeBeamable(Beamable value, GenericWriter... typeArgWriters) throws IOException;

  /** Writes only the fields of the particle, without beam id; read by readBeamableParticle. */
  ValueWriter writeBeamableParticle(BeamableParticle particle) throws IOException;
}
