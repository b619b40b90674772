/*
 * A reference to a single partner item, identified by a long id. Construction, reading and writing
 * go through PartnerRef and then check against this type's BEAM_INFO. Equality requires the exact
 * same runtime class, so an item ref and a group ref with the same id are not equal.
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
public final class PartnerItemRef extends PartnerRef {
    public static PartnerItemRef of(long id) {
        // Calling this static method first completes class initialization, so BEAM_INFO, although
        // declared below, is already set when the constructor validates.
        return new PartnerItemRef(id);
    }

    /**
     * Concrete beam info in namespace 779 with type 3459, registered in the agent under
     * PartnerRef.
     */
    public static final BeamInfo<PartnerItemRef> BEAM_INFO = BeamInfo.of(PartnerItemRef.class, 779, 3459);

    @EnhancedBySuperJava
    private PartnerItemRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected PartnerItemRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(PartnerItemRef ref, ValueWriter writer) throws IOException {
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
        // Keeps the parent's hash, so equal refs share it; it does not separate the item class
        // from the group class.
        return super.hashCode();
    }
}
