/*
 * Gives the typed reference to an OrganizationGroup, made from a numeric id with of;
 * OrganizationGroup.ref casts its ref to this type. It holds no state of its own, so serialization
 * covers only the inherited data. Equality requires the exact same class before deferring to the
 * superclass.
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
public final class OrganizationGroupRef extends OrganizationElementRef {
    public static final BeamInfo<OrganizationGroupRef> BEAM_INFO = BeamInfo.of(OrganizationGroupRef.class, 779, 5404);

    public static OrganizationGroupRef of(long id) {
        return new OrganizationGroupRef(id);
    }


    @EnhancedBySuperJava
    private OrganizationGroupRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected OrganizationGroupRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(OrganizationGroupRef object, ValueWriter writer) throws IOException {
        OrganizationElementRef.$write(object, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An OrganizationSubTotalRef with the same id fails here, because the classes differ.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Uses the same hash as the superclass, matching the delegated equals.
        return super.hashCode();
    }
}
