/*
 * Registers the serialization definitions for this package's three serializable types.
 * getManagedBeamIds reports the ids this agent handles, and load turns one id into a definition.
 * Each definition ties a type's BEAM_INFO and name to its superclass id, reader constructor and
 * $write method.
 */
package com.calnolio.fi_api.accountinginfo;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api._internal.AbstractChange;
import com.calnolio.fi_api._internal.AbstractInfo;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

    @Override public long[] getManagedBeamIds() {
        return new long[] {3345779527033L, 3345779527039L, 3345779527509L};
    }

    @Override public BeamableDef<?> load(long beamId) {
        // Splits the id into a group part and a class part; only group 779 is handled here.
        int[] parts = ScottysAgent.splitBeamId(beamId);
        int groupId = parts[0];
        int classId = parts[1];

        if (groupId == 779) switch (classId) {
            // Reads through the protected reader constructor and writes through $write, so both
            // sides use the same generic handlers.
            case 3449: return ScottysAgent.register(AccountingInfoChange.BEAM_INFO, "AccountingInfoChange")
                .superClass(AbstractChange.BEAM_INFO.beamId())
                .read(AccountingInfoChange::new)
                .write((obj, out) -> AccountingInfoChange.$write(obj, out));
            case 3455: return ScottysAgent.register(AccountingInfo.BEAM_INFO, "AccountingInfo")
                .superClass(AbstractInfo.BEAM_INFO.beamId())
                .field(0, "accountingMethod", AccountingMethod.BEAM_INFO.type)
                .read(AccountingInfo::new)
                .write((obj, out) -> AccountingInfo.$write(obj, out));
            // The enum is registered with its name alone, without reader or writer hooks.
            case 3925: return ScottysAgent.register(AccountingMethod.BEAM_INFO, "AccountingMethod");
        }

        // Returned for any other group or class number, which this agent does not handle.
        return null;
    }
}
