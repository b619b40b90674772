// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamInfo;

import java.io.IOException;

/** Persistent beamable object whose state never changes; it has no fields of its own. */
public abstract class PersistentDeeplyImmutableBeamableObject extends PersistentBeamableObject {
  public static final BeamInfo<PersistentDeeplyImmutableBeamableObject> BEAM_INFO =
      BeamInfo.ofAbstract(PersistentDeeplyImmutableBeamableObject.class, 1, 205);

  protected PersistentDeeplyImmutableBeamableObject() {
  }

  protected PersistentDeeplyImmutableBeamableObject(BeamableObjectReader reader) throws IOException {
    super(reader);
  }

  protected static int _txn_staticFieldCount() {
    return PersistentBeamableObject._txn_staticFieldCount();
  }
}
