// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.list;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.Arrays;
import java.util.function.IntUnaryOperator;

/** An immutable list of ints with value equality. */
public final class IIntList implements Beamable {
  public static final BeamInfo<IIntList> BEAM_INFO = BeamInfo.of(IIntList.class, 1, 105);

  private final int[] values;

  private IIntList(int[] values) {
    this.values = values;
  }

  public static IIntList of(int... values) {
    return new IIntList(values.clone());
  }

  public static IIntList of(IIntList list) {
    return list;
  }

  public int size() {
    return values.length;
  }

  public int get(int index) {
    return values[index];
  }

  public int last() {
    return values[values.length - 1];
  }

  public boolean isEmpty() {
    return values.length == 0;
  }

  public boolean isPresent() {
    return values.length > 0;
  }

  public IIntList map(IntUnaryOperator op) {
    return new IIntList(Arrays.stream(values).map(op).toArray());
  }

  public int[] toArray() {
    return values.clone();
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof IIntList && Arrays.equals(values, ((IIntList) o).values);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(values);
  }

  @Override
  public String toString() {
    return Arrays.toString(values);
  }
}
