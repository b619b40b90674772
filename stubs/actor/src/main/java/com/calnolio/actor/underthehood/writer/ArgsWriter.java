// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor.underthehood.writer;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BinaryValueWriter;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;

import java.io.IOException;

/** Writes the arguments of an operation, in parameter order. */
public interface ArgsWriter extends ValueWriter {

  /** Writes a beamable collection (list, set) whose elements elementWriter writes. */
  default <E> ArgsWriter writeBeamable(ObjectIterable<E> collection, GenericWriter<? super E> elementWriter)
      throws IOException {
    writeBeamable((Beamable) collection, elementWriter);
    return this;
  }

  /** Writes the arguments into bytes (see BinaryValueWriter). */
  final class Bytes extends BinaryValueWriter implements ArgsWriter {
  }
}
