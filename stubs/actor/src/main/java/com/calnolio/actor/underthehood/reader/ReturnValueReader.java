// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor.underthehood.reader;

import com.calnolio.base.scotty.underthehood.BinaryValueReader;
import com.calnolio.base.scotty.underthehood.ValueReader;

/** Reads the answer of an operation. */
public interface ReturnValueReader extends ValueReader {

  /** Reads an answer from bytes (see BinaryValueReader). */
  final class Bytes extends BinaryValueReader implements ReturnValueReader {
    public Bytes(byte[] bytes) {
      super(bytes);
    }
  }
}
