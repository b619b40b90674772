/*
 * Registers beaming definitions for three abstract value types with the Scotty framework.
 * getManagedBeamIds lists the ids this agent answers for. load splits a beam id into two indices,
 * rejects any id whose first index is not 779, and builds a definition chosen by the second index.
 * Each definition names its superclass and its fields in order.
 */
package com.calnolio.fi_api._internal;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.numeric.Percentage5;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Type;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.fi_api.period.Moment;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

    @Override
    public long[] getManagedBeamIds() {
        return new long[] {
                3345779527479L,
                3345779527480L,
                3345779527481L
        };
    }

    @Override
    public BeamableDef<?> load(long beamId) {
        var indices = ScottysAgent.splitBeamId(beamId);
        // 779 is the same first number passed to BeamInfo by every class shown in this module.
        if (indices[0] != 779) {
            return null;
        }
        switch (indices[1]) {
            // A field typed by the type parameter "T" is read and written with the generic reader
            // or writer that the concrete subtype supplies.
            case 3895: return ScottysAgent.register(AbstractChange.BEAM_INFO, "AbstractChange")
                .superClass(FacelessBeamableValue.BEAM_INFO.beamId())
                .field(0, "period", MonthOfYear.BEAM_INFO.type)
                .field(0, "moment", Moment.BEAM_INFO.type)
                .field(0, "info", Types.ofTypeParameter("T"));
            case 3896: return ScottysAgent.register(AbstractHistory.BEAM_INFO, "AbstractHistory")
                .superClass(FacelessBeamableValue.BEAM_INFO.beamId())
                .field(0, "changes", Types.generified(IList.BEAM_INFO.type, new Type[] {Types.ofTypeParameter("T")}));
            case 3897: return ScottysAgent.register(AbstractInfo.BEAM_INFO, "AbstractInfo")
                .superClass(FacelessBeamableValue.BEAM_INFO.beamId())
                .field(0, "quotas", Types.generified(IMap.BEAM_INFO.type, new Type[] {Types.ofTypeParameter("T"), Percentage5.BEAM_INFO.type}))
                .transientField("totalQuota");
        }
        // An id that has the right first index but an unknown second index also yields null.
        return null;
    }
}
