/*
 * A typed reference to a RestrictedOrganizationGroup that carries only the long id held by
 * OrganizationElementRef; RestrictedOrganizationGroup.ref() casts its result to this type. It is
 * made with of(id) or read from a stream, is validated against BEAM_INFO on both paths, and leaves
 * writing entirely to the superclass.
 */
package com.calnolio.fi_api.organizationelement;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class RestrictedOrganizationGroupRef extends OrganizationElementRef {

    @NotNull
    public static RestrictedOrganizationGroupRef of(long id) {
        return new RestrictedOrganizationGroupRef(id);
    }

    @EnhancedBySuperJava
    private RestrictedOrganizationGroupRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected RestrictedOrganizationGroupRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(RestrictedOrganizationGroupRef object, ValueWriter writer) throws IOException {
        OrganizationElementRef.$write(object, writer);
    }


    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires exactly this class, so a ref of another OrganizationElementRef subclass with
        // the same id is not equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Stays consistent with equals by deferring to the same superclass state.
        return super.hashCode();
    }

    public static final BeamInfo<RestrictedOrganizationGroupRef> BEAM_INFO = BeamInfo.of(RestrictedOrganizationGroupRef.class, 779, 5465);
}
