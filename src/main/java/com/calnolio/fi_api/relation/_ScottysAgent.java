/*
 * Registers this package's serializable types with the persistence layer. getManagedBeamIds lists
 * the four ids it handles. load splits an id into module and type id and returns the definition
 * for the matching type, built from the BEAM_INFO constant each class declares.
 */
package com.calnolio.fi_api.relation;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
	public long[] getManagedBeamIds() {
		return new long[] {
			3345779528095L,
			3345779528096L,
			3345779528110L,
			3345779529413L
		};
	}

	public BeamableDef<?> load(long beamId) {
		int[] ints = ScottysAgent.splitBeamId(beamId);
		int moduleId = ints[0];
		int typeId = ints[1];
		if (moduleId == 779) {
			switch(typeId) {
				case 4511:
					return ScottysAgent.register(PeriodShift.BEAM_INFO, "PeriodShift");
				case 4512:
					return ScottysAgent.register(CombinationType.BEAM_INFO, "CombinationType");
				case 4526:
					// For Pair and Relation the definition also names the superclass, the two
					// T-typed fields in the order $write writes them, the reading constructor and
					// the writer.
					return ScottysAgent.register(Pair.BEAM_INFO, "Pair")
						.superClass(PersistentBeamableObject.BEAM_INFO.beamId())
						.field(0, "a", Types.ofTypeParameter("T"))
						.field(0, "b", Types.ofTypeParameter("T"))
						.readTyped(Pair::new)
						.writeTyped((instance, writer, writers) -> Pair.$write(instance, writer, writers));
				case 5829:
					return ScottysAgent.register(Relation.BEAM_INFO, "Relation")
						.superClass(PersistentBeamableObject.BEAM_INFO.beamId())
						.field(0, "from", Types.ofTypeParameter("T"))
						.field(0, "to", Types.ofTypeParameter("T"))
						.readTyped(Relation::new)
						.writeTyped((instance, writer, writers) -> Relation.$write(instance, writer, writers));
			}
		}
		// Any other module or type id yields null.
		return null;
	}
}
