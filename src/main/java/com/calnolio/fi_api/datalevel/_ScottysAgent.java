/*
 * Describes this package's beamable types to ScottysAgent. getManagedBeamIds lists the ids it
 * answers for. load splits one id into a group and a type number, checks the group, and builds the
 * definition for the matching class. That definition holds the class name, superclass id and own
 * fields, plus the reader constructor and $write hook for concrete classes.
 */
package com.calnolio.fi_api.datalevel;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.common.Referenceable;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

  /**
   * A new array is built on every call.
   */
  public long[] getManagedBeamIds() {
    return new long[] {3345779527049L, 3345779527531L, 3345779527973L, 3345779529726L, 3345779529727L,
            3345779529728L, 3345779529729L};
  }

  public BeamableDef<?> load(final long beamId) {
    final int[] parts = ScottysAgent.splitBeamId(beamId);
    final int group = parts[0];
    // Ids from any other group yield null, as do unknown type numbers through the default case.
    if (group != 779) return null;

    switch (parts[1]) {
    case 6145:
      return ScottysAgent.register(ActualDataLevel.BEAM_INFO, "ActualDataLevel")
                         .superClass(DataLevel.BEAM_INFO.beamId())
                         .read(ActualDataLevel::new)
                         .write((target,out)->ActualDataLevel.$write(( ActualDataLevel)target,out));
    // Abstract types, here DataLevelRef and DataLevel, register only name, superclass and fields,
    // with no read or write hook, since the language forbids instantiating them directly.
    case 3465:
      return ScottysAgent.register(DataLevelRef.BEAM_INFO, "DataLevelRef")
                         .superClass(Ref.BEAM_INFO.beamId());
    case 3947:
      return ScottysAgent.register(DataLevel.BEAM_INFO, "DataLevel")
                         .superClass(Referenceable.BEAM_INFO.beamId())
                         .field(0, "interval",MonthOfYearInterval.BEAM_INFO.type);
    case 6144:
      return ScottysAgent.register(ActualDataLevelRef.BEAM_INFO, "ActualDataLevelRef")
                         .superClass(DataLevelRef.BEAM_INFO.beamId())
                         .read(ActualDataLevelRef::new)
                         .write((target,out)->ActualDataLevelRef.$write(( ActualDataLevelRef)target,out));
    case 6143:
      return ScottysAgent.register(PlanningDataLevelRef.BEAM_INFO, "PlanningDataLevelRef")
                         .superClass(DataLevelRef.BEAM_INFO.beamId())
                         .read(PlanningDataLevelRef::new)
                         .write((target,out)->PlanningDataLevelRef.$write(( PlanningDataLevelRef)target,out));
    case 4389:
      // The enum is registered with its name alone, without superclass, fields or hooks.
      return ScottysAgent.register(State.BEAM_INFO, "State");
    case 6142:
      // Registers both own fields in the order $write emits them, then the reader constructor, and
      // a write hook that casts the target before calling $write.
      return ScottysAgent.register(PlanningDataLevel.BEAM_INFO, "PlanningDataLevel")
                         .superClass(DataLevel.BEAM_INFO.beamId())
                         .field(0, "synchronizedWithActual",Types.BOOLEAN)
                         .field(0, "state",State.BEAM_INFO.type)
                         .read(PlanningDataLevel::new)
                         .write((target,out)->PlanningDataLevel.$write(( PlanningDataLevel)target,out));
    default:
      return null;
    }
  }
}
