/*
 * Tests how AccountingInfoPair classifies the change from a previous to a current AccountingInfo,
 * and the quota rules AccountingInfo enforces. The info helper turns holder and decimal-quota
 * pairs into a Percentage5 map, and transition pairs two infos at a fixed month and moment.
 */
package com.calnolio.fi_api.accountinginfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.numeric.Percentage5;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.fi_api.group.ConsolidationUnitRef;
import com.calnolio.fi_api.period.Moment;

import org.junit.jupiter.api.Test;

/** Transitions between two accounting infos, and the quota rules of an info. */
class AccountingInfoPairTest {

  /**
   * Two shareholders, enough to spread a quota across holders without changing its total.
   */
  static final ConsolidationUnitRef S1 = ConsolidationUnitRef.of(1);
  static final ConsolidationUnitRef S2 = ConsolidationUnitRef.of(2);
  static final MonthOfYear MARCH = MonthOfYear.of(2021, 3);

  /** holder/quota pairs, e.g. info(FULL, S1, 0.5). */
  static AccountingInfo info(AccountingMethod method, Object... holderQuota) {
    IMapBuilder<ConsolidationUnitRef, Percentage5> quotas = IMapBuilder.of();
    // The number of raw units that make one whole, taken from the value of Percentage5.of(1); a
    // decimal quota q becomes Percentage5.of(round(q*scale)).
    long scale = Math.round(1 / Percentage5.of(1).doubleValue());
    for (int i = 0; i < holderQuota.length; i += 2) {
      // Arguments alternate holder and Double quota, so an odd-length call or a non-Double quota
      // fails here.
      quotas.inject((ConsolidationUnitRef) holderQuota[i], Percentage5.of(Math.round((Double) holderQuota[i + 1] * scale)));
    }
    return AccountingInfo.of(method, quotas.build());
  }

  static AccountingMethod.Transition transition(AccountingInfo previous, AccountingInfo current) {
    // The month and moment are fixed, so only the two infos decide the transition.
    return AccountingInfoPair.of(MARCH, Moment.END_OF_PERIOD, previous, current).transition;
  }

  @Test
  void everyMethodPairHasItsTransition() {
    // Covers every ordered pair of methods. When the method changes, the transition is named
    // PREVIOUS_CURRENT. When it stays the same, the quota rises from 0.3 to 0.5 and the transition
    // is PREVIOUS_ADDITION.
    for (AccountingMethod previous : AccountingMethod.values()) {
      for (AccountingMethod current : AccountingMethod.values()) {
        AccountingInfoPair pair = AccountingInfoPair.of(MARCH, Moment.START_OF_PERIOD,
            info(previous, S1, 0.3), info(current, S1, previous == current ? 0.5 : 0.3));
        String expected = previous + "_" + (previous == current ? "ADDITION" : current.name());
        assertEquals(expected, pair.transition.name());
        // The full-or-proportional flags are set only when that property is gained or lost, not
        // when it is kept.
        assertEquals(current.isFullOrProportional() && !previous.isFullOrProportional(),
            pair.isTransitionToFullOrProportionalConsolidation(), expected);
        assertEquals(previous.isFullOrProportional() && !current.isFullOrProportional(),
            pair.isTransitionFromFullOrProportional(), expected);
      }
      // an unchanged method is split by how the total quota moved
      AccountingInfo half = info(previous, S1, 0.5);
      // The total quota falls from 0.5 to 0.3, which is a disposal.
      assertEquals(previous + "_DISPOSAL", transition(half, info(previous, S1, 0.3)).name());
      // The total stays at 0.5 (0.2 + 0.3) but is spread over S1 and S2, which is a reallocation.
      assertEquals(previous + "_REALLOCATION", transition(half, info(previous, S1, 0.2, S2, 0.3)).name());
    }
    // Even a drop from 1.0 to 0.99999 counts as a disposal.
    assertEquals(AccountingMethod.Transition.FULL_DISPOSAL,
        transition(info(AccountingMethod.FULL, S1, 1.0), info(AccountingMethod.FULL, S1, 0.99999)));
  }

  @Test
  void quotasMustLieInTheUnitRangeAndSumToAtMostOne() {
    // Rejected inputs: 1.00001 is above one, -0.5 is below zero, and 0.6 + 0.5 = 1.1 sums to more
    // than one.
    assertThrows(IllegalArgumentException.class, () -> info(AccountingMethod.FULL, S1, 1.00001));
    assertThrows(IllegalArgumentException.class, () -> info(AccountingMethod.FULL, S1, -0.5));
    assertThrows(IllegalArgumentException.class, () -> info(AccountingMethod.FULL, S1, 0.6, S2, 0.5));
    AccountingInfo full = info(AccountingMethod.FULL, S1, 0.6, S2, 0.4);
    // Quotas 0.6 and 0.4 sum to exactly 1.0. A holder's own quota is returned as a double, and
    // NONE gives 0.0 for any holder.
    assertEquals(1.0, full.totalEffectiveQuota().doubleValue(), 1e-12);
    assertEquals(0.6, full.effectiveQuotaOfShareholder(S1), 1e-12);
    assertEquals(0.0, AccountingInfo.NONE.effectiveQuotaOfShareholder(S1));
  }
}
