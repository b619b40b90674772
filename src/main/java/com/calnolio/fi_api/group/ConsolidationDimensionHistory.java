/*
 * Groups the quota histories of a consolidation dimension's elements under that dimension's ref,
 * as a map from element ref to ConsolidationDimensionElementHistory. It is built directly or read
 * from a BeamableObjectReader. $write writes the dimension ref and then the map, in the order the
 * reading constructor reads them. Equality and hashing use both fields, so two instances match
 * only when the ref and the whole map match. Positional field access defers inherited indices to
 * PersistentBeamableObject and refuses to change the two fields declared here.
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
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;
import java.util.Objects;

@EnhancedBySuperJava
public final class ConsolidationDimensionHistory extends PersistentBeamableObject {
    @GeneratedBySuperJava
    private static final int inheritedFieldCount = PersistentBeamableObject._txn_staticFieldCount();
    public static final BeamInfo<ConsolidationDimensionHistory> BEAM_INFO = BeamInfo.of(ConsolidationDimensionHistory.class, 779, 3934);
    public final ConsolidationDimensionRef consolidationDimensionRef;
    public final IMap<ConsolidationDimensionElementRef, ConsolidationDimensionElementHistory> consolidationDimensionElementHistories;

    @EnhancedBySuperJava
    public ConsolidationDimensionHistory(
        ConsolidationDimensionRef consolidationDimensionRef,
        IMap<ConsolidationDimensionElementRef, ConsolidationDimensionElementHistory> consolidationDimensionElementHistories
    ) {
        
        // The superclass is initialised by its no-argument constructor, and validation runs once
        // both fields are set.
        this.consolidationDimensionRef = consolidationDimensionRef;
        this.consolidationDimensionElementHistories = consolidationDimensionElementHistories;
        BEAM_INFO.validate(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        final ConsolidationDimensionHistory that = (ConsolidationDimensionHistory) o;
        // The map is compared with its own equals; the element histories inside compare
        // investmentRef and their changes.
        return Objects.equals(consolidationDimensionRef, that.consolidationDimensionRef) && Objects.equals(consolidationDimensionElementHistories, that.consolidationDimensionElementHistories);
    }
    
    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal instances get equal hashes.
        return Objects.hash(consolidationDimensionRef, consolidationDimensionElementHistories);
    }
    

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ConsolidationDimensionHistory(BeamableObjectReader reader) throws IOException {
        // The superclass reads its own state first; unlike the Referenceable subclasses, no type
        // readers are passed.
        super(reader);
        // Stream order is consolidationDimensionRef and then the map, the same order $write uses.
        ValueReader values = reader.position("consolidationDimensionRef");
        consolidationDimensionRef = values.readBeamable(ConsolidationDimensionRef.class);
        // Two readers are given for the map: the first decodes keys as element refs, the second
        // decodes values as element histories.
        consolidationDimensionElementHistories = values.readBeamable(
            (Class<IMap<ConsolidationDimensionElementRef, ConsolidationDimensionElementHistory>>) (Class<?>) IMap.class,
            new GenericReader[]{(it) -> it.readBeamable(ConsolidationDimensionElementRef.class), (it) -> it.readBeamable(ConsolidationDimensionElementHistory.class)}
        );
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ConsolidationDimensionHistory self, ValueWriter writer) throws IOException {
        // Only the two fields declared here are written, in the order the reading constructor
        // expects.
        writer
            .writeBeamable(self.consolidationDimensionRef)
            .writeBeamable(
                self.consolidationDimensionElementHistories,
                new GenericWriter[]{(it, value) -> it.writeBeamable((Beamable) value), (it, value) -> it.writeBeamable((Beamable) value)}
            );
    }

    @GeneratedBySuperJava
    @Override
    public Object _getFieldValue(int fieldIndex) {
        try {
            // Example: with offset k, index k returns the dimension ref and k+1 the history map.
            if (fieldIndex < inheritedFieldCount)
                return super._getFieldValue(fieldIndex);
            switch (fieldIndex - inheritedFieldCount) {
                case 0:
                    return this.consolidationDimensionRef;
                case 1:
                    return this.consolidationDimensionElementHistories;
                default:
                    throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
            }
        } catch (IllegalStateException e) {
            throw unwrap(e);
        }
    }

    @GeneratedBySuperJava
    @Override
    public void _setFieldValue(int fieldIndex, Object value) {
        try {
            if (fieldIndex < inheritedFieldCount) {
                super._setFieldValue(fieldIndex, value);
                return;
            }
            // Both declared fields are final, so every index from the offset on is rejected.
            switch (fieldIndex - inheritedFieldCount) {
                case 0:
                    throw new IllegalStateException("can't change final field 'consolidationDimensionRef'");
                case 1:
                    throw new IllegalStateException("can't change final field 'consolidationDimensionElementHistories'");
                default:
                    throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
            }
        } catch (IllegalStateException e) {
            throw unwrap(e);
        }
    }

    /**
     * Hands back the same exception, so the catch clauses rethrow it unchanged.
     */
    private static IllegalStateException unwrap(IllegalStateException e) {
        return e;
    }
}
