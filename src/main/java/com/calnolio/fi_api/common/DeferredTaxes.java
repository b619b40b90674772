/*
 * A beamable enum with two constants, NO_DEFERRED_TAXES and DEFERRED_TAXES, whose BEAM_INFO binds
 * it to beam id (779, 4597); beamId() returns that id for either constant.
 */
package com.calnolio.fi_api.common;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

@EnhancedBySuperJava
public enum DeferredTaxes implements BeamableEnum {
    NO_DEFERRED_TAXES,
    DEFERRED_TAXES;

    public static final BeamInfo<DeferredTaxes> BEAM_INFO = BeamInfo.ofEnum(DeferredTaxes.class, 779, 4597);

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
