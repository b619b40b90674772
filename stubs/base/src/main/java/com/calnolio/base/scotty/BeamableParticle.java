// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty;

/** A small beamable that may be beamed without its beam id (writeBeamableParticle). */
public interface BeamableParticle extends Beamable {
}
