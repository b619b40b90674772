/*
 * Enumerates combinations of consolidation units over a month interval at a fixed moment, keeping
 * only months in which both units are accounted fully or proportionally. forEachPair visits each
 * unordered pair once and forEachRelation visits both directions of each pair. Both delegate to
 * pairInfos, which builds one entry per qualifying month. A combination with no qualifying month
 * is skipped rather than passed on empty.
 */
package com.calnolio.fi_api.relation;

import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.fi_api.accountinginfo.AccountingInfo;
import com.calnolio.fi_api.accountinginfo.AccountingInfoLookup;
import com.calnolio.fi_api.group.ConsolidationUnit;
import com.calnolio.fi_api.period.Moment;

import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class Combinations {
	private final MonthOfYearInterval interval;
	private final Moment moment;
	private final RList<ConsolidationUnit> units;
	private final RMap<ConsolidationUnit, AccountingInfoLookup> accountingLookups;

	public Combinations(
		MonthOfYearInterval interval,
		Moment moment,
		RList<ConsolidationUnit> units,
		RMap<ConsolidationUnit, AccountingInfoLookup> accountingLookups
	) {
		this.interval = interval;
		this.moment = moment;
		this.units = units;
		this.accountingLookups = accountingLookups;
	}
	
	/**
	 * Visits every index pair with aIdx < bIdx, so units [X, Y, Z] yield X<->Y, X<->Z and Y<->Z,
	 * with a's accounting as the "from" side.
	 */
	public void forEachPair(PairHandler handler) {
		for (int aIdx = 0; aIdx < units.size(); aIdx++) {
			ConsolidationUnit a = units.get(aIdx);
			for (int bIdx = aIdx + 1; bIdx < units.size(); bIdx++) {
				ConsolidationUnit b = units.get(bIdx);
				@Nullable PairCombinationInfos pairInfos = pairInfos(a, b);
				if (pairInfos != null) {
					handler.consume(Pair.of(a, b), pairInfos);
				}
			}
		}
	}
	
	/**
	 * Each direction is evaluated separately because PairCombinationInfo is asymmetric: with [X,
	 * Y] the handler may receive X -> Y and Y -> X, each with its own factors.
	 */
	public void forEachRelation(RelationHandler handler) {
		for (int aIdx = 0; aIdx < units.size(); aIdx++) {
			ConsolidationUnit a = units.get(aIdx);
			for (int bIdx = aIdx + 1; bIdx < units.size(); bIdx++) {
				ConsolidationUnit b = units.get(bIdx);
				@Nullable PairCombinationInfos pairInfos = pairInfos(a, b);
				if (pairInfos != null) {
					handler.consume(Relation.of(a, b), pairInfos);
				}
				pairInfos = pairInfos(b, a);
				if (pairInfos != null) {
					handler.consume(Relation.of(b, a), pairInfos);
				}
			}
		}
	}
	
	/**
	 * Returns null when no month qualifies, which the callers use to skip the combination. Each
	 * unit's lookup result is dereferenced, so every unit needs an entry in accountingLookups.
	 * PairCombinationInfos.add asserts strictly later months, so the interval must iterate in
	 * ascending order.
	 */
	private @Nullable PairCombinationInfos pairInfos(ConsolidationUnit a, ConsolidationUnit b) {
		@Nullable PairCombinationInfos pairInfos = null;
		for (MonthOfYear period : interval) {
			AccountingInfo aInfo = accountingLookups.get(a).accountingInfo(period, moment);
			if (aInfo.accountingMethod.isFullOrProportional()) {
				// b is looked up only after a qualifies.
				AccountingInfo bInfo = accountingLookups.get(b).accountingInfo(period, moment);
				if (bInfo.accountingMethod.isFullOrProportional()) {
					if (pairInfos == null) {
						pairInfos = new PairCombinationInfos();
					}
					pairInfos.add(period, new PairCombinationInfo(aInfo, bInfo));
				}
			}
		}
		return pairInfos;
	}
	
	@EnhancedBySuperJava
	public interface PairHandler {
		void consume(Pair<ConsolidationUnit> pair, PairCombinationInfos pairCombinationInfos);
	}
	
	@EnhancedBySuperJava
	public interface RelationHandler {
		void consume(Relation<ConsolidationUnit> relation, PairCombinationInfos pairCombinationInfos);
	}
}
