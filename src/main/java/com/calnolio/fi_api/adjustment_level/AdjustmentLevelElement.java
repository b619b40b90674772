/*
 * Base for adjustment levels and groups that stores no fields beyond Referenceable and adds only a
 * ref-equality membership test and an abstract element type that each subclass supplies. Its field
 * count is taken from Referenceable, and subclasses read it through _txn_staticFieldCount to learn
 * where their own field indexes start. Serialization hands Referenceable one reader and one writer
 * for its single type argument, so the ref is read back as an AdjustmentLevelElementRef.
 */
package com.calnolio.fi_api.adjustment_level;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Referenceable;

import java.io.IOException;

/**
 * Common base of adjustment levels and adjustment level groups.
 */
@EnhancedBySuperJava
public abstract class AdjustmentLevelElement extends Referenceable<AdjustmentLevelElementRef> {
    public static final BeamInfo<AdjustmentLevelElement> BEAM_INFO = BeamInfo.ofAbstract(AdjustmentLevelElement.class, 779, 3913);

    // Number of fields up to this class; it declares none of its own
    @GeneratedBySuperJava
    private static final int staticFieldCount = Referenceable._txn_staticFieldCount();

    @EnhancedBySuperJava
    public AdjustmentLevelElement(AdjustmentLevelElementRef ref, String description) {
        super(ref, description);

        BEAM_INFO.validate(this);
    }

    /**
     * Base case: an element includes only the ref it is identified by, and AdjustmentLevelGroup
     * widens this to its members.
     */
    public boolean includes(AdjustmentLevelElementRef elementRef) {
        return ref().equals(elementRef);
    }

    /**
     * AdjustmentLevel returns its stored value, while AdjustmentLevelGroup derives one from its
     * members.
     */
    public abstract AdjustmentLevelElementType getAdjustmentLevelElementType();

    @GeneratedBySuperJava
    protected AdjustmentLevelElement(BeamableObjectReader reader) throws IOException {
        super(reader,
                new GenericReader[]{in -> in.readBeamable(AdjustmentLevelElementRef.class)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(AdjustmentLevelElement element, ValueWriter writer) throws IOException {
        Referenceable.$write(element, writer,
                new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)});
    }

    @GeneratedBySuperJava
    protected static int _txn_staticFieldCount() {
        // AdjustmentLevel and AdjustmentLevelGroup read this value as their fieldOffset, the index
        // of their first own field.
        return staticFieldCount;
    }

    /**
     * The three constants are DEFAULT, PROPORTIONED and CONSOLIDATION, and _ScottysAgent registers
     * this enum under class id 4391 with only its name.
     */
    @EnhancedBySuperJava
    public enum AdjustmentLevelElementType implements BeamableEnum {
        DEFAULT,
        PROPORTIONED,
        CONSOLIDATION;

        public static final BeamInfo<AdjustmentLevelElementType> BEAM_INFO = BeamInfo.ofEnum(AdjustmentLevelElementType.class, 779, 4391);

        @GeneratedBySuperJava
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }
    }
}
