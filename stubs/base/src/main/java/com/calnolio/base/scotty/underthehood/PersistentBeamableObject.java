// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.io.IOException;

/**
 * Root of persistent beamable objects. Subclasses number their persistent fields after those of
 * their superclasses and expose them through _getFieldValue/_setFieldValue; this root has none.
 */
public abstract class PersistentBeamableObject implements Beamable {
  public static final BeamInfo<PersistentBeamableObject> BEAM_INFO = BeamInfo.ofAbstract(PersistentBeamableObject.class, 1, 203);

  protected PersistentBeamableObject() {
  }

  protected PersistentBeamableObject(BeamableObjectReader reader) throws IOException {
  }

  protected static int _txn_staticFieldCount() {
    return 0;
  }

  public Object _getFieldValue(int index) {
    throw new IllegalArgumentException("no persistent field " + index + " in " + getClass().getName());
  }

  public void _setFieldValue(int index, Object value) {
    throw new IllegalArgumentException("no persistent field " + index + " in " + getClass().getName());
  }
}
