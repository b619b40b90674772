/*
 * A reference to a partner group, identified by a long id. It adds no state to PartnerRef:
 * constructing, reading and writing all go through the parent and then check against this type's
 * BEAM_INFO. Equality requires the exact same runtime class before applying the parent's rules. As
 * a result, a group ref is never equal to an item ref that has the same id.
 */
package com.calnolio.fi_api.partner;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;

@EnhancedBySuperJava
public final class PartnerGroupRef extends PartnerRef {
    /**
     * Concrete beam info in namespace 779 with type 5534, registered in the agent under
     * PartnerRef.
     */
    public static final BeamInfo<PartnerGroupRef> BEAM_INFO = BeamInfo.of(PartnerGroupRef.class, 779, 5534);

    public static PartnerGroupRef of(long id) {
        return new PartnerGroupRef(id);
    }

    @EnhancedBySuperJava
    private PartnerGroupRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected PartnerGroupRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(PartnerGroupRef ref, ValueWriter writer) throws IOException {
        // Nothing beyond what PartnerRef writes, since this type has no fields of its own.
        PartnerRef.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            return super.equals(other);
        } else {
            return false;
        }
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Refs of different classes with the same id may share a hash code, but equals still tells
        // them apart.
        return super.hashCode();
    }
}
