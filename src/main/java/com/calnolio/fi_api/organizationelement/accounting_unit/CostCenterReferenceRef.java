/*
 * Identifies an organization element of the cost-center-reference kind by a long id and lets it
 * travel through the scotty beam mechanism. Instances come from of(id) or from the protected
 * reader constructor used when reading, and both paths check the new object against BEAM_INFO.
 * Writing adds nothing beyond OrganizationElementRef.$write, so the id held by the superclass is
 * the whole payload.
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
 * Reference to {@link CostCenterReference}.
 */
@EnhancedBySuperJava
public final class CostCenterReferenceRef extends OrganizationElementRef {

    @NotNull
    public static CostCenterReferenceRef of(long id) {
        return new CostCenterReferenceRef(id);
    }

    @EnhancedBySuperJava
    private CostCenterReferenceRef(long id) {
        super(id);
        // Checked only after super(id) has stored the id, so validation sees a complete object.
        BEAM_INFO.validate(this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    /***** scotty beamable *****/

    @GeneratedBySuperJava
    protected CostCenterReferenceRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(CostCenterReferenceRef ref, ValueWriter writer) throws IOException {
        OrganizationElementRef.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring the exact class means a ReportingEntityReferenceRef with the same id never
        // compares equal to this ref.
        if (o == null || getClass() != o.getClass()) return false;
        return super.equals(o);
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        return super.hashCode();
    }


    /**
     * Folder 0x30b and object 0x1523 combine to 0x0000030b00001523L, the id under which
     * _ScottysAgent.load registers this class.
     */
    public final static BeamInfo<CostCenterReferenceRef> BEAM_INFO = BeamInfo.of(CostCenterReferenceRef.class, 0x0000030b, 0x00001523);
}
