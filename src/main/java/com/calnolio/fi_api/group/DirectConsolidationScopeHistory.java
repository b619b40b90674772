/*
 * Wraps one map from consolidation scope ref to scope history as a persistent beamable object
 * whose equality and hash depend on that map alone. The public constructor stores the map and then
 * validates the instance against BEAM_INFO. The reader constructor lets the superclass read its
 * fields first, then reads the map and validates. $write emits the map with one writer for keys
 * and one for values, matching the reader's order. Field access by index sends indexes below
 * superFieldCount to the superclass, and the next index is the map.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;
import java.util.Objects;

/**
 * Holds the consolidation scope histories, keyed by their consolidation scope.
 */
@EnhancedBySuperJava
public final class DirectConsolidationScopeHistory extends PersistentBeamableObject {

  @EnhancedBySuperJava
  public DirectConsolidationScopeHistory(IMap<ConsolidationScopeRef, ConsolidationScopeHistory> consolidationScopeHistories) {
    this.consolidationScopeHistories = consolidationScopeHistories;
    // Validation runs only after the field is assigned, so it checks the finished object.
    BEAM_INFO.validate(this);
  }

  /**
   * beamId returns this BEAM_INFO's id, and both constructors validate against it, so any change
   * to these arguments changes how the type is identified when beamed.
   */
  public static final BeamInfo<DirectConsolidationScopeHistory> BEAM_INFO = BeamInfo.of(DirectConsolidationScopeHistory.class, 779, 5803);

  public final IMap<ConsolidationScopeRef, ConsolidationScopeHistory> consolidationScopeHistories;

  // number of persistent fields declared by the superclasses
  @GeneratedBySuperJava
  private static final int superFieldCount = PersistentBeamableObject._txn_staticFieldCount();

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    DirectConsolidationScopeHistory that = (DirectConsolidationScopeHistory) o;
    // Objects.equals treats two null maps as equal, and otherwise defers to the map's own equals.
    return Objects.equals(consolidationScopeHistories, that.consolidationScopeHistories);
  }

  @Override
  public int hashCode() {
    // Hashes the same single field that equals compares, which keeps the two consistent.
    return Objects.hash(consolidationScopeHistories);
  }

  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected DirectConsolidationScopeHistory(BeamableObjectReader reader) throws IOException {
    // The superclass part is read before this class's field, so its fields are restored first.
    super(reader);
    // The GenericReader array supplies one reader per type argument, the key reader first and the
    // value reader second, and each reads its element as the named beamable class.
    consolidationScopeHistories = (IMap) reader.position("consolidationScopeHistories")
      .readBeamable(IMap.class,
        new GenericReader[]{valueReader -> valueReader.readBeamable(ConsolidationScopeRef.class),
          valueReader -> valueReader.readBeamable(ConsolidationScopeHistory.class)});
    // Checks the fully read object against BEAM_INFO, just as the public constructor does.
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(DirectConsolidationScopeHistory history, ValueWriter writer) throws IOException {
    // The two writers mirror the reader array, keys then values, and each casts its element to
    // Beamable before writing it.
    writer.writeBeamable(history.consolidationScopeHistories,
      new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value),
        (valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
  }

  @Override
  @GeneratedBySuperJava
  public Object _getFieldValue(int i) {
    // Indexes are shared across the hierarchy, and the superclass owns the lowest ones.
    if (i < superFieldCount) {
      return super._getFieldValue(i);
    }
    // With a superFieldCount of 3, index 3 becomes case 0 and returns the map, while index 4 or
    // higher reaches the throw below.
    switch (i - superFieldCount) {
      case 0:
        return consolidationScopeHistories;
      default:
        break;
    }
    throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
  }

  @Override
  @GeneratedBySuperJava
  public void _setFieldValue(int i, Object o) {
    if (i < superFieldCount) {
      super._setFieldValue(i, o);
      return;
    }
    switch (i - superFieldCount) {
      case 0:
        // The field is final, so its index can be read but any attempt to set it is rejected.
        throw new IllegalStateException("can't change final field 'consolidationScopeHistories'");
      default:
        break;
    }
    throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
  }
}
