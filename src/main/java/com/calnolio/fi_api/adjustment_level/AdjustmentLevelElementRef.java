/*
 * Shared base for the two adjustment level reference types, adding one consolidatable flag to Ref.
 * The flag is written after Ref's fields and read back from the position "isConsolidatable", the
 * same name _ScottysAgent registers as field 0. The constructors are package-private, so callers
 * get refs from the of factories in AdjustmentLevelRef and AdjustmentLevelGroupRef.
 */
package com.calnolio.fi_api.adjustment_level;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJava;
import com.calnolio.fi_api.common.Ref;

import java.io.IOException;

/**
 * Reference to an {@link AdjustmentLevelElement}.
 */
@EnhancedBySuperJava
abstract public class AdjustmentLevelElementRef extends Ref {
    public static final BeamInfo<AdjustmentLevelElementRef> BEAM_INFO = BeamInfo.ofAbstract(AdjustmentLevelElementRef.class, 779, 3900);

    private final boolean consolidatable;

    @EnhancedBySuperJava
    AdjustmentLevelElementRef(long id) {
        super(id);
        // A ref made without a flag, such as AdjustmentLevelRef.of(5), is not consolidatable.
        consolidatable = false;

        BEAM_INFO.validate(this);
    }

    @EnhancedBySuperJava
    AdjustmentLevelElementRef(long id, boolean consolidatable) {
        super(id);
        this.consolidatable = consolidatable;

        BEAM_INFO.validate(this);
    }

    public boolean isConsolidatable() {
        return consolidatable;
    }

    @Override
    @NoSuperJava
    public boolean equals(Object obj) {
        // Plain delegation to Ref; each subclass adds the check that both objects have exactly the
        // same class.
        return super.equals(obj);
    }

    @Override
    @NoSuperJava
    public int hashCode() {
        return super.hashCode();
    }

    @GeneratedBySuperJava
    protected AdjustmentLevelElementRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        consolidatable = reader.position("isConsolidatable").readBoolean();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(AdjustmentLevelElementRef ref, ValueWriter writer) throws IOException {
        Ref.$write(ref, writer);
        writer.writeBoolean(ref.consolidatable);
    }
}
