/*
 * Gives the typed reference to a ConsolidationUnitCancellationReference element, created from a
 * numeric id with of. It adds no state to OrganizationElementRef. It is a distinct type, so
 * equality is bound to the exact class, and serialization writes only the inherited data.
 */
package com.calnolio.fi_api.organizationelement;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;

@EnhancedBySuperJava
public final class ConsolidationUnitCancellationReferenceRef extends OrganizationElementRef {
    public static final BeamInfo<ConsolidationUnitCancellationReferenceRef> BEAM_INFO = BeamInfo.of(ConsolidationUnitCancellationReferenceRef.class, 779, 6164);

    @EnhancedBySuperJava
    private ConsolidationUnitCancellationReferenceRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    /**
     * This is the only public factory; both constructors are private or protected.
     */
    public static ConsolidationUnitCancellationReferenceRef of(long id) {
        return new ConsolidationUnitCancellationReferenceRef(id);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ConsolidationUnitCancellationReferenceRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ConsolidationUnitCancellationReferenceRef object, ValueWriter writer) throws IOException {
        OrganizationElementRef.$write(object, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class test keeps refs of different kinds apart, so this ref and an
        // OrganizationGroupRef made from the same id are never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Delegates so that the hash stays consistent with the delegated equals.
        return super.hashCode();
    }
}
