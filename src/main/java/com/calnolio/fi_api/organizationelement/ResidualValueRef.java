/*
 * A typed reference to a ResidualValue that carries only the long id kept by
 * OrganizationElementRef. It is made with of(id) or read from a stream, is validated against
 * BEAM_INFO on both paths, and is written purely through the superclass's $write.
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
public final class ResidualValueRef extends OrganizationElementRef {

    @EnhancedBySuperJava
    private ResidualValueRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    public static ResidualValueRef of(long id) {
        return new ResidualValueRef(id);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ResidualValueRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ResidualValueRef object, ValueWriter writer) throws IOException {
        OrganizationElementRef.$write(object, writer);
    }


    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means a ref only equals a ref of exactly this class, so a
        // ResidualValueRef and a ref of another OrganizationElementRef subclass with the same id
        // are unequal; comparing the id itself is left to super.equals.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Delegates to the superclass so that refs super.equals treats as equal also hash alike.
        return super.hashCode();
    }

    public static final BeamInfo<ResidualValueRef> BEAM_INFO = BeamInfo.of(ResidualValueRef.class, 779, 6162);
}
