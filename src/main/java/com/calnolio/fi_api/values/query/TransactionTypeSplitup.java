/*
 * Three-valued choice for splitting query results by transaction type, by transaction type group,
 * or not at all; QueryBuilder defaults to SplitUpByTransactionType and build() rejects null.
 */
package com.calnolio.fi_api.values.query;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

@EnhancedBySuperJava
public enum TransactionTypeSplitup implements BeamableEnum {
    None,

    SplitUpByTransactionType,

    SplitUpByTransactionTypeGroup;

    public static final BeamInfo<TransactionTypeSplitup> BEAM_INFO = BeamInfo.ofEnum(TransactionTypeSplitup.class, 779, 3941);

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
