// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamInfo;

/**
 * Service (found through ServiceLoader) that knows the beamable classes of one package: their beam
 * ids and, on request, their definitions.
 */
public interface ScottysAgent {
  long[] getManagedBeamIds();

  /** The definition of beamId, or null if this agent does not know it. */
  BeamableDef<?> load(long beamId);

  static <T> BeamableDef<T> register(BeamInfo<T> info, String name) {
    return new BeamableDef<>(info, name);
  }

  /** {group, classId} of beamId = group << 32 | classId. */
  static int[] splitBeamId(long beamId) {
    return new int[] {(int) (beamId >>> 32), (int) beamId};
  }
}
