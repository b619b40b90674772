/*
 * Typed identifier for a cost center group, made from a long id through of() or read from a
 * BeamableObjectReader. It adds no fields to AccountingUnitRef, so $write only delegates. Both
 * constructors validate against BEAM_INFO after the superclass has set its state.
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
public final class CostCenterGroupRef extends AccountingUnitRef {
    public static final BeamInfo<CostCenterGroupRef> BEAM_INFO = BeamInfo.of(CostCenterGroupRef.class, 779, 5870);

    public static CostCenterGroupRef of(long id) {
        return new CostCenterGroupRef(id);
    }

    @EnhancedBySuperJava
    private CostCenterGroupRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected CostCenterGroupRef(BeamableObjectReader r) throws IOException {
        super(r);
        r.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(CostCenterGroupRef self, ValueWriter v) throws IOException {
        AccountingUnitRef.$write(self, v);
    }

    @GeneratedBySuperJava
    @Override
    public boolean equals(final Object o) {
        // Comparing classes keeps a CostCenterGroupRef from equalling a CostCenterRef, its sibling
        // AccountingUnitRef type, even where super.equals would accept both.
        return this == o || (o != null && getClass() == o.getClass() && super.equals(o));
    }

    @GeneratedBySuperJava
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
