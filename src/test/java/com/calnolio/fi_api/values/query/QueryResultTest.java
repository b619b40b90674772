/*
 * Checks that QueryResult keeps one sub-result per key and replaces it on re-injection. Also
 * checks that the derived ValueResponse constructor copies a source row while swapping in only the
 * non-null parts given. Row equality and hash are checked to follow content, not identity.
 */
package com.calnolio.fi_api.values.query;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.fi_api.accounting_unit.ReportingEntityRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.datalevel.ActualDataLevelRef;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.fi_api.period.PeriodValues;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class QueryResultTest {

    static final MonthOfYear JAN = MonthOfYear.of(2024, 1);

    /**
     * A complete row: January value 10, a January rate of 1.5 for currency 107, and refs 201 to
     * 208 in constructor order (account, entity, partner, type, transaction currency, reporting
     * currency, data level, adjustment level).
     */
    static ValueResponse row() {
        PeriodValues values = new PeriodValues();
        values.add(JAN, 10);
        WMap<ReportingCurrencyRef, Double> rates = WMap.of();
        rates.inject(ReportingCurrencyRef.of(107), 1.5);
        WMap<MonthOfYear, WMap<ReportingCurrencyRef, Double>> history = WMap.of();
        history.inject(JAN, rates);
        return new ValueResponse(AccountRef.of(201), ReportingEntityRef.of(202), PartnerItemRef.of(203),
                TransactionTypeRef.of(204), TransactionCurrencyRef.of(205), ReportingCurrencyRef.of(206),
                ActualDataLevelRef.of(207), AdjustmentLevelRef.of(208), values, history);
    }

    @Test
    void subResultsAreKeptPerKey() {
        QueryResult result = new QueryResult();
        assertFalse(result.containsSubResult("a"));
        IList<ValueResponse> rows = IList.of(row());
        result.injectSubResult("a", rows);
        assertTrue(result.containsSubResult("a"));
        assertFalse(result.containsSubResult("b"));
        // subResult holds the very list that was injected, not a copy.
        assertSame(rows, result.subResult("a").valueResponses);

        IList<ValueResponse> later = IList.of();
        // Injecting again under "a" replaces the earlier rows, even with an empty list.
        result.injectSubResult("a", later);
        assertSame(later, result.subResult("a").valueResponses);
    }

    @Test
    void derivedRowReplacesOnlyTheGivenParts() {
        ValueResponse src = row();
        PartnerItemRef partner = PartnerItemRef.of(209);
        PeriodValues values = new PeriodValues();
        values.add(JAN, 7);
        // In the derived constructor, null means "keep the source's part": only the partner and
        // the values are replaced here.
        ValueResponse derived = new ValueResponse(src, null, null, partner, null, null, null, null, null, values, null);
        assertEquals(partner, derived.partnerRef);
        assertSame(values, derived.values);
        assertEquals(src.categoryRef, derived.categoryRef);
        assertEquals(src.financialValueHolderRef, derived.financialValueHolderRef);
        assertEquals(src.transactionTypeRef, derived.transactionTypeRef);
        assertEquals(src.transactionCurrencyRef, derived.transactionCurrencyRef);
        assertEquals(src.reportingCurrencyRef, derived.reportingCurrencyRef);
        assertEquals(src.dataLevelRef, derived.dataLevelRef);
        assertEquals(src.adjustmentLevelElementRef, derived.adjustmentLevelElementRef);
        // Kept parts are shared with the source, so the rates map is the same instance.
        assertSame(src.historicalRates, derived.historicalRates);
        // A different partner and different values make the derived row unequal to its source.
        assertNotEquals(src, derived);

        // Every part is replaced; only the values instance is carried over from the source.
        ValueResponse all = new ValueResponse(src, AccountRef.of(301), ReportingEntityRef.of(302), PartnerItemRef.of(303),
                TransactionTypeRef.of(304), TransactionCurrencyRef.of(305), ReportingCurrencyRef.of(306),
                ActualDataLevelRef.of(307), AdjustmentLevelRef.of(308), src.values, WMap.of());
        assertEquals(AccountRef.of(301), all.categoryRef);
        assertEquals(ReportingEntityRef.of(302), all.financialValueHolderRef);
        assertEquals(TransactionTypeRef.of(304), all.transactionTypeRef);
        assertEquals(TransactionCurrencyRef.of(305), all.transactionCurrencyRef);
        assertEquals(ReportingCurrencyRef.of(306), all.reportingCurrencyRef);
        assertEquals(ActualDataLevelRef.of(307), all.dataLevelRef);
        assertEquals(AdjustmentLevelRef.of(308), all.adjustmentLevelElementRef);
        assertEquals(WMap.of(), all.historicalRates);

        // The values come from a fresh row(), a distinct PeriodValues with the same content, yet
        // copy equals src and has the same hash, so equality compares values by content.
        ValueResponse copy = new ValueResponse(src, null, null, null, null, null, null, null, null, row().values, null);
        assertEquals(src, copy);
        assertEquals(src.hashCode(), copy.hashCode());
    }
}
