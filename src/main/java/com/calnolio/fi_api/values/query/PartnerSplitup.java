/*
 * Two-constant enum, NONE or SPLIT_UP_BY_PARTNER, held by Query as partnerSplitup next to
 * partnerRef; beamId() returns the id from the BEAM_INFO set in the static block.
 */
package com.calnolio.fi_api.values.query;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

@EnhancedBySuperJava
public enum PartnerSplitup implements BeamableEnum {
    NONE,
    SPLIT_UP_BY_PARTNER;

    public static final BeamInfo<PartnerSplitup> BEAM_INFO;

    static {
        BEAM_INFO = BeamInfo.ofEnum(PartnerSplitup.class, 779, 3940);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
