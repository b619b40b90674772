/*
 * Chooses how a qualifying month is reported: NO_SHIFT keeps it, while SHIFT_TO_LAST_PERIOD moves
 * it to the last month of its contiguous run, as done in
 * PairCombinationInfos.PeriodInfo.shiftPeriod.
 */
package com.calnolio.fi_api.relation;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.locale.UIText;

@EnhancedBySuperJava
public enum PeriodShift implements BeamableEnum {
	NO_SHIFT ("Per month"),
	SHIFT_TO_LAST_PERIOD ("Accumulated at the end of the period");
	
	public static final BeamInfo<PeriodShift> BEAM_INFO = BeamInfo.ofEnum(PeriodShift.class, 779, 4511);

	/**
	 * English display label for the choice.
	 */
	public final String nameEng;
	
	PeriodShift(@UIText(UIText.Language.EN) String nameEng) {
		this.nameEng = nameEng;
	}

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
