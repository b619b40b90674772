// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty;

/** A value Scotty can beam: it names its registered beam id. */
public interface Beamable {
  BeamId beamId();
}
