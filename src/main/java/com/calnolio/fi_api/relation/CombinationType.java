/*
 * Enumerates two ways of combining consolidation units, each carrying a delimiter symbol used to
 * render the combination as text.
 */
package com.calnolio.fi_api.relation;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

@EnhancedBySuperJava
public enum CombinationType implements BeamableEnum {
	PAIR_COMBINATION("<->"),
	INTERCOMPANY_RELATIONSHIP("->");
	
	/**
	 * Identity for serialization; _ScottysAgent registers this enum under the same type id.
	 */
	public static final BeamInfo<CombinationType> BEAM_INFO = BeamInfo.ofEnum(CombinationType.class, 779, 4512);

	private final String delimiter;

	CombinationType(String delimiter) {
		this.delimiter = delimiter;
	}
	
	/**
	 * Pads the symbol with a space on each side, so PAIR_COMBINATION gives " <-> ", the same
	 * separator Pair.toString writes.
	 */
	public String getDelimiter() {
		return " " + delimiter + " ";
	}

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
