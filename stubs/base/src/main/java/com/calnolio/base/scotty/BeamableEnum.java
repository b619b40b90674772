// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty;

/** Implemented by beamable enums (BeamInfo.ofEnum); beamed as their constant's name. */
public interface BeamableEnum extends Beamable {
}
