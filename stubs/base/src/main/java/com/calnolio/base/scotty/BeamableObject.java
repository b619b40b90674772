// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty;

import com.calnolio.base.scotty.underthehood.BeamableObjectReader;

import java.io.IOException;

/** Root of beamable objects; it has no beamed fields. */
public abstract class BeamableObject implements Beamable {
  public static final BeamInfo<BeamableObject> BEAM_INFO = BeamInfo.ofAbstract(BeamableObject.class, 1, 201);

  protected BeamableObject() {
  }

  protected BeamableObject(BeamableObjectReader reader) throws IOException {
  }
}
