/*
 * Registers the three calculated-category delegate classes with the beam framework.
 * getManagedBeamIds lists their ids, each packed with 779 in the upper half, and load unpacks a
 * requested id to build the matching definition.
 */
package com.calnolio.fi_api.category.delegates;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.category.implementation.CalculatedCategoryProperties;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

    public long[] getManagedBeamIds() {
        // (779L << 32) | 6247L puts 779 in the upper 32 bits and 6247 in the lower ones; the long
        // literal keeps the shift from being reduced to a shift by zero.
        return new long[] {
                (779L << 32) | 6247L,
                (779L << 32) | 6248L,
                (779L << 32) | 6252L
        };
    }

    public BeamableDef<?> load(long beamId) {
        // The first element is matched as the upper half and the second as the lower, mirroring
        // the packing above.
        int[] sbids = ScottysAgent.splitBeamId(beamId);
        switch (sbids[0]) {
            case 779:
                switch (sbids[1]) {
                    case 6247:
                        // All three definitions share one shape: PersistentBeamableObject as
                        // superclass, one field named "properties" of the
                        // CalculatedCategoryProperties type, and the class's reader constructor
                        // and $write. That field name has to match the one each reader constructor
                        // positions on.
                        return ScottysAgent.register(SubTotalDelegate.BEAM_INFO, "SubTotalDelegate")
                                .superClass(PersistentBeamableObject.BEAM_INFO.beamId())
                                .field(0, "properties", CalculatedCategoryProperties.BEAM_INFO.type)
                                .read(SubTotalDelegate::new)
                                .write(SubTotalDelegate::$write);
                    case 6248:
                        return ScottysAgent.register(FormulaDelegate.BEAM_INFO, "FormulaDelegate")
                                .superClass(PersistentBeamableObject.BEAM_INFO.beamId())
                                .field(0, "properties", CalculatedCategoryProperties.BEAM_INFO.type)
                                .read(FormulaDelegate::new)
                                .write(FormulaDelegate::$write);
                    case 6252:
                        return ScottysAgent.register(TimeSeriesDelegate.BEAM_INFO, "TimeSeriesDelegate")
                                .superClass(PersistentBeamableObject.BEAM_INFO.beamId())
                                .field(0, "properties", CalculatedCategoryProperties.BEAM_INFO.type)
                                .read(TimeSeriesDelegate::new)
                                .write(TimeSeriesDelegate::$write);
                }
                // Reached when the upper half is 779 but the lower half is none of the three, and
                // leads to the null return.
                break;
        }
        // Signals an id this class does not manage.
        return null;
    }
}
