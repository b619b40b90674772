/*
 * Abstract reference type between AccountingUnitRef and the concrete reporting-entity refs that
 * adds no state of its own. It only joins the write chain and narrows equality. Each constructor
 * calls the parent constructor first and then validates against BEAM_INFO, so validation sees a
 * fully built parent part.
 */
package com.calnolio.fi_api.accounting_unit;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;

@EnhancedBySuperJava
public abstract class FinancialAreaRef extends AccountingUnitRef {
    /**
     * Registered as abstract under group 779 and id 5660, the key that _ScottysAgent's case 5660
     * uses to link it to AccountingUnitRef.
     */
    public static final BeamInfo<FinancialAreaRef> BEAM_INFO = BeamInfo.ofAbstract(FinancialAreaRef.class, 779, 5660);

    @EnhancedBySuperJava
    protected FinancialAreaRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    protected FinancialAreaRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(FinancialAreaRef ref, ValueWriter writer) throws IOException {
        AccountingUnitRef.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requiring the exact same class means refs of two different subclasses are never equal
        // here, even when super.equals would accept them.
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
}
