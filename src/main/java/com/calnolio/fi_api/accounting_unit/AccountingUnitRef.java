package com.calnolio.fi_api.accounting_unit;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.values.query.FinancialValueHolderRef;

/**
 * The reference to the abstract accounting unit.
 */
@EnhancedBySuperJava
public abstract class AccountingUnitRef extends FinancialValueHolderRef {

    public static final BeamInfo<AccountingUnitRef> BEAM_INFO = BeamInfo.ofAbstract(AccountingUnitRef.class,
            779, 3898);

    @EnhancedBySuperJava
    protected AccountingUnitRef(long id) {
        // The id is stored by super first, so this class's BEAM_INFO validates an instance that
        // already carries it.
        super(id);
        BEAM_INFO.validate(this);
    }

}
