/*
 * Final reference to a reporting entity, created from a numeric id through of() or read from a
 * stream. It adds no fields, so writing and hashing defer to FinancialAreaRef. Equality also
 * requires the exact same class.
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
public final class ReportingEntityRef extends FinancialAreaRef {

    @EnhancedBySuperJava
    private ReportingEntityRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    /**
     * Only public way to create one. The private constructor validates against BEAM_INFO after the
     * parent constructor has run.
     */
    public static ReportingEntityRef of(long id) {
        return new ReportingEntityRef(id);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ReportingEntityRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ReportingEntityRef ref, ValueWriter writer) throws IOException {
        // Writes only what FinancialAreaRef writes, which in turn delegates to
        // AccountingUnitRef.$write.
        FinancialAreaRef.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            return super.equals(o);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Group 779 and id 3468, the key under which _ScottysAgent registers this class with
     * FinancialAreaRef as its superclass.
     */
    public static final BeamInfo<ReportingEntityRef> BEAM_INFO = BeamInfo.of(ReportingEntityRef.class, 779, 3468);
}
