/*
 * Abstract reference to an accounting unit. It adds no fields, so construction, beaming and
 * hashing delegate to FinancialValueHolderRef, and each constructor validates against this class's
 * BEAM_INFO. equals narrows equality to the exact runtime class.
 */
package com.calnolio.fi_api.accounting_unit;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.values.query.FinancialValueHolderRef;

import java.io.IOException;

/**
 * The reference to the abstract accounting unit.
 */
@EnhancedBySuperJava
public abstract class AccountingUnitRef extends FinancialValueHolderRef {

    public static final BeamInfo<AccountingUnitRef> BEAM_INFO = BeamInfo.ofAbstract(AccountingUnitRef.class,
            779, 3898);

    @EnhancedBySuperJava
    protected AccountingUnitRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    protected AccountingUnitRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(AccountingUnitRef ref, ValueWriter writer) throws IOException {
        FinancialValueHolderRef.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because of the exact class check, refs of two different subclasses with the same id are
        // never equal, for example a CostCenterRef and a CostCenterGroupRef that both have id 7.
        if (o != null && getClass() == o.getClass()) {
            return super.equals(o);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Equal refs already pass super.equals, so the inherited hash stays consistent with
        // equals.
        return super.hashCode();
    }

}
