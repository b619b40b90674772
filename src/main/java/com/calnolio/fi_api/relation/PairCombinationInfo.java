/*
 * Holds the accounting info of two units for one month and the factors that scale both sides down
 * to the smaller of their consolidation rates. FULL counts as rate 1, otherwise the total
 * effective quota is used. The side with the higher rate gets factor smaller/larger and the other
 * keeps 1.
 */
package com.calnolio.fi_api.relation;

import com.calnolio.base.numeric.Numerics;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.accountinginfo.AccountingInfo;
import com.calnolio.fi_api.accountinginfo.AccountingMethod;

@EnhancedBySuperJava
public final class PairCombinationInfo {
	private final AccountingInfo from;
	private final AccountingInfo to;
	private final double fromFactor;
	private final double toFactor;
	
	public PairCombinationInfo(AccountingInfo from, AccountingInfo to) {
		this.from = from;
		this.to = to;
		double fromRate = from.accountingMethod == AccountingMethod.FULL ? 1 : from.totalEffectiveQuota().doubleValue();
		double toRate = to.accountingMethod == AccountingMethod.FULL ? 1 : to.totalEffectiveQuota().doubleValue();
		// Example: from FULL (1) and to with quota 0.6 gives fromFactor 0.6 and toFactor 1, so
		// quotate1(1000) returns 600 and quotate2(1000) returns 1000.
		if (fromRate == toRate) {
			fromFactor = 1;
			toFactor = 1;
		} else if (toRate < fromRate) {
			toFactor = 1;
			fromFactor = toRate / fromRate;
		} else {
			fromFactor = 1;
			toFactor = fromRate / toRate;
		}
	}

	public long quotate1(long value) {
		// A factor of exactly 1 returns the value unchanged and skips rounding.
		return fromFactor == 1 ? value : Numerics.round(value * fromFactor);
	}

	public long quotate2(long value) {
		return toFactor == 1 ? value : Numerics.round(value * toFactor);
	}
	
	public String toString(String nameA, String nameB) {
		// Orders the sides by name so the text does not depend on which unit is "from"; each side
		// shows name, factor and accounting info.
		return nameA.compareTo(nameB) <= 0
			? describe(nameA, fromFactor, from, nameB, toFactor, to)
			: describe(nameB, toFactor, to, nameA, fromFactor, from);
	}
	
	private static String describe(String nameA, double factorA, AccountingInfo accountingA, String nameB, double factorB, AccountingInfo accountingB) {
		return nameA + " " + factorA + " (" + accountingA.toString() + ") <-> " + nameB + " " + factorB + " (" + accountingB.toString() + ")";
	}
}
