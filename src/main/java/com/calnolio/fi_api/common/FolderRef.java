/*
 * A Ref subtype for folders that adds no state of its own: the oid goes to Ref, and its BEAM_INFO
 * pair (779, 4514) is what beamId reports. Beaming reads and writes only what the Ref reader
 * constructor and Ref.$write handle. of(oid) is the public way to build one.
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
 * A strong typed {@linkplain Ref} to a folder.
 */
@EnhancedBySuperJava
public final class FolderRef extends Ref {

    public static FolderRef of(long oid) {
        return new FolderRef(oid);
    }

    public static final BeamInfo<FolderRef> BEAM_INFO = BeamInfo.of(FolderRef.class, 779, 4514);

    @EnhancedBySuperJava
    private FolderRef(long oid) {
        super(oid);
        BEAM_INFO.validate(this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected FolderRef(BeamableObjectReader reader) throws IOException {
        // Nothing is read beyond Ref's fields, which matches $write delegating entirely to
        // Ref.$write.
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(FolderRef ref, ValueWriter writer) throws IOException {
        Ref.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only another FolderRef can be equal. A different Ref subtype with the same oid is
        // rejected before Ref.equals is consulted.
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
