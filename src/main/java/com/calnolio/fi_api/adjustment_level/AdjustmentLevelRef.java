/*
 * Reference to a single adjustment level, created only through the of factories because its
 * constructors are private. It stores nothing beyond AdjustmentLevelElementRef, so serialization
 * just delegates to that class. Equality requires the other object to be exactly an
 * AdjustmentLevelRef before the inherited comparison runs.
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
 * Reference to an {@link AdjustmentLevel}.
 */
@EnhancedBySuperJava
final public class AdjustmentLevelRef extends AdjustmentLevelElementRef {
    public static AdjustmentLevelRef of(long id) {
        return new AdjustmentLevelRef(id);
    }

    /**
     * Use this factory to mark a level consolidatable, because of(id) always leaves the flag
     * false.
     */
    public static AdjustmentLevelRef of(long id, boolean consolidatable) {
        return new AdjustmentLevelRef(id, consolidatable);
    }


    /**
     * Class id 3464 selects this class's case in _ScottysAgent.load.
     */
    public static final BeamInfo<AdjustmentLevelRef> BEAM_INFO = BeamInfo.of(AdjustmentLevelRef.class, 779, 3464);

    @EnhancedBySuperJava
    private AdjustmentLevelRef(long id) {
        super(id);

        BEAM_INFO.validate(this);
    }

    @EnhancedBySuperJava
    private AdjustmentLevelRef(long id, boolean consolidatable) {
        super(id, consolidatable);

        BEAM_INFO.validate(this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected AdjustmentLevelRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(AdjustmentLevelRef ref, ValueWriter writer) throws IOException {
        AdjustmentLevelElementRef.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because of this exact class test, AdjustmentLevelGroup.includes cannot match one of its
        // members with a group ref.
        if (obj != null && getClass() == obj.getClass()) {
            return super.equals(obj);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Consistent with equals, which only ever narrows the inherited comparison.
        return super.hashCode();
    }
}
