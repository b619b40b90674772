/*
 * Checks a unit's history of accounting info changes. It covers which info applies at a month and
 * moment, which months carry a change pair and its transition, which change lists are rejected,
 * and equality. Each change sets an info from a month of 2020 at the start or end of that period.
 * HISTORY is the shared fixture. info() builds an info whose single quota is held by HOLDER.
 */
package com.calnolio.fi_api.group;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.numeric.Percentage5;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.fi_api.accountinginfo.AccountingInfo;
import com.calnolio.fi_api.accountinginfo.AccountingInfoChange;
import com.calnolio.fi_api.accountinginfo.AccountingInfoPair;
import com.calnolio.fi_api.accountinginfo.AccountingMethod;
import com.calnolio.fi_api.period.Moment;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The accounting info of a unit per month and moment, and its steps. */
class ConsolidationUnitHistoryTest {

  static final ConsolidationUnitRef UNIT = ConsolidationUnitRef.of(7);
  static final ConsolidationUnitRef HOLDER = ConsolidationUnitRef.of(1);
  static final AccountingInfo FULL = info(AccountingMethod.FULL, 0.8);
  static final AccountingInfo EQUITY = info(AccountingMethod.EQUITY, 0.4);

  static AccountingInfo info(AccountingMethod method, double quota) {
    IMapBuilder<ConsolidationUnitRef, Percentage5> quotas = IMapBuilder.of();
    // Expresses the quota as a whole number of Percentage5.of(1) steps, rounded to the nearest
    // step, so the stored percentage's value is the step count closest to the given fraction.
    quotas.inject(HOLDER, Percentage5.of(Math.round(quota / Percentage5.of(1).doubleValue())));
    return AccountingInfo.of(method, quotas.build());
  }

  static MonthOfYear month(int m) {
    return MonthOfYear.of(2020, m);
  }

  static AccountingInfoChange change(int m, Moment moment, AccountingInfo info) {
    return AccountingInfoChange.of(month(m), moment, info);
  }

  static ConsolidationUnitHistory history(AccountingInfoChange... changes) {
    // The changes keep the given order, and ConsolidationUnitHistory.of does all the checking.
    return ConsolidationUnitHistory.of(UNIT, IList.ofAll(List.of(changes)));
  }

  /** FULL from the start of March, EQUITY from the end of June, NONE from the start of September. */
  static final ConsolidationUnitHistory HISTORY = history(
      change(3, Moment.START_OF_PERIOD, FULL),
      change(6, Moment.END_OF_PERIOD, EQUITY),
      change(9, Moment.START_OF_PERIOD, AccountingInfo.NONE));

  @Test
  void accountingInfoPerMonthAndMoment() {
    // February lies before the first change, so the info there is NONE.
    assertEquals(AccountingInfo.NONE, HISTORY.accountingInfo(month(2), Moment.END_OF_PERIOD));
    assertEquals(FULL, HISTORY.accountingInfo(month(3), Moment.START_OF_PERIOD));
    assertEquals(FULL, HISTORY.accountingInfo(month(6), Moment.START_OF_PERIOD));
    assertEquals(EQUITY, HISTORY.accountingInfo(month(6), Moment.END_OF_PERIOD));
    assertEquals(EQUITY, HISTORY.accountingInfo(month(7), Moment.START_OF_PERIOD));
    assertEquals(AccountingInfo.NONE, HISTORY.accountingInfo(month(9), Moment.START_OF_PERIOD));
    // The last change keeps applying past the year, into January 2021.
    assertEquals(AccountingInfo.NONE, HISTORY.accountingInfo(MonthOfYear.of(2021, 1), Moment.END_OF_PERIOD));
  }

  @Test
  void accountingInfoPairsOfTheChangingMonths() {
    // A changing month yields the change's moment, the info before and after it, and the
    // transition between methods; here NONE to FULL.
    AccountingInfoPair entry = HISTORY.accountingInfoPair(month(3));
    assertEquals(Moment.START_OF_PERIOD, entry.moment);
    assertEquals(AccountingInfo.NONE, entry.previous);
    assertEquals(FULL, entry.current);
    assertEquals(AccountingMethod.Transition.NONE_FULL, entry.transition);

    AccountingInfoPair withinJune = HISTORY.accountingInfoPair(month(6));
    assertEquals(Moment.END_OF_PERIOD, withinJune.moment);
    assertEquals(AccountingMethod.Transition.FULL_EQUITY, withinJune.transition);

    assertEquals(AccountingMethod.Transition.EQUITY_NONE, HISTORY.accountingInfoPair(month(9)).transition);
    // Months without a change, April and July, give null rather than a pair of equal infos.
    assertNull(HISTORY.accountingInfoPair(month(4)));
    assertNull(HISTORY.accountingInfoPair(month(7)));
  }

  @Test
  void changesAreChecked() {
    // A history with no changes at all is rejected.
    assertThrows(IllegalArgumentException.class, () -> history());
    // the first change may not be NONE without any quota, a later one may
    assertThrows(IllegalArgumentException.class, () -> history(change(3, Moment.START_OF_PERIOD, AccountingInfo.NONE)));
    // A NONE method that carries a 0.1 quota is accepted as the first change, unlike the
    // quota-less AccountingInfo.NONE on the line above.
    history(change(3, Moment.START_OF_PERIOD, info(AccountingMethod.NONE, 0.1)));
    // periods must strictly increase, neighbouring infos must differ
    assertThrows(IllegalArgumentException.class,
        () -> history(change(3, Moment.START_OF_PERIOD, FULL), change(3, Moment.END_OF_PERIOD, EQUITY)));
    // March after April goes backwards, so the history is rejected.
    assertThrows(IllegalArgumentException.class,
        () -> history(change(4, Moment.START_OF_PERIOD, FULL), change(3, Moment.START_OF_PERIOD, EQUITY)));
    // A freshly built FULL 0.8 info equals FULL, so the two neighbours count as the same info and
    // the history is rejected.
    assertThrows(IllegalArgumentException.class,
        () -> history(change(3, Moment.START_OF_PERIOD, FULL), change(4, Moment.START_OF_PERIOD, info(AccountingMethod.FULL, 0.8))));
  }

  @Test
  void historiesDifferingOnlyInTheirInfosAreNotEqual() {
    // Equal changes give equal histories, even though the list is rebuilt.
    assertEquals(HISTORY, history(change(3, Moment.START_OF_PERIOD, FULL), change(6, Moment.END_OF_PERIOD, EQUITY),
        change(9, Moment.START_OF_PERIOD, AccountingInfo.NONE)));
    assertNotEquals(change(3, Moment.START_OF_PERIOD, FULL), change(3, Moment.START_OF_PERIOD, EQUITY));
    // Same months and moments but different infos give unequal histories, so equality covers the
    // infos too.
    assertNotEquals(history(change(3, Moment.START_OF_PERIOD, FULL)), history(change(3, Moment.START_OF_PERIOD, EQUITY)));
  }
}
