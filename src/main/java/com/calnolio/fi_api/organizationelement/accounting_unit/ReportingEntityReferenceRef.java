/*
 * A long-id handle that points at a ReportingEntityReference, and the type that
 * ReportingEntityReference.ref() casts to. It is built by of(id) or by the protected reader
 * constructor during deserialization, and each path validates against BEAM_INFO. Serialization
 * delegates wholly to OrganizationElementRef.$write.
 */
package com.calnolio.fi_api.organizationelement.accounting_unit;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.organizationelement.OrganizationElementRef;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Reference to {@link ReportingEntityReference}.
 */
@EnhancedBySuperJava
public final class ReportingEntityReferenceRef extends OrganizationElementRef {

    @NotNull
    public static ReportingEntityReferenceRef of(long id) {
        return new ReportingEntityReferenceRef(id);
    }

    @EnhancedBySuperJava
    private ReportingEntityReferenceRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        // Every instance reports the same class-level beam id, 0x0000030b00001521, built from
        // folder 0x30b and object 0x1521.
        return BEAM_INFO.beamId();
    }

    /***** scotty beamable *****/

    @GeneratedBySuperJava
    protected ReportingEntityReferenceRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ReportingEntityReferenceRef ref, ValueWriter writer) throws IOException {
        // No extra fields are written, so the output equals that of the base ref for the same id.
        OrganizationElementRef.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means refs of different kinds that share an id are never equal.
        // hashCode may still coincide for them, which the equals contract allows.
        if (o == null || getClass() != o.getClass()) return false;
        return super.equals(o);
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        return super.hashCode();
    }


    public final static BeamInfo<ReportingEntityReferenceRef> BEAM_INFO = BeamInfo.of(ReportingEntityReferenceRef.class, 0x0000030b, 0x00001521);

}
