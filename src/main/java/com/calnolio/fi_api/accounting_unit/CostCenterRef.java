/*
 * Typed identifier for a single cost center, created through of(long) or read from a
 * BeamableObjectReader. It is serialized through AccountingUnitRef.$write alone because it
 * declares no fields of its own. Each constructor finishes by validating against BEAM_INFO.
 */
package com.calnolio.fi_api.accounting_unit;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;

@EnhancedBySuperJava
public final class CostCenterRef extends AccountingUnitRef {
    public static final BeamInfo<CostCenterRef> BEAM_INFO = BeamInfo.of(CostCenterRef.class, 779, 3467);

    public static CostCenterRef of(long id) {
        return new CostCenterRef(id);
    }

    @EnhancedBySuperJava
    private CostCenterRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected CostCenterRef(BeamableObjectReader r) throws IOException {
        super(r);
        r.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(CostCenterRef self, ValueWriter v) throws IOException {
        AccountingUnitRef.$write(self, v);
    }

    @GeneratedBySuperJava
    @Override
    public boolean equals(final Object o) {
        // The exact class check means a CostCenterRef never equals a CostCenterGroupRef. hashCode
        // is left to the superclass, so equal refs still hash alike while refs of different
        // classes may collide.
        return this == o || (o != null && getClass() == o.getClass() && super.equals(o));
    }

    @GeneratedBySuperJava
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
