/*
 * Checks a filter over three dimensions: data type, debit/credit type and period type. Each
 * builder setter picks the allowed values of one dimension. A null argument to filter passes its
 * dimension. A dimension never set passes any value, and one set with no values rejects every
 * non-null value.
 */
package com.calnolio.fi_api.ledger;

import com.calnolio.fi_api.category.Category.DataType;
import com.calnolio.fi_api.category.Category.DebitCreditType;
import com.calnolio.fi_api.period.PeriodType;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CrossProductFilterTest {

    @Test
    void filterChecksEachGivenDimensionAndSkipsNullOnes() {
        CrossProductFilter f = CrossProductFilter.builder()
                .setDataTypeFilter(DataType.CURRENCY_AMOUNT, DataType.PERCENTAGE)
                .setDebitCreditTypeFilter(DebitCreditType.DEBIT)
                .setPeriodTypeFilter()
                .build();
        assertTrue(f.filter(DataType.CURRENCY_AMOUNT, DebitCreditType.DEBIT, null));
        assertTrue(f.filter(DataType.PERCENTAGE, null, null));
        // With all arguments null, every dimension is skipped, so the call passes despite the
        // configured selections.
        assertTrue(f.filter(null, null, null));
        assertFalse(f.filter(DataType.DECIMAL_NUMBER, DebitCreditType.DEBIT, null));
        assertFalse(f.filter(DataType.CURRENCY_AMOUNT, DebitCreditType.CREDIT, null));
        // The empty period selection rejects a non-null period type, but it let null through on
        // the lines above.
        assertFalse(f.filter(null, null, PeriodType.TRANSACTION_FIGURE));
    }

    @Test
    void builderStartsOpenAndSettersReplaceTheSelection() {
        // A builder with no setters accepts even the NONE values.
        assertTrue(CrossProductFilter.builder().build().filter(DataType.NONE, DebitCreditType.NONE, PeriodType.NONE));
        CrossProductFilter replaced = CrossProductFilter.builder()
                .setDataTypeFilter(DataType.CURRENCY_AMOUNT).setDataTypeFilter(DataType.PERCENTAGE)
                .setPeriodTypeFilter(PeriodType.NONE).setPeriodTypeFilter(PeriodType.TRANSACTION_FIGURE)
                .build();
        // The second data type setter replaced the first, so CURRENCY_AMOUNT no longer passes.
        assertFalse(replaced.filter(DataType.CURRENCY_AMOUNT, null, null));
        assertTrue(replaced.filter(DataType.PERCENTAGE, DebitCreditType.CREDIT, PeriodType.TRANSACTION_FIGURE));
        // PeriodType.NONE was selected first and then replaced, so it is rejected.
        assertFalse(replaced.filter(null, null, PeriodType.NONE));
    }
}
