package com.calnolio.fi_api.quota;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api._internal.AbstractChange;
import com.calnolio.fi_api._internal.AbstractInfo;

/**
 * ScottysAgent for the quota package.<br>
 * DO NOT EDIT - REGENERATE!
 */
@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

    @Override
    public long[] getManagedBeamIds() {
        return new long[]{
                3345779527081L, // [779:3497] DirectQuotaInfoChange
                3345779527167L  // [779:3583] DirectQuotaInfo
        };
    }

    @Override
    public BeamableDef<?> load(long beamId) {
        int[] ids = ScottysAgent.splitBeamId(beamId);
        int groupId = ids[0];
        int typeId = ids[1];

        switch (groupId) {
            case 779 :
            {
                switch (typeId) {
                    case 3497: // [779:3497] DirectQuotaInfoChange
                    return ScottysAgent.register(DirectQuotaInfoChange.BEAM_INFO, "DirectQuotaInfoChange")
                    .superClass(AbstractChange.BEAM_INFO.beamId())
                    .read(DirectQuotaInfoChange::new)
                    .write((beamable, writer) -> DirectQuotaInfoChange.$write(beamable, writer))
                    ;
                    case 3583: // [779:3583] DirectQuotaInfo
                    return ScottysAgent.register(DirectQuotaInfo.BEAM_INFO, "DirectQuotaInfo")
                    .superClass(AbstractInfo.BEAM_INFO.beamId())
                    .read(DirectQuotaInfo::new)
                    .write((beamable, writer) -> DirectQuotaInfo.$write(beamable, writer))
                    ;
                }
            }
        }

        return null;
    }
}
