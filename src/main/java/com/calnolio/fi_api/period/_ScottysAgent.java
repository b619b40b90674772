/*
 * Resolves beam ids of schema 779 to definitions for the three types in this package, registering
 * each one when asked. load splits the id into schema and type and switches on the type number.
 */
package com.calnolio.fi_api.period;

import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Type;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYear;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
	public long[] getManagedBeamIds() {
		return new long[]{
			3345779527511L,
			3345779527529L,
			3345779527533L
		};
	}

	public BeamableDef<?> load(long beamId) {
		int[] split = ScottysAgent.splitBeamId(beamId);
		int schemaId = split[0];
		int typeId = split[1];
		if (schemaId == 779) {
			switch (typeId) {
			case 3927: return ScottysAgent.register(Moment.BEAM_INFO, "Moment");
			case 3945: return ScottysAgent.register(PeriodType.BEAM_INFO, "PeriodType");
			// Fields are declared in the same order that the PeriodValues reader constructor reads
			// them and $write writes them. Changing one order without the others misaligns the
			// stored values.
			case 3949: return ScottysAgent.register(PeriodValues.BEAM_INFO, "PeriodValues").superClass(PersistentBeamableObject.BEAM_INFO.beamId())
					.field(0, "transactionFigures", Types.generified(WMap.BEAM_INFO.type, new Type[]{MonthOfYear.BEAM_INFO.type, Types.LONG}))
					.field(0, "startBalance", Types.LONG)
					.field(0, "startMonth", MonthOfYear.BEAM_INFO.type)
					.field(0, "endMonth", MonthOfYear.BEAM_INFO.type)
					.read(in -> new PeriodValues(in))
					.write((b, out) -> PeriodValues.$write(b, out));
			// Unknown type numbers in this schema, and ids from any other schema, yield null.
			default: return null;
			}
		} else {
			return null;
		}
	}
}
