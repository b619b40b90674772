/*
 * A Ref subtype that carries only the oid passed to Ref and is identified by beam id (779, 4508).
 * Construction goes through of(oid). Reading and writing delegate entirely to Ref, so its encoded
 * fields are Ref's alone.
 */
package com.calnolio.fi_api.common;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;

/**
 * A strong typed {@linkplain Ref} for master types.
 */
@EnhancedBySuperJava
public final class MasterCapableRef extends Ref {

    public static final BeamInfo<MasterCapableRef> BEAM_INFO = BeamInfo.of(MasterCapableRef.class, 779, 4508);

    public static MasterCapableRef of(long oid) {
        return new MasterCapableRef(oid);
    }

    @EnhancedBySuperJava
    private MasterCapableRef(long oid) {
        super(oid);
        BEAM_INFO.validate(this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected MasterCapableRef(BeamableObjectReader reader) throws IOException {
        // Reads nothing beyond what the Ref reader constructor consumes, mirroring $write.
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(MasterCapableRef ref, ValueWriter writer) throws IOException {
        Ref.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so a FolderRef or GenericIdentifiableRef with the same oid is
        // not equal here. GenericIdentifiableRef.equals, called on that other object, would accept
        // this one.
        if (o != null && getClass() == o.getClass()) {
            return super.equals(o);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        return super.hashCode();
    }
}
