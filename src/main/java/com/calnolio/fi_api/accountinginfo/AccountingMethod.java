/*
 * Lists the four accounting methods, each with a one-character short name that
 * AccountingInfo.toString prints. The enum is serialized through its BEAM_INFO. Transition
 * enumerates every result AccountingInfoPair can compute: for each previous method, three changes
 * to another method and three same-method outcomes, 24 constants in all.
 */
package com.calnolio.fi_api.accountinginfo;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

/**
 * Accounting methods, each with its short display name.
 *
 * @api summary
 */
@EnhancedBySuperJava
public enum AccountingMethod implements BeamableEnum {

    FULL("F"),
    EQUITY("E"),
    PROPORTIONAL("P"),
    NONE("-");

    /**
     * The display code, for example "F" for FULL or "-" for NONE.
     */
    public final String shortName;
    public static final BeamInfo<AccountingMethod> BEAM_INFO = BeamInfo.ofEnum(AccountingMethod.class, 779, 3925);

    AccountingMethod(String shortName) {
        this.shortName = shortName;
    }

    /**
     * AccountingInfoPair uses this to decide whether a change enters or leaves full or
     * proportional consolidation.
     */
    public boolean isFullOrProportional() {
        return this == FULL || this == PROPORTIONAL;
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @EnhancedBySuperJava
    public enum Transition {
        NONE_EQUITY,
        NONE_PROPORTIONAL,
        NONE_FULL,
        NONE_ADDITION,
        NONE_DISPOSAL,
        NONE_REALLOCATION,

        EQUITY_NONE,
        EQUITY_PROPORTIONAL,
        EQUITY_FULL,
        EQUITY_ADDITION,
        EQUITY_DISPOSAL,
        EQUITY_REALLOCATION,

        PROPORTIONAL_NONE,
        PROPORTIONAL_EQUITY,
        PROPORTIONAL_FULL,
        PROPORTIONAL_ADDITION,
        PROPORTIONAL_DISPOSAL,
        PROPORTIONAL_REALLOCATION,

        FULL_NONE,
        FULL_EQUITY,
        FULL_PROPORTIONAL,
        FULL_ADDITION,
        FULL_DISPOSAL,
        FULL_REALLOCATION,
    }
}
