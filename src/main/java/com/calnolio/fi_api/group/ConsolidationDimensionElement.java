/*
 * Holds one element of a consolidation dimension: its ref and name (via Referenceable), a
 * back-reference to the owning dimension and an optional partner ref. Instances are built directly
 * or read from a BeamableObjectReader. $write emits the dimension ref and then the partner ref, in
 * the order the reading constructor consumes them. Positional field access goes to Referenceable
 * for low indices and covers the two fields here above that, with writes to them refused.
 */
package com.calnolio.fi_api.group;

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
import com.calnolio.fi_api.partner.PartnerItemRef;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class ConsolidationDimensionElement extends Referenceable<ConsolidationDimensionElementRef> {
    @GeneratedBySuperJava
    private static final int inheritedFieldCount = Referenceable._txn_staticFieldCount();
    public static final BeamInfo<ConsolidationDimensionElement> BEAM_INFO = BeamInfo.of(ConsolidationDimensionElement.class, 779, 3926);
    public final ConsolidationDimensionRef consolidationDimensionRef;
    /**
     * Null when the element has no partner, so callers must allow for that.
     */
    @Nullable
    public final PartnerItemRef partnerRef;

    @EnhancedBySuperJava
    public ConsolidationDimensionElement(ConsolidationDimensionElementRef ref, String name, ConsolidationDimensionRef consolidationDimensionRef, @Nullable PartnerItemRef partnerRef) {
        super(ref, name);
        this.consolidationDimensionRef = consolidationDimensionRef;
        this.partnerRef = partnerRef;
        // Checks the instance once both of its own fields are assigned.
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ConsolidationDimensionElement(BeamableObjectReader reader) throws IOException {
        // Tells Referenceable to read its ref as a ConsolidationDimensionElementRef.
        super(
            reader,
            new GenericReader[]{(it) -> it.readBeamable(ConsolidationDimensionElementRef.class)}
        );
        // Reading starts at consolidationDimensionRef and then takes partnerRef, the same order
        // $write uses.
        ValueReader values = reader.position("consolidationDimensionRef");
        consolidationDimensionRef = values.readBeamable(ConsolidationDimensionRef.class);
        // readNullable lets the stream carry an absent partner, which comes back as null.
        partnerRef = values.readNullable((it) -> it.readBeamable(PartnerItemRef.class));
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ConsolidationDimensionElement self, ValueWriter writer) throws IOException {
        Referenceable.$write(
            self, 
            writer, 
            new GenericWriter[]{(it, value) -> it.writeBeamable((Beamable) value)}
        );
        writer
            .writeBeamable(self.consolidationDimensionRef)
            .writeBeamable(self.partnerRef);
    }

    @GeneratedBySuperJava
    @Override
    public Object _getFieldValue(int fieldIndex) {
        try {
            // Example: with offset k, index k yields the dimension ref and k+1 the partner ref,
            // which may be null.
            if (fieldIndex < inheritedFieldCount)
                return super._getFieldValue(fieldIndex);
            switch (fieldIndex - inheritedFieldCount) {
                case 0:
                    return this.consolidationDimensionRef;
                case 1:
                    return this.partnerRef;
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
            // Both declared fields are final, so any index at or above the offset throws.
            switch (fieldIndex - inheritedFieldCount) {
                case 0:
                    throw new IllegalStateException("can't change final field 'consolidationDimensionRef'");
                case 1:
                    throw new IllegalStateException("can't change final field 'partnerRef'");
                default:
                    throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
            }
        } catch (IllegalStateException e) {
            throw unwrap(e);
        }
    }

    /**
     * Returns the exception unchanged, so the catch rethrows exactly what was thrown.
     */
    private static IllegalStateException unwrap(IllegalStateException e) {
        return e;
    }
}
