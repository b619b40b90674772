/*
 * Gives the typed reference to an OrganizationSubTotal, made from a numeric id with of. It adds no
 * state to OrganizationElementRef. Serialization writes only inherited data, and equality first
 * requires the exact same class, then defers to the superclass.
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
public final class OrganizationSubTotalRef extends OrganizationElementRef {

    public static final BeamInfo<OrganizationSubTotalRef> BEAM_INFO = BeamInfo.of(OrganizationSubTotalRef.class, 779, 6163);

    @EnhancedBySuperJava
    private OrganizationSubTotalRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }
    /**
     * This is the only public way to create one, because the constructor is private.
     */
    public static OrganizationSubTotalRef of(long id) {
        return new OrganizationSubTotalRef(id);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected OrganizationSubTotalRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(OrganizationSubTotalRef object, ValueWriter writer) throws IOException {
        OrganizationElementRef.$write(object, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Refs of other kinds, such as an OrganizationGroupRef with the same id, are rejected here
        // because getClass differs.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Delegates to keep the hash consistent with the delegated equals.
        return super.hashCode();
    }
}
