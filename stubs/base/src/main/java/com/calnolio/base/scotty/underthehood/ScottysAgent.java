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

  /** A definition of info's class, known to the runtime from now on (also outside an agent). */
  static <T> BeamableDef<T> register(BeamInfo<T> info, String name) {
    BeamableDef<T> def = new BeamableDef<>(info, name);
    Registry.REGISTERED.put(info.beamId().value(), def);
    return def;
  }

  /** {group, classId} of beamId = group << 32 | classId. */
  static int[] splitBeamId(long beamId) {
    return new int[] {(int) (beamId >>> 32), (int) beamId};
  }
}
