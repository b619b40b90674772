/*
 * Checks how consolidation scope histories become pair combinations of consolidation units over a
 * month interval. Helpers build units, accounting infos with one shareholder quota, and histories
 * of changes at the start of months. buildCombinations then yields, for each unordered pair or
 * directed relation, the months in which both units take part. Each month comes with a
 * PairCombinationInfo that scales each side's values. Later tests pin down factor rounding,
 * SHIFT_TO_LAST_PERIOD and Pair/Relation equality.
 */
package com.calnolio.fi_api.relation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.numeric.Percentage5;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.fi_api.accountinginfo.AccountingInfo;
import com.calnolio.fi_api.accountinginfo.AccountingInfoChange;
import com.calnolio.fi_api.accountinginfo.AccountingMethod;
import com.calnolio.fi_api.group.ConsolidationDimensionElementRef;
import com.calnolio.fi_api.group.ConsolidationScopeHistory;
import com.calnolio.fi_api.group.ConsolidationScopeRef;
import com.calnolio.fi_api.group.ConsolidationUnit;
import com.calnolio.fi_api.group.ConsolidationUnitHistory;
import com.calnolio.fi_api.group.ConsolidationUnitRef;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.fi_api.period.Moment;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Pair combinations of consolidation units over months. */
class CombinationsTest {

  /**
   * Every accounting info gives its quota to this one shareholder, which is none of the units
   * being combined.
   */
  static final ConsolidationUnitRef HOLDER = ConsolidationUnitRef.of(99);
  static final ConsolidationUnit U1 = unit(1);
  static final ConsolidationUnit U2 = unit(2);
  static final ConsolidationUnit U3 = unit(3);

  static ConsolidationUnit unit(long id) {
    // The id drives every field, so units with different ids differ in ref, name, dimension
    // element and partner, while all sit in scope 1.
    return new ConsolidationUnit(ConsolidationUnitRef.of(id), "U" + id, (int) id, ConsolidationDimensionElementRef.of(id),
        ConsolidationScopeRef.of(1), PartnerItemRef.of(100 + id));
  }

  static AccountingInfo info(AccountingMethod method, double quota) {
    IMapBuilder<ConsolidationUnitRef, Percentage5> quotas = IMapBuilder.of();
    // The fraction is divided by the size of one Percentage5 unit and rounded, giving the unit
    // count that Percentage5.of expects.
    quotas.inject(HOLDER, Percentage5.of(Math.round(quota / Percentage5.of(1).doubleValue())));
    return AccountingInfo.of(method, quotas.build());
  }

  static MonthOfYear month(int m) {
    return MonthOfYear.of(2020, m);
  }

  static ConsolidationUnitHistory history(ConsolidationUnit unit, Object... monthAndInfo) {
    List<AccountingInfoChange> changes = new ArrayList<>();
    for (int i = 0; i < monthAndInfo.length; i += 2) {
      // Arguments alternate month number and info, and every change takes effect at the start of
      // its month.
      changes.add(AccountingInfoChange.of(month((Integer) monthAndInfo[i]), Moment.START_OF_PERIOD, (AccountingInfo) monthAndInfo[i + 1]));
    }
    return ConsolidationUnitHistory.of(unit.ref(), IList.ofAll(changes));
  }

  /** U1 FULL from January; U2 PROPORTIONAL 50% from February, EQUITY from April; U3 without history. */
  static Combinations combinations() {
    IMapBuilder<ConsolidationUnitRef, ConsolidationUnitHistory> histories = IMapBuilder.of();
    histories.inject(U1.ref(), history(U1, 1, info(AccountingMethod.FULL, 0.8)));
    histories.inject(U2.ref(), history(U2, 2, info(AccountingMethod.PROPORTIONAL, 0.5), 4, info(AccountingMethod.EQUITY, 0.3)));
    ConsolidationScopeHistory scope = new ConsolidationScopeHistory(ConsolidationScopeRef.of(1), histories.build());
    return scope.buildCombinations(IList.ofAll(List.of(U1, U2, U3)),
        MonthOfYearInterval.of(month(1), month(6)), Moment.END_OF_PERIOD);
  }

  static List<MonthOfYear> months(PairCombinationInfos infos, PeriodShift shift) {
    List<MonthOfYear> out = new ArrayList<>();
    infos.forEach(info -> out.add(info.shiftPeriod(shift)));
    return out;
  }

  @Test
  void pairsOnlyForMonthsWhereBothAreFullOrProportional() {
    List<Pair<ConsolidationUnit>> pairs = new ArrayList<>();
    List<PairCombinationInfos> infos = new ArrayList<>();
    combinations().forEachPair((pair, pairInfos) -> {
      pairs.add(pair);
      infos.add(pairInfos);
    });
    // Only U1 and U2 pair up, with U1 as a; U3 has no history and so never takes part.
    assertEquals(List.of(Pair.of(U1, U2)), pairs);
    assertEquals(U1, pairs.get(0).a);
    // U2 is proportional only in February and March before switching to equity in April, so those
    // are the only shared months.
    assertEquals(List.of(month(2), month(3)), months(infos.get(0), PeriodShift.NO_SHIFT));
    // Both months lie in one run that ends in March, so shifting maps each of them to March.
    assertEquals(List.of(month(3), month(3)), months(infos.get(0), PeriodShift.SHIFT_TO_LAST_PERIOD));
    // U1 is FULL (rate 1), U2 proportional at 50%: U1's values are halved
    PairCombinationInfo info = infos.get(0).iterator().next().info;
    // U1's quota of 0.8 plays no part: 1000 * 0.5 / 1 = 500, and U2's side is left as it is.
    assertEquals(500, info.quotate1(1000));
    assertEquals(1000, info.quotate2(1000));
  }

  @Test
  void relationsInBothDirections() {
    List<Relation<ConsolidationUnit>> relations = new ArrayList<>();
    List<PairCombinationInfo> infos = new ArrayList<>();
    combinations().forEachRelation((relation, pairInfos) -> {
      relations.add(relation);
      infos.add(pairInfos.iterator().next().info);
    });
    // Each pair gives one relation each way; in the reverse relation U2 comes first, so quotate1
    // keeps its values and quotate2 halves U1's.
    assertEquals(List.of(Relation.of(U1, U2), Relation.of(U2, U1)), relations);
    assertEquals(500, infos.get(0).quotate1(1000));
    assertEquals(1000, infos.get(1).quotate1(1000));
    assertEquals(500, infos.get(1).quotate2(1000));
  }

  @Test
  void factorsScaleTheHigherRateDown() {
    PairCombinationInfo info = new PairCombinationInfo(info(AccountingMethod.PROPORTIONAL, 0.8), info(AccountingMethod.EQUITY, 0.5));
    // The proportional side at 0.8 is scaled to the equity rate of 0.5: 1000 * 0.5 / 0.8 = 625,
    // and 3 * 0.625 = 1.875 rounds to 2.
    assertEquals(625, info.quotate1(1000));
    assertEquals(2, info.quotate1(3));
    assertEquals(1000, info.quotate2(1000));
    // Both sides are FULL, so both rates count as 1 and neither side is scaled, whatever the
    // quotas.
    PairCombinationInfo equal = new PairCombinationInfo(info(AccountingMethod.FULL, 0.3), info(AccountingMethod.FULL, 0.9));
    // a factor of 1 does not round through a double: 2^53 + 1 survives
    assertEquals(9007199254740993L, equal.quotate1(9007199254740993L));
    assertEquals(9007199254740993L, equal.quotate2(9007199254740993L));
  }

  @Test
  void shiftToLastPeriodFollowsRunsOfMonths() {
    PairCombinationInfos infos = new PairCombinationInfos();
    // The info content plays no part in the shift, so NONE serves for every month.
    PairCombinationInfo info = new PairCombinationInfo(AccountingInfo.NONE, AccountingInfo.NONE);
    for (int m : new int[]{1, 2, 3, 5, 7, 8}) {
      infos.add(month(m), info);
    }
    assertEquals(List.of(month(1), month(2), month(3), month(5), month(7), month(8)), months(infos, PeriodShift.NO_SHIFT));
    // The months form the runs 1-3, 5 and 7-8, and each month shifts to the last month of its run.
    assertEquals(List.of(month(3), month(3), month(3), month(5), month(8), month(8)),
        months(infos, PeriodShift.SHIFT_TO_LAST_PERIOD));
  }

  @Test
  void pairIsUnorderedAndRelationIsDirected() {
    ConsolidationUnitRef a = U1.ref();
    ConsolidationUnitRef b = U2.ref();
    assertEquals(Pair.of(a, b), Pair.of(b, a));
    assertEquals(Pair.of(a, b).hashCode(), Pair.of(b, a).hashCode());
    // U1's ref is ConsolidationUnitRef.of(1), so this would pair a unit with itself, which Pair
    // refuses.
    assertThrows(IllegalArgumentException.class, () -> Pair.of(a, ConsolidationUnitRef.of(1)));
    assertNotEquals(Relation.of(a, b), Relation.of(b, a));
    assertEquals(Relation.of(b, a), Relation.of(a, b).reverse());
    assertEquals(Relation.of(b, a), Pair.of(a, b).toBA());
    // Unlike a pair, a relation may have the same unit at both ends.
    assertEquals(Relation.of(a, a), Relation.of(a, a));
  }
}
