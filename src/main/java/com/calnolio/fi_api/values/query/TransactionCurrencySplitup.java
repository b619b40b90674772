/*
 * Two-valued choice for whether query results are split by transaction currency, beamable as an
 * enum; QueryBuilder starts with None.
 */
package com.calnolio.fi_api.values.query;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

@EnhancedBySuperJava
public enum TransactionCurrencySplitup implements BeamableEnum {

    None,

    SplitUpByTransactionCurrency;

    /**
     * The class and number pair gives this enum its beam id, returned by beamId().
     */
    public static final BeamInfo<TransactionCurrencySplitup> BEAM_INFO = BeamInfo.ofEnum(TransactionCurrencySplitup.class, 779, 3937);

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
