// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty;

import com.calnolio.base.scotty.underthehood.BeamableObjectReader;

import java.io.IOException;

/** Root of beamable values; it has no beamed fields. */
public abstract class FacelessBeamableValue implements Beamable {
  public static final BeamInfo<FacelessBeamableValue> BEAM_INFO = BeamInfo.ofAbstract(FacelessBeamableValue.class, 1, 202);

  protected FacelessBeamableValue() {
  }

  protected FacelessBeamableValue(BeamableObjectReader reader) throws IOException {
  }

  @Override
  public abstract BeamId beamId();
}
