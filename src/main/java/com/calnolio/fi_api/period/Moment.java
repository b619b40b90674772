package com.calnolio.fi_api.period;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

/**
 * Enum to define a moment of a specific month.
 */
@EnhancedBySuperJava
public enum Moment implements BeamableEnum {

    /**
     * first moment of a month
     */
    START_OF_PERIOD,

    /**
     * last moment of a month
     */
    END_OF_PERIOD;

    /**
     * Schema 779 with type id 3927 identifies this enum when beamed; _ScottysAgent.load dispatches
     * on the same pair, so both must change together.
     */
    public static final BeamInfo<Moment> BEAM_INFO = BeamInfo.ofEnum(Moment.class, 779, 3927);

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
