// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty.underthehood;

import java.io.IOException;

/** Writes one value of a type argument (an element, key or value of a generic beamable). */
@FunctionalInterface
public interface GenericWriter<T> {
  void write(ValueWriter w, T value) throws IOException;
}
