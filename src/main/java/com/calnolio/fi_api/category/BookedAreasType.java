/*
 * Serializable enum that picks between consolidation areas and accounting areas; it is the
 * parameter of UsageApi.getAccountToBookedFinancialAreaMap.
 */
package com.calnolio.fi_api.category;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

@EnhancedBySuperJava
public enum BookedAreasType implements BeamableEnum {
    CONSOLIDATION_AREAS, ACCOUNTING_AREAS;

    /**
     * beamId() takes its value from this constant.
     */
    public static final BeamInfo<BookedAreasType> BEAM_INFO = BeamInfo.ofEnum(BookedAreasType.class, 779, 5579);

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
