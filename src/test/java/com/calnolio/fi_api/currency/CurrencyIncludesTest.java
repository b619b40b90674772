/*
 * Checks how a concrete currency and the two query sentinels decide whether they include another
 * currency, for transaction and reporting currencies alike. Every includes call takes a supplier
 * of a financial area. QUERY_DEFAULT asks that supplier for the area's default currency. QUERY_ALL
 * and concrete currencies must decide without it, which NO_FACE proves by failing if it is called.
 * Both sentinels also refuse the accessor for the linked currency of the other kind.
 */
package com.calnolio.fi_api.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.fi_api.accounting_unit.FinancialArea;
import com.calnolio.fi_api.group.ConsolidationDimensionRef;
import com.calnolio.fi_api.group.ConsolidationScope;
import com.calnolio.fi_api.group.ConsolidationScopeRef;
import com.calnolio.fi_api.group.ConsolidationUnitRef;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

/** The QUERY_ALL and QUERY_DEFAULT sentinels of transaction and reporting currencies. */
class CurrencyIncludesTest {

  static final TransactionCurrencyRef EUR = TransactionCurrencyRef.of(101);
  static final TransactionCurrencyRef USD = TransactionCurrencyRef.of(102);
  static final ReportingCurrencyRef EUR_R = ReportingCurrencyRef.of(201);
  static final ReportingCurrencyRef USD_R = ReportingCurrencyRef.of(202);

  /** A face whose defaults are EUR; a face that must not be asked. */
  static final Supplier<FinancialArea<?>> FACE = () -> new ConsolidationScope(ConsolidationScopeRef.of(1), "Scope",
      ConsolidationDimensionRef.of(2), ConsolidationUnitRef.of(3), EUR, EUR_R, null, IMap.of(), IListSet.ofAll(List.of()));
  /**
   * Calling get fails the test, so passing NO_FACE asserts that includes decides without
   * consulting the financial area.
   */
  static final Supplier<FinancialArea<?>> NO_FACE = () -> {
    throw new AssertionError("face asked");
  };

  @Test
  void transactionCurrencyIncludes() {
    TransactionCurrency eur = TransactionCurrency.of(EUR, "EUR", EUR_R, 2);
    TransactionCurrency usd = TransactionCurrency.of(USD, "USD", USD_R, 2);
    assertTrue(TransactionCurrency.QUERY_ALL.includes(usd, NO_FACE));
    // QUERY_DEFAULT asks FACE, whose scope was built with EUR as its default transaction currency,
    // so EUR is included and USD on the next line is not.
    assertTrue(TransactionCurrency.QUERY_DEFAULT.includes(eur, FACE));
    assertFalse(TransactionCurrency.QUERY_DEFAULT.includes(usd, FACE));
    // Matching goes by reference: a currency named "Euro" with ref 101 is included by one named
    // "EUR" with the same ref.
    assertTrue(eur.includes(TransactionCurrency.of(EUR, "Euro", EUR_R, 2), NO_FACE));
    assertFalse(eur.includes(usd, NO_FACE));
    // Inclusion is not symmetric: a concrete currency does not include the QUERY_ALL sentinel,
    // although QUERY_ALL includes every currency.
    assertFalse(eur.includes(TransactionCurrency.QUERY_ALL, NO_FACE));

    assertEquals(EUR_R, eur.reportingCurrencyRef());
    // The sentinels carry no linked reporting currency, so asking for it throws
    // IllegalStateException instead of returning null.
    assertThrows(IllegalStateException.class, TransactionCurrency.QUERY_ALL::reportingCurrencyRef);
    assertThrows(IllegalStateException.class, TransactionCurrency.QUERY_DEFAULT::reportingCurrencyRef);
  }

  @Test
  void reportingCurrencyIncludes() {
    ReportingCurrency eur = ReportingCurrency.of(EUR_R, "EUR", EUR, 2);
    ReportingCurrency usd = ReportingCurrency.of(USD_R, "USD", USD, 2);
    assertTrue(ReportingCurrency.QUERY_ALL.includes(usd, NO_FACE));
    assertTrue(ReportingCurrency.QUERY_DEFAULT.includes(eur, FACE));
    assertFalse(ReportingCurrency.QUERY_DEFAULT.includes(usd, FACE));
    // As for transaction currencies, a differing name does not matter as long as the ref matches.
    assertTrue(eur.includes(ReportingCurrency.of(EUR_R, "Euro", EUR, 2), NO_FACE));
    assertFalse(eur.includes(usd, NO_FACE));

    assertEquals(EUR, eur.transactionCurrencyRef());
    assertThrows(IllegalStateException.class, ReportingCurrency.QUERY_ALL::transactionCurrencyRef);
    assertThrows(IllegalStateException.class, ReportingCurrency.QUERY_DEFAULT::transactionCurrencyRef);
  }
}
