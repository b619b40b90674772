// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.io.IOException;

/**
 * Root of persistent beamable values; txn_get/txn_set access a persistent field by its slot through
 * _getFieldValue/_setFieldValue. This root has no fields.
 */
public abstract class PersistentBeamableValue implements Beamable {
  public static final BeamInfo<PersistentBeamableValue> BEAM_INFO = BeamInfo.ofAbstract(PersistentBeamableValue.class, 1, 204);

  protected PersistentBeamableValue() {
  }

  protected PersistentBeamableValue(BeamableObjectReader reader) throws IOException {
  }

  protected static int _txn_staticFieldCount() {
    return 0;
  }

  protected Object txn_get(int slot) {
    return _getFieldValue(slot);
  }

  protected void txn_set(Object value, int slot) {
    _setFieldValue(slot, value);
  }

  public Object _getFieldValue(int index) {
    throw new IllegalArgumentException("no persistent field " + index + " in " + getClass().getName());
  }

  public void _setFieldValue(int index, Object value) {
    throw new IllegalArgumentException("no persistent field " + index + " in " + getClass().getName());
  }
}
