// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty;

import com.calnolio.base.scotty.underthehood.BinaryValueReader;
import com.calnolio.base.scotty.underthehood.BinaryValueWriter;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Beams a beamable to bytes and materializes it back (same encoding as BinaryValueWriter). */
public final class Scotty {
  private Scotty() {
  }

  public static byte[] beam(TransporterSettings.Version version, TransporterSettings.Encoding encoding, Object beamable) {
    BinaryValueWriter writer = new BinaryValueWriter();
    try {
      writer.writeBeamable((Beamable) beamable);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return writer.toByteArray();
  }

  public static <T> T materialize(byte[] bytes, Class<T> type) throws IOException {
    return new BinaryValueReader(bytes).readBeamable(type);
  }
}
