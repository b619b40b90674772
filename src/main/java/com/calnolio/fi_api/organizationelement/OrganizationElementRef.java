/*
 * Serves as the abstract id-based reference type for organization elements, between
 * FinancialValueHolderRef and the concrete ref kinds. It keeps no state of its own. Its equality
 * first requires the exact same runtime class, then defers to the superclass.
 */
package com.calnolio.fi_api.organizationelement;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.values.query.FinancialValueHolderRef;

import java.io.IOException;

@EnhancedBySuperJava
public abstract class OrganizationElementRef extends FinancialValueHolderRef {
    public static final BeamInfo<OrganizationElementRef> BEAM_INFO = BeamInfo.ofAbstract(OrganizationElementRef.class, 779, 5406);

    @EnhancedBySuperJava
    protected OrganizationElementRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    protected OrganizationElementRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(OrganizationElementRef ref, ValueWriter writer) throws IOException {
        FinancialValueHolderRef.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because getClass is compared, two refs of different concrete kinds are never equal, even
        // when both were made from the same id.
        if (o != null && getClass() == o.getClass()) {
            return super.equals(o);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Kept as the superclass hash so it stays consistent with equals.
        return super.hashCode();
    }
}
