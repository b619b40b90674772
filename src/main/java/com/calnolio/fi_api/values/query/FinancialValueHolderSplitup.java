/*
 * Three-way choice, NONE, FINANCIAL_AREA or ACCOUNTING_UNIT, stored in Query's
 * financialValueHolderSplitup and written with the rest of the query; beamId() reads the id from
 * BEAM_INFO, which the static block builds when the enum class loads.
 */
package com.calnolio.fi_api.values.query;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

@EnhancedBySuperJava
public enum FinancialValueHolderSplitup implements BeamableEnum {
    NONE,
    FINANCIAL_AREA,
    ACCOUNTING_UNIT;

    public static final BeamInfo<FinancialValueHolderSplitup> BEAM_INFO;

    static {
        BEAM_INFO = BeamInfo.ofEnum(FinancialValueHolderSplitup.class, 779, 3939);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
