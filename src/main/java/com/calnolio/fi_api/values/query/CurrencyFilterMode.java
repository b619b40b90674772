/*
 * Two-constant enum, CROSSPRODUCT or PAIR, that Query holds as currencyFilterMode and that the
 * eight-argument Query.of passes to the builder; beamId() returns the id kept in the static
 * BEAM_INFO.
 */
package com.calnolio.fi_api.values.query;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

@EnhancedBySuperJava
public enum CurrencyFilterMode implements BeamableEnum {
    CROSSPRODUCT,
    PAIR;

    public static final BeamInfo<CurrencyFilterMode> BEAM_INFO;

    static {
        BEAM_INFO = BeamInfo.ofEnum(CurrencyFilterMode.class, 779, 6212);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
