/*
 * A Ref subtype with no state of its own, whose equality ignores the subtype, so any Ref with the
 * same oid counts as equal. of(oid) wraps a given oid and ofEmpty() uses oid -1. Beaming delegates
 * fully to Ref, and beamId reports (779, 5540).
 */
package com.calnolio.fi_api.common;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJava;

import java.io.IOException;

/**
 * A weak typed {@linkplain Ref}. Must only be used as a last resort, as this can reference a multitude of objects.
 */
@EnhancedBySuperJava
public final class GenericIdentifiableRef extends Ref {

    public static final BeamInfo<GenericIdentifiableRef> BEAM_INFO = BeamInfo.of(GenericIdentifiableRef.class, 779, 5540);

    public static GenericIdentifiableRef of(long oid) {
        return new GenericIdentifiableRef(oid);
    }

    public static GenericIdentifiableRef ofEmpty() {
        // Two empty refs equal each other, and an empty ref also equals any other Ref whose oid is
        // -1.
        return new GenericIdentifiableRef(-1L);
    }

    @EnhancedBySuperJava
    private GenericIdentifiableRef(long oid) {
        super(oid);
        BEAM_INFO.validate(this);
    }

    @Override
    @NoSuperJava
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // This uses instanceof rather than an exact class check, so from this side a FolderRef or
        // MasterCapableRef with the same oid also matches. A null argument fails the instanceof
        // test and yields false.
        if (obj instanceof Ref) {
            return oid == ((Ref) obj).oid;
        } else {
            return false;
        }
    }

    @Override
    @NoSuperJava
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected GenericIdentifiableRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(GenericIdentifiableRef ref, ValueWriter writer) throws IOException {
        Ref.$write(ref, writer);
    }
}
