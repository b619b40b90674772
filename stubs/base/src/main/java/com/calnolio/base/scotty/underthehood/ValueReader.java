// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamInfo;

import java.io.IOException;

/** Reads the values a ValueWriter wrote, in the same order. */
public interface ValueReader {
  String readString() throws IOException;

  int readInt() throws IOException;

  long readLong() throws IOException;

  boolean readBoolean() throws IOException;

  double readDouble() throws IOException;

  /**
   * Reads a beamable written by ValueWriter.writeBeamable: the class is taken from the data, so a
   * subclass of type comes back as itself. A written null reads as null. typeArgReaders read the
   * elements (keys and values) of generic beamables such as collections.
   */
  <T> T readBeamable(Class<T> type, GenericReader... typeArgReaders) throws IOException;

  /** Reads a particle written by ValueWriter.writeBeamableParticle: its fields without beam id. */
  <T> T readBeamableParticle(BeamInfo<T> info) throws IOException;

  /** Reads null if a null beamable was written here, otherwise the value through reader. */
  <T> T readNullable(GenericReader<T> reader) throws IOException;
}
