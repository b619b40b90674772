/*
 * Typed identifier for a consolidation reporting entity. It is created from a long id through of()
 * or rebuilt from a BeamableObjectReader. $write adds nothing beyond FinancialAreaRef's fields.
 * Both constructors check the instance against BEAM_INFO once the superclass has set its state.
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
public final class ConsolidationReportingEntityRef extends FinancialAreaRef {
    public static final BeamInfo<ConsolidationReportingEntityRef> BEAM_INFO = BeamInfo.of(ConsolidationReportingEntityRef.class, 779, 5614);

    public static ConsolidationReportingEntityRef of(long id) {
        return new ConsolidationReportingEntityRef(id);
    }

    @EnhancedBySuperJava
    private ConsolidationReportingEntityRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ConsolidationReportingEntityRef(BeamableObjectReader r) throws IOException {
        super(r);
        r.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ConsolidationReportingEntityRef self, ValueWriter v) throws IOException {
        FinancialAreaRef.$write(self, v);
    }

    @GeneratedBySuperJava
    @Override
    public boolean equals(final Object o) {
        // The getClass comparison keeps this ref unequal to any other FinancialAreaRef subclass,
        // even when super.equals would match. hashCode stays the superclass's, which equal objects
        // still share.
        return this == o || (o != null && getClass() == o.getClass() && super.equals(o));
    }

    @GeneratedBySuperJava
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
