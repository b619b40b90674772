/*
 * Group is a referenceable, persistent record that adds two lists to the ref and description held
 * by Referenceable: its consolidation dimension refs and its consolidation scope refs. The public
 * constructor passes the ref and description to the superclass, stores both lists and validates
 * the instance against BEAM_INFO. The reader constructor has the superclass read its part, using a
 * GroupRef reader for the ref, and then reads the two lists in a fixed order. $write writes the
 * superclass part and then the lists in that same order. Index-based field access serves
 * superclass indexes first, then the dimension list at offset 0 and the scope list at offset 1,
 * and rejects every set on either list.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Referenceable;

import java.io.IOException;

@EnhancedBySuperJava
public final class Group extends Referenceable<GroupRef> {
  /**
   * The consolidation dimensions of this group.
   */
  public final IList<ConsolidationDimensionRef> consolidationDimensionRefs;

  /**
   * A list of reference to ConsolidationScope objects.
   */
  public final IList<ConsolidationScopeRef> consolidationScopeRefs;

  // number of persistent fields declared by the superclasses
  @GeneratedBySuperJava
  private static final int superFieldCount = Referenceable._txn_staticFieldCount();

  @EnhancedBySuperJava
  public Group(GroupRef ref, String description,
               IList<ConsolidationDimensionRef> consolidationDimensionRefs,
               IList<ConsolidationScopeRef> consolidationScopeRefs) {
    super(ref, description);
    this.consolidationDimensionRefs = consolidationDimensionRefs;
    this.consolidationScopeRefs = consolidationScopeRefs;
    // Validation comes after both lists are assigned, so it sees the complete object.
    BEAM_INFO.validate(this);
  }

  /**
   * beamId returns this BEAM_INFO's id, and both constructors validate against it.
   */
  public static final BeamInfo<Group> BEAM_INFO = BeamInfo.of(Group.class, 779, 3922);

  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected Group(BeamableObjectReader reader) throws IOException {
    // The single GenericReader tells Referenceable to read its ref type argument as a GroupRef.
    super(reader, new GenericReader[]{valueReader -> valueReader.readBeamable(GroupRef.class)});
    // The reader is positioned once, and the scope list is read from the same reader right after
    // the dimension list. The two fields must therefore stay adjacent and in this order, matching
    // $write.
    ValueReader fieldReader = reader.position("consolidationDimensionRefs");
    consolidationDimensionRefs = fieldReader.readBeamable(IList.class,
      new GenericReader[]{valueReader -> valueReader.readBeamable(ConsolidationDimensionRef.class)});
    consolidationScopeRefs = fieldReader.readBeamable(IList.class,
      new GenericReader[]{valueReader -> valueReader.readBeamable(ConsolidationScopeRef.class)});
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(Group group, ValueWriter writer) throws IOException {
    // The superclass writes its fields first, with one writer for the ref type argument, which
    // mirrors the reader constructor.
    Referenceable.$write(group, writer,
      new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
    // writeBeamable returns the writer, so the chained call writes the scope list straight after
    // the dimension list, in the order the reader expects.
    writer.writeBeamable(group.consolidationDimensionRefs,
        new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)})
      .writeBeamable(group.consolidationScopeRefs,
        new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
  }

  @Override
  @GeneratedBySuperJava
  public Object _getFieldValue(int i) {
    if (i < superFieldCount) {
      return super._getFieldValue(i);
    }
    // With a superFieldCount of n, index n returns the dimension refs, n+1 returns the scope refs,
    // and n+2 or higher reaches the throw below.
    switch (i - superFieldCount) {
      case 0:
        return consolidationDimensionRefs;
      case 1:
        return consolidationScopeRefs;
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
      // Both lists are final, so each has its own error naming the field instead of an assignment.
      case 0:
        throw new IllegalStateException("can't change final field 'consolidationDimensionRefs'");
      case 1:
        throw new IllegalStateException("can't change final field 'consolidationScopeRefs'");
      default:
        break;
    }
    throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
  }
}
