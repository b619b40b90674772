/*
 * Checks that the rate table returns the list stored under an exact five-part key (month, unit,
 * transaction currency, account and transaction type). A key that differs in any one part gives an
 * empty list. Filtering by a month interval keeps only the entries whose month lies inside it.
 * RATES holds entries for January, February and May 2022 that share the other four parts.
 */
package com.calnolio.fi_api.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.currency.HistoricalExchangeRates.ExchangeRateQueryKey;
import com.calnolio.fi_api.group.ConsolidationUnitRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Exchange rates looked up by their five-part key and filtered by months. */
class HistoricalExchangeRatesTest {

  static final ConsolidationUnitRef UNIT = ConsolidationUnitRef.of(1);
  static final TransactionCurrencyRef USD = TransactionCurrencyRef.of(102);
  static final AccountRef ACCOUNT = AccountRef.of(3);
  static final TransactionTypeRef TYPE = TransactionTypeRef.of(40);
  static final ExchangeRate AVERAGE = new ExchangeRate(USD, ReportingCurrencyRef.of(201), 0.9);
  static final ExchangeRate CLOSING = new ExchangeRate(USD, ReportingCurrencyRef.of(201), 0.92);

  static MonthOfYear month(int m) {
    return MonthOfYear.of(2022, m);
  }

  static ExchangeRateQueryKey key(int month) {
    // The key's parts are in the same order as the arguments of getExchangeRates, so the test
    // calls and the stored keys line up.
    return new ExchangeRateQueryKey(month(month), UNIT, USD, ACCOUNT, TYPE);
  }

  static final HistoricalExchangeRates RATES = rates();

  static HistoricalExchangeRates rates() {
    IMapBuilder<ExchangeRateQueryKey, IList<ExchangeRate>> byKey = IMapBuilder.of();
    // January holds two rates, and the lookup at 117 compares them in this order.
    byKey.inject(key(1), IList.ofAll(List.of(AVERAGE, CLOSING)));
    byKey.inject(key(2), IList.of(CLOSING));
    byKey.inject(key(5), IList.of(AVERAGE));
    return new HistoricalExchangeRates(byKey.build());
  }

  @Test
  void ratesAreFoundByTheirWholeKey() {
    assertEquals(IList.ofAll(List.of(AVERAGE, CLOSING)), RATES.getExchangeRates(month(1), UNIT, USD, ACCOUNT, TYPE));
    // A month with no entry gives an empty list rather than null; the same holds when only the
    // transaction type or the unit differs.
    assertTrue(RATES.getExchangeRates(month(3), UNIT, USD, ACCOUNT, TYPE).isEmpty());
    assertTrue(RATES.getExchangeRates(month(1), UNIT, USD, ACCOUNT, TransactionTypeRef.of(41)).isEmpty());
    assertTrue(RATES.getExchangeRates(month(1), ConsolidationUnitRef.of(2), USD, ACCOUNT, TYPE).isEmpty());
  }

  @Test
  void filterKeepsTheMonthsOfTheInterval() {
    // Both bounds count as inside: February and May survive, so the filtered map has two entries
    // and January is gone.
    HistoricalExchangeRates filtered = RATES.filter(MonthOfYearInterval.of(month(2), month(5)));
    assertEquals(2, filtered.keyToExchangeRatesMap().size());
    assertTrue(filtered.getExchangeRates(month(1), UNIT, USD, ACCOUNT, TYPE).isEmpty());
    assertEquals(IList.of(CLOSING), filtered.getExchangeRates(month(2), UNIT, USD, ACCOUNT, TYPE));
    assertEquals(IList.of(AVERAGE), filtered.getExchangeRates(month(5), UNIT, USD, ACCOUNT, TYPE));
    // No stored month falls between June and December, so the filtered map is empty rather than
    // null.
    assertTrue(RATES.filter(MonthOfYearInterval.of(month(6), month(12))).keyToExchangeRatesMap().isEmpty());
  }
}
