/*
 * Holds a single adjustment level: a referenceable element whose type is fixed at construction,
 * plus the code that writes, reads and indexes its one field. Writing runs
 * AdjustmentLevelElement.$write first and then appends the type. The reading constructor takes the
 * inherited fields through super(reader) before it reads the type at the position named
 * "adjustmentLevelElementType", so reading and writing follow the same order. Field indexes below
 * fieldOffset belong to the superclasses, and the index equal to fieldOffset is the type.
 */
package com.calnolio.fi_api.adjustment_level;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;

/**
 * An adjustment level element with a fixed {@link AdjustmentLevelElementType}.
 */
@EnhancedBySuperJava
public final class AdjustmentLevel extends AdjustmentLevelElement {
    /**
     * Class id 3916 is the case in _ScottysAgent.load that registers this class's reading
     * constructor and $write.
     */
    public static final BeamInfo<AdjustmentLevel> BEAM_INFO = BeamInfo.of(AdjustmentLevel.class, 779, 3916);

    private final AdjustmentLevelElementType adjustmentLevelElementType;

    // Index of the first field declared in this class
    @GeneratedBySuperJava
    private static final int fieldOffset = AdjustmentLevelElement._txn_staticFieldCount();

    @EnhancedBySuperJava
    public AdjustmentLevel(AdjustmentLevelRef ref, String description, AdjustmentLevelElementType adjustmentLevelElementType) {
        super(ref, description);
        this.adjustmentLevelElementType = adjustmentLevelElementType;

        BEAM_INFO.validate(this);
    }

    @Override
    public AdjustmentLevelRef ref() {
        // The public constructor accepts only an AdjustmentLevelRef, so objects built through it
        // pass this cast.
        return (AdjustmentLevelRef)super.ref();
    }

    @Override
    public AdjustmentLevelElementType getAdjustmentLevelElementType() {
        return adjustmentLevelElementType;
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected AdjustmentLevel(BeamableObjectReader reader) throws IOException {
        super(reader);
        adjustmentLevelElementType = (AdjustmentLevelElementType) reader.position("adjustmentLevelElementType")
                .readBeamable(AdjustmentLevelElementType.class);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(AdjustmentLevel level, ValueWriter writer) throws IOException {
        AdjustmentLevelElement.$write(level, writer);
        writer.writeBeamable(level.adjustmentLevelElementType);
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int index) {
        // Example: with two inherited fields, fieldOffset is 2, so indexes 0 and 1 go to the
        // superclass, 2 returns the type, and 3 or more falls through to the exception.
        if (index < fieldOffset) {
            return super._getFieldValue(index);
        }
        switch (index - fieldOffset) {
            case 0:
                return adjustmentLevelElementType;
            default:
                break;
        }
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int index, Object value) {
        if (index < fieldOffset) {
            super._setFieldValue(index, value);
            return;
        }
        switch (index - fieldOffset) {
            case 0:
                // The type is final, so a write to its index is refused with an exception rather
                // than ignored.
                throw new IllegalStateException("can't change final field 'adjustmentLevelElementType'");
            default:
                break;
        }
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
}
