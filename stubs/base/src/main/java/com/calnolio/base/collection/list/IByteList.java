// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.list;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.Arrays;

/** An immutable list of bytes with value equality. */
public final class IByteList implements Beamable {
  public static final BeamInfo<IByteList> BEAM_INFO = BeamInfo.of(IByteList.class, 1, 106);

  private final byte[] bytes;

  private IByteList(byte[] bytes) {
    this.bytes = bytes;
  }

  public static IByteList of(byte[] bytes) {
    return new IByteList(bytes.clone());
  }

  public int size() {
    return bytes.length;
  }

  public byte[] toArray() {
    return bytes.clone();
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof IByteList && Arrays.equals(bytes, ((IByteList) o).bytes);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(bytes);
  }

  @Override
  public String toString() {
    return "IByteList[" + bytes.length + "]";
  }
}
