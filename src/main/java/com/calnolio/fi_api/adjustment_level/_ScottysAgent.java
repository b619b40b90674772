/*
 * Tells the serialization layer how to handle each type in this package through two methods: a
 * list of combined ids it answers for, and a loader that turns one such id into a registered
 * definition. load splits the long id into module and class, accepts only module 779, and then
 * picks the class by the class id given in that class's BEAM_INFO. Each concrete class gets a
 * superclass link, its own fields by index and name, its reading constructor and its $write
 * function. The two abstract bases and the enum are registered without a reader or writer.
 */
package com.calnolio.fi_api.adjustment_level;

import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Type;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.common.Referenceable;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
  // Module 779 in the upper 32 bits, class id in the lower 32 bits
  public long[] getManagedBeamIds() {
    return new long[] {
      3345779527048L,
      3345779527061L,
      3345779527484L,
      3345779527497L,
      3345779527500L,
      3345779527501L,
      3345779527975L
    };
  }

  public BeamableDef<?> load(long longBeamId) {
    int[] splittedBeamId = ScottysAgent.splitBeamId(longBeamId);
    int moduleId = splittedBeamId[0];
    int classId = splittedBeamId[1];
    // Any other module, or an unknown class id within this module, gives null.
    if (moduleId == 779) {
            switch (classId) {
                case 3464:
                    // The read side is the class's protected reading constructor, and the write
                    // side casts the value and calls the class's static $write.
                    return ScottysAgent.register(AdjustmentLevelRef.BEAM_INFO, "AdjustmentLevelRef").superClass(AdjustmentLevelElementRef.BEAM_INFO.beamId()).read(
               AdjustmentLevelRef::new
            ).write(
               (value, out) -> AdjustmentLevelRef.$write(
                  (AdjustmentLevelRef) value, out
               )
            );
        case 3477:
                    return ScottysAgent.register(AdjustmentLevelGroupRef.BEAM_INFO, "AdjustmentLevelGroupRef").superClass(AdjustmentLevelElementRef.BEAM_INFO.beamId()).read(
               AdjustmentLevelGroupRef::new
            ).write(
               (value, out) -> AdjustmentLevelGroupRef.$write(
                  (AdjustmentLevelGroupRef) value, out
               )
            );
        case 3900:
                    // Field names registered here must match the names the reading constructors
                    // pass to position, such as "isConsolidatable", and indexes count from 0
                    // within each class.
                    return ScottysAgent.register(AdjustmentLevelElementRef.BEAM_INFO, "AdjustmentLevelElementRef").superClass(Ref.BEAM_INFO.beamId()).field(
               0,
               "isConsolidatable",
               Types.BOOLEAN
            );
        case 3913:
                    // No fields and no reader or writer, because this abstract class stores
                    // nothing beyond Referenceable.
                    return ScottysAgent.register(AdjustmentLevelElement.BEAM_INFO, "AdjustmentLevelElement").superClass(Referenceable.BEAM_INFO.beamId());
        case 3916:
                    return ScottysAgent.register(AdjustmentLevel.BEAM_INFO, "AdjustmentLevel").superClass(AdjustmentLevelElement.BEAM_INFO.beamId()).field(
               0,
               "adjustmentLevelElementType",

               AdjustmentLevelElement.AdjustmentLevelElementType.BEAM_INFO.type
            ).read(
               AdjustmentLevel::new
            ).write(
               (value, out) -> AdjustmentLevel.$write(
                  (AdjustmentLevel) value, out
               )
            );
        case 3917:
                    // The members field is registered as a WSet generified with AdjustmentLevel,
                    // matching the element reader and writer that AdjustmentLevelGroup uses.
                    return ScottysAgent.register(AdjustmentLevelGroup.BEAM_INFO, "AdjustmentLevelGroup").superClass(AdjustmentLevelElement.BEAM_INFO.beamId()).field(
               0,
               "members",

               Types.generified(WSet.BEAM_INFO.type,
               new Type[] {AdjustmentLevel.BEAM_INFO.type}))

            .read(
               AdjustmentLevelGroup::new
            ).write(
               (value, out) -> AdjustmentLevelGroup.$write(
                  (AdjustmentLevelGroup) value, out
               )
            );
        case 4391:
                    // The enum is registered with only its name and no superclass, fields, reader
                    // or writer.
                    return ScottysAgent.register(AdjustmentLevelElement.AdjustmentLevelElementType.BEAM_INFO, "AdjustmentLevelElement$AdjustmentLevelElementType");
        default:
          return null;
      }
    }

    return null;
  }
}
