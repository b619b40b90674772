/*
 * Names five cross-product kinds, ALL through SCHEDULES, and attaches a BeamInfo whose beamId()
 * identifies the enum.
 */
package com.calnolio.fi_api.ledger;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

/**
 * Cross product types: all, statistics books, sub ledgers, general ledger or schedules
 */
@EnhancedBySuperJava
public enum CrossProductFilterEnum implements BeamableEnum {
    ALL,

    STATISTIC_BOOKS,

    SUB_LEDGERS,

    GENERAL_LEDGER,
    
    /**
     * The semicolon after the trailing comma closes the constant list, so the static field and
     * method can follow.
     */
    SCHEDULES,;

    //<editor-fold desc="SuperJava">
    public static final BeamInfo<CrossProductFilterEnum> BEAM_INFO = BeamInfo.ofEnum(CrossProductFilterEnum.class,
            779, 6384);

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
    //</editor-fold>
}
