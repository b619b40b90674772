/*
 * Lists four kinds of period value, each carrying an English label, and reports its beam id from
 * the info registered under schema 779, type 3945.
 */
package com.calnolio.fi_api.period;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.locale.UIText;

@EnhancedBySuperJava
public enum PeriodType implements BeamableEnum {

    BALANCE_WITHOUT_CARRY_FORWARD("Balance"),
    BALANCE_WITH_CARRY_FORWARD("Balance with carry forward from previous period"),
    TRANSACTION_FIGURE("Transaction figure"),
    NONE("None");

    /**
     * Schema 779 and type 3945 must match the case that the package agent's load method dispatches
     * on for this enum.
     */
    public static final BeamInfo<PeriodType> BEAM_INFO = BeamInfo.ofEnum(PeriodType.class, 779, 3945);
    public final String nameEng;

    PeriodType(@UIText(UIText.Language.EN) String nameEng) {
        this.nameEng = nameEng;
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
