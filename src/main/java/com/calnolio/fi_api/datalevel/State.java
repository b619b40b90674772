/*
 * Three constant states a data level can be in. PlanningDataLevel stores one in its final state
 * field and writes it as a beamable value registered under State.BEAM_INFO.
 */
package com.calnolio.fi_api.datalevel;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

/**
 * The State of a DataLevel.
 */
@EnhancedBySuperJava
public enum State implements BeamableEnum {
    OPEN,
    LOCKED,
    ARCHIVED,
    ;

    public static final BeamInfo<State> BEAM_INFO = BeamInfo.ofEnum(State.class, 779, 4389);

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
