/*
 * Ordered collection of the months in which a unit pair qualifies, each with its
 * PairCombinationInfo. Entries are appended in ascending month order and each links to its
 * successor, so shiftPeriod can move a month to the end of its unbroken run.
 */
package com.calnolio.fi_api.relation;

import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.collection.iterate.underthehood.AbstractObjectIterable;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.sugar.ShouldNeverHappenException;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.time.MonthOfYear;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class PairCombinationInfos extends AbstractObjectIterable<PairCombinationInfos.PeriodInfo> {
	private final WList<PeriodInfo> periods = WList.of();

	@EnhancedBySuperJava
	public static final class PeriodInfo {
		public final MonthOfYear period;
		public final PairCombinationInfo info;
		/**
		 * Link to the following entry, set by add when a later entry is appended; null for the
		 * last entry.
		 */
		private @Nullable PeriodInfo next;
		
		private PeriodInfo(MonthOfYear period, PairCombinationInfo info) {
			this.period = period;
			this.info = info;
		}

		public MonthOfYear shiftPeriod(PeriodShift periodShift) {
			switch (periodShift) {
				case NO_SHIFT:
					return period;
				case SHIFT_TO_LAST_PERIOD:
					// Follows next links while the month distance from until is at most 1: with
					// entries Jan, Feb, Mar and May, Jan, Feb and Mar shift to Mar and May stays
					// May.
					return next == null || period.until(next.period) > 1 ? period : next.shiftPeriod(periodShift);
				default:
					throw new ShouldNeverHappenException();
			}
		}
	}
	
	/**
	 * Called by Combinations.pairInfos. The assert requires each period to be after the current
	 * tail, and the tail is linked to the new entry before it is appended.
	 */
	void add(MonthOfYear period, PairCombinationInfo info) {
		PeriodInfo periodInfo = new PeriodInfo(period, info);
		if (!periods.isEmpty()) {
			PeriodInfo last = periods.last();
			assert periodInfo.period.isAfter(last.period);
			last.next = periodInfo;
		}
		periods.inject(periodInfo);
	}
	
	@Override
	public @NotNull ObjectIterator<PeriodInfo> iterator() {
		return periods.iterator();
	}
}
