// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.map;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;

/** A writable map that keeps the order in which keys were added. */
public final class WLinkedMap<K, V> extends WMap<K, V> implements RLinkedMap<K, V> {
  @SuppressWarnings("rawtypes")
  public static final BeamInfo<WLinkedMap> BEAM_INFO = BeamInfo.of(WLinkedMap.class, 1, 110);

  private WLinkedMap() {
  }

  public static <K, V> WLinkedMap<K, V> of() {
    return new WLinkedMap<>();
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }
}
