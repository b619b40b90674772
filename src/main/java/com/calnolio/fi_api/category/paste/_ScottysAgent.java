/*
 * Implements ScottysAgent for this package by listing the two packed ids it manages and building a
 * definition for one of them on request. load splits a packed id into backbone and type. Under
 * backbone 779 it registers PasteErrorCode for type 5481 and CategoryPasteResult for type 5482.
 */
package com.calnolio.fi_api.category.paste;

import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
    @Override
    public long[] getManagedBeamIds() {
        // beam ids 779/5481 and 779/5482 packed as (779 << 32) + type
        return new long[] {
            3345779529065L,
            3345779529066L
        };
    }

    @Override
    public BeamableDef<?> load(final long beamId) {
        final int[] parts = ScottysAgent.splitBeamId(beamId);
        final int backbone = parts[0];
        final int type = parts[1];
        if (backbone == 779) {
            switch (type) {
                case 5481:
                    return ScottysAgent.register(PasteErrorCode.BEAM_INFO, "PasteErrorCode");
                case 5482:
                    // The definition declares errorCode before message, the same order
                    // CategoryPasteResult's reader constructor and $write use, so all three must
                    // change together.
                    return ScottysAgent.register(CategoryPasteResult.BEAM_INFO, "CategoryPasteResult")
                            .superClass(FacelessBeamableValue.BEAM_INFO.beamId())
                            .field(0, "errorCode", PasteErrorCode.BEAM_INFO.type)
                            .field(0, "message", Types.STRING)
                            .read(CategoryPasteResult::new)
                            .write((beamable, writer) -> CategoryPasteResult.$write(beamable, writer));
                // Any other type under backbone 779, and any other backbone below, yields null.
                default:
                    return null;
            }
        }
        return null;
    }
}
