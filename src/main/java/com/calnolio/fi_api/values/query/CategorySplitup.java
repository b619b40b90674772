/*
 * Two-constant enum, None or SplitUpByAccount, that Query carries as its categorySplitup field and
 * writes with the rest of the query; beamId() returns the id held in BEAM_INFO, built once in the
 * static block.
 */
package com.calnolio.fi_api.values.query;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

@EnhancedBySuperJava
public enum CategorySplitup implements BeamableEnum {
    None,
    SplitUpByAccount;

    public static final BeamInfo<CategorySplitup> BEAM_INFO;

    static {
        BEAM_INFO = BeamInfo.ofEnum(CategorySplitup.class, 779, 3938);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
