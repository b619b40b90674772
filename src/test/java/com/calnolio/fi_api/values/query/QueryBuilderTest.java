/*
 * Checks that QueryBuilder demands four dimensions (period interval, reporting currency, data
 * level and financial value holder), fills every other dimension with a fixed default, and puts
 * each setter's value in its own Query field. The Query factory shorthands are checked to set only
 * what they take. YEAR, EUR, ACTUAL and UNIT are reused by the sub-query test.
 */
package com.calnolio.fi_api.values.query;

import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.fi_api.accounting_unit.ReportingEntityRef;
import com.calnolio.fi_api.currency.CurrencyApi;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.datalevel.ActualDataLevelRef;
import com.calnolio.fi_api.partner.PartnerApi;
import com.calnolio.fi_api.partner.PartnerItemRef;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class QueryBuilderTest {

    static final MonthOfYearInterval YEAR = MonthOfYearInterval.of(MonthOfYear.of(2024, 1), MonthOfYear.of(2024, 12));
    static final ReportingCurrencyRef EUR = ReportingCurrencyRef.of(101);
    static final ActualDataLevelRef ACTUAL = ActualDataLevelRef.of(102);
    static final ReportingEntityRef UNIT = ReportingEntityRef.of(103);

    /**
     * Sets exactly the four mandatory dimensions, so build() succeeds and everything else comes
     * out at its default.
     */
    static QueryBuilder complete() {
        return new QueryBuilder().setPeriodInterval(YEAR).setReportingCurrencyRef(EUR)
                .setDataLevelRef(ACTUAL).setFinancialValueHolder(UNIT);
    }

    @Test
    void buildFillsUnsetDimensionsWithDefaults() {
        Query q = complete().build();
        assertEquals(YEAR, q.periodInterval);
        assertEquals(EUR, q.reportingCurrencyRef);
        assertEquals(ACTUAL, q.dataLevelRef);
        assertEquals(UNIT, q.financialValueHolderRef);
        // Defaults are all transaction currencies and all partners, no currency split-up,
        // CROSSPRODUCT filter mode, and split-up by account, accounting unit, partner and
        // transaction type.
        assertEquals(CurrencyApi.queryAllTransactionCurrencies(), q.transactionCurrencyRef);
        assertEquals(PartnerApi.queryAll(), q.partnerRef);
        assertEquals(TransactionCurrencySplitup.None, q.transactionCurrencySplitup);
        assertEquals(CurrencyFilterMode.CROSSPRODUCT, q.currencyFilterMode);
        assertEquals(CategorySplitup.SplitUpByAccount, q.categorySplitup);
        assertEquals(FinancialValueHolderSplitup.ACCOUNTING_UNIT, q.financialValueHolderSplitup);
        assertEquals(PartnerSplitup.SPLIT_UP_BY_PARTNER, q.partnerSplitup);
        assertEquals(TransactionTypeSplitup.SplitUpByTransactionType, q.transactionTypeSplitup);
    }

    @Test
    void everySetterReachesItsOwnField() {
        TransactionCurrencyRef usd = TransactionCurrencyRef.of(104);
        PartnerItemRef partner = PartnerItemRef.of(105);
        Query q = complete().setTransactionCurrencyRef(usd).setPartnerRef(partner)
                .setTransactionCurrencySplitup(TransactionCurrencySplitup.SplitUpByTransactionCurrency)
                .setCurrencyFilterMode(CurrencyFilterMode.PAIR)
                .setCategorySplitup(CategorySplitup.None)
                .setAccountingUnitSplitup(FinancialValueHolderSplitup.FINANCIAL_AREA)
                .setPartnerSplitup(PartnerSplitup.NONE)
                .setTransactionTypeSplitup(TransactionTypeSplitup.SplitUpByTransactionTypeGroup)
                .build();
        assertEquals(usd, q.transactionCurrencyRef);
        assertEquals(partner, q.partnerRef);
        assertEquals(TransactionCurrencySplitup.SplitUpByTransactionCurrency, q.transactionCurrencySplitup);
        assertEquals(CurrencyFilterMode.PAIR, q.currencyFilterMode);
        assertEquals(CategorySplitup.None, q.categorySplitup);
        assertEquals(FinancialValueHolderSplitup.FINANCIAL_AREA, q.financialValueHolderSplitup);
        assertEquals(PartnerSplitup.NONE, q.partnerSplitup);
        assertEquals(TransactionTypeSplitup.SplitUpByTransactionTypeGroup, q.transactionTypeSplitup);
    }

    @Test
    void buildRefusesAMissingMandatoryDimension() {
        // Clearing any mandatory dimension makes build() throw IllegalArgumentException rather
        // than return a Query.
        assertThrows(IllegalArgumentException.class, () -> complete().setPeriodInterval(null).build());
        assertThrows(IllegalArgumentException.class, () -> complete().setReportingCurrencyRef(null).build());
        assertThrows(IllegalArgumentException.class, () -> complete().setDataLevelRef(null).build());
        assertThrows(IllegalArgumentException.class, () -> complete().setFinancialValueHolder(null).build());
        // The transaction-type split-up has a default, yet an explicit null is refused as well, so
        // null does not mean "use the default".
        assertThrows(IllegalArgumentException.class, () -> complete().setTransactionTypeSplitup(null).build());
        // The shorthand factory refuses a null data level just as the builder does.
        assertThrows(IllegalArgumentException.class,
                () -> Query.ofReportingCurrency(YEAR, EUR, null, UNIT));
    }

    @Test
    void queryShorthandsSetTheirArgumentsAndKeepTheRestDefault() {
        // ofReportingCurrency takes the four mandatory dimensions and splits up by transaction
        // type.
        Query reporting = Query.ofReportingCurrency(YEAR, EUR, ACTUAL, UNIT);
        assertEquals(TransactionTypeSplitup.SplitUpByTransactionType, reporting.transactionTypeSplitup);
        assertEquals(UNIT, reporting.financialValueHolderRef);

        Query none = Query.of(YEAR, EUR, ACTUAL, UNIT, TransactionTypeSplitup.None);
        assertEquals(TransactionTypeSplitup.None, none.transactionTypeSplitup);
        assertEquals(CurrencyApi.queryAllTransactionCurrencies(), none.transactionCurrencyRef);

        TransactionCurrencyRef usd = TransactionCurrencyRef.of(104);
        // The long form takes period, reporting currency, transaction currency, data level,
        // holder, type split-up, currency split-up and filter mode, in that order. The partner is
        // not among them and stays at queryAll.
        Query pair = Query.of(YEAR, EUR, usd, ACTUAL, UNIT, TransactionTypeSplitup.SplitUpByTransactionTypeGroup,
                TransactionCurrencySplitup.SplitUpByTransactionCurrency, CurrencyFilterMode.PAIR);
        assertEquals(YEAR, pair.periodInterval);
        assertEquals(EUR, pair.reportingCurrencyRef);
        assertEquals(usd, pair.transactionCurrencyRef);
        assertEquals(ACTUAL, pair.dataLevelRef);
        assertEquals(TransactionTypeSplitup.SplitUpByTransactionTypeGroup, pair.transactionTypeSplitup);
        assertEquals(TransactionCurrencySplitup.SplitUpByTransactionCurrency, pair.transactionCurrencySplitup);
        assertEquals(CurrencyFilterMode.PAIR, pair.currencyFilterMode);
        assertEquals(PartnerApi.queryAll(), pair.partnerRef);
    }
}
