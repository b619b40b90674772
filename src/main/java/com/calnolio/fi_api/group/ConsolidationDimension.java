/*
 * Holds a consolidation dimension as an immutable record: its ref and name (kept by
 * Referenceable), the owning group, an ordered set of element refs and a set of scope refs. It is
 * built either directly or from a BeamableObjectReader. $write emits the fields in the same order
 * the reading constructor consumes them, so the two must change together. _getFieldValue and
 * _setFieldValue expose fields by position after the inherited ones, and setting any field
 * declared here is refused.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.set.ISet;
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
public final class ConsolidationDimension extends Referenceable<ConsolidationDimensionRef> {
    @GeneratedBySuperJava
    private static final int inheritedFieldCount = Referenceable._txn_staticFieldCount();
    /**
     * Identity returned by beamId() and used for validation in both constructors.
     */
    public static final BeamInfo<ConsolidationDimension> BEAM_INFO = BeamInfo.of(ConsolidationDimension.class, 779, 3908);
    public final GroupRef groupRef;
    public final IListSet<ConsolidationDimensionElementRef> consolidationDimensionElementRefs;
    public final ISet<ConsolidationScopeRef> consolidationScopeRefs;

    @EnhancedBySuperJava
    public ConsolidationDimension(
        ConsolidationDimensionRef ref,
        String name,
        GroupRef groupRef,
        ISet<ConsolidationScopeRef> consolidationScopeRefs,
        IListSet<ConsolidationDimensionElementRef> consolidationDimensionElementRefs
    ) {
        // Ref and name are handed to Referenceable, which stores them.
        super(ref, name);        
        this.groupRef = groupRef;
        this.consolidationScopeRefs = consolidationScopeRefs;
        this.consolidationDimensionElementRefs = consolidationDimensionElementRefs;
        // Runs only after all three fields are assigned, so the check sees a fully built object.
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ConsolidationDimension(BeamableObjectReader reader) throws IOException {
        // The reader array tells Referenceable how to read its ref type argument, here a
        // ConsolidationDimensionRef.
        super(
            reader,
            new GenericReader[]{(it) -> it.readBeamable(ConsolidationDimensionRef.class)}
        );
        // Values are read in stream order starting at groupRef, then element refs, then scope
        // refs. This differs from the public constructor's parameter order; it must match $write,
        // not the constructor.
        ValueReader values = reader.position("groupRef");
        groupRef = values.readBeamable(GroupRef.class);
        // The double cast turns the raw IListSet class into the parameterized type, and the inner
        // reader decodes each element.
        consolidationDimensionElementRefs = values.readBeamable(
            (Class<IListSet<ConsolidationDimensionElementRef>>) (Class<?>) IListSet.class,
            new GenericReader[]{(it) -> it.readBeamable(ConsolidationDimensionElementRef.class)}
        );
        consolidationScopeRefs = values.readBeamable(
            (Class<ISet<ConsolidationScopeRef>>) (Class<?>) ISet.class,
            new GenericReader[]{(it) -> it.readBeamable(ConsolidationScopeRef.class)}
        );
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ConsolidationDimension self, ValueWriter writer) throws IOException {
        // Writes the inherited ref and name first, mirroring the super(reader, ...) call in the
        // reading constructor.
        Referenceable.$write(
            self, 
            writer, 
            new GenericWriter[]{(it, value) -> it.writeBeamable((Beamable) value)}
        );
        writer
            .writeBeamable(self.groupRef)
            .writeBeamable(
                self.consolidationDimensionElementRefs,
                new GenericWriter[]{(it, value) -> it.writeBeamable((Beamable) value)}
            )
            .writeBeamable(
                self.consolidationScopeRefs,
                new GenericWriter[]{(it, value) -> it.writeBeamable((Beamable) value)}
            );
    }

    @GeneratedBySuperJava
    @Override
    public Object _getFieldValue(int fieldIndex) {
        try {
            // Example: with inheritedFieldCount k, index k returns groupRef, k+1 the element refs
            // and k+2 the scope refs; anything past k+2 falls to the default branch.
            if (fieldIndex < inheritedFieldCount)
                return super._getFieldValue(fieldIndex);
            switch (fieldIndex - inheritedFieldCount) {
                case 0:
                    return this.groupRef;
                case 1:
                    return this.consolidationDimensionElementRefs;
                case 2:
                    return this.consolidationScopeRefs;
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
            // Every field declared here is final, so each of its indices is rejected; only
            // inherited indices can reach a setter.
            switch (fieldIndex - inheritedFieldCount) {
                case 0:
                    throw new IllegalStateException("can't change final field 'groupRef'");
                case 1:
                    throw new IllegalStateException("can't change final field 'consolidationDimensionElementRefs'");
                case 2:
                    throw new IllegalStateException("can't change final field 'consolidationScopeRefs'");
                default:
                    throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
            }
        } catch (IllegalStateException e) {
            throw unwrap(e);
        }
    }

    /**
     * Returns its argument as is, so the catch blocks above rethrow the original exception
     * unchanged.
     */
    private static IllegalStateException unwrap(IllegalStateException e) {
        return e;
    }
}
