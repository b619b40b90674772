/*
 * Checks the workspace retrieval options builder. Flags include kinds of ledger. Cross-product
 * filters can be given generally, per ledger category or per ledger, and ledgers can be requested.
 * Category and ledger filters are accepted only after the flag for the matching kind is set;
 * otherwise the builder throws IllegalStateException. The built options match types against the
 * general filters alone and report whether all filter collections are empty. CURRENCY allows only
 * currency amounts, and BALANCES allows the two balance period types.
 */
package com.calnolio.fi_api.ledger;

import com.calnolio.base.collection.list.IList;
import com.calnolio.fi_api.category.Category.DataType;
import com.calnolio.fi_api.category.Category.DebitCreditType;
import com.calnolio.fi_api.ledger.Ledger.LedgerType;
import com.calnolio.fi_api.ledger.WorkspaceRetrievalOptions.WorkspaceRetrievalOptionsBuilder;
import com.calnolio.fi_api.period.PeriodType;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WorkspaceRetrievalOptionsTest {

    static final CrossProductFilter CURRENCY = CrossProductFilter.builder().setDataTypeFilter(DataType.CURRENCY_AMOUNT).build();
    static final CrossProductFilter BALANCES = CrossProductFilter.builder()
            .setPeriodTypeFilter(PeriodType.BALANCE_WITH_CARRY_FORWARD, PeriodType.BALANCE_WITHOUT_CARRY_FORWARD).build();
    static final LedgerRef GL = LedgerRef.of(601);

    @Test
    void builderCarriesFlagsFiltersAndLedgers() {
        // includeMainLedgers is read back through includeGeneralLedgers at 551. It is also the
        // flag that unlocks the GENERAL_LEDGER filters below.
        WorkspaceRetrievalOptions o = WorkspaceRetrievalOptions.of().includeMainLedgers().includeSchedules()
                .includeCrossProductFilter(CURRENCY)
                .includeCrossProductFilter(CrossProductFilterEnum.GENERAL_LEDGER, BALANCES)
                .includeCrossProductFilter(CrossProductFilterEnum.GENERAL_LEDGER, CURRENCY)
                .includeCrossProductFilter(GL, LedgerType.GENERAL_LEDGER, BALANCES)
                .includeCrossProductFilter(GL, LedgerType.GENERAL_LEDGER, CURRENCY)
                .includeLedger(GL)
                .build();
        assertTrue(o.includeGeneralLedgers());
        assertTrue(o.includeSchedules());
        assertFalse(o.includeSubledgers());
        assertFalse(o.includeStatisticBooks());
        // Only the general filter appears here; category and ledger filters are kept apart.
        assertEquals(IList.of(CURRENCY), o.getCrossProductFilters());
        // Filters for the same category pile up in call order instead of replacing each other, and
        // the same instances are kept.
        IList<CrossProductFilter> byCategory = o.getCrossProductFiltersLedgerCategories().get(CrossProductFilterEnum.GENERAL_LEDGER);
        assertEquals(2, byCategory.size());
        assertSame(BALANCES, byCategory.get(0));
        assertSame(CURRENCY, byCategory.get(1));
        // A category without filters has no key at all rather than an empty list.
        assertFalse(o.getCrossProductFiltersLedgerCategories().containsKey(CrossProductFilterEnum.SCHEDULES));
        IList<CrossProductFilter> byLedger = o.getCrossProductFiltersLedgers().get(GL);
        assertEquals(2, byLedger.size());
        assertSame(BALANCES, byLedger.get(0));
        assertSame(CURRENCY, byLedger.get(1));
        // includeLedger adds GL to the requested ledgers without adding any filter.
        assertTrue(o.requestedLedgers().contains(GL));
        assertFalse(o.areAllCrossProductFiltersEmpty());

        // Requesting a ledger adds no filter, so every collection stays empty. A filter under ALL
        // or for a single ledger makes them non-empty.
        assertTrue(WorkspaceRetrievalOptions.of().includeSubledgers().includeLedger(GL).build().areAllCrossProductFiltersEmpty());
        assertFalse(WorkspaceRetrievalOptions.of().includeSubledgers()
                .includeCrossProductFilter(CrossProductFilterEnum.ALL, CURRENCY).build().areAllCrossProductFiltersEmpty());
        assertFalse(WorkspaceRetrievalOptions.of().includeSubledgers()
                .includeCrossProductFilter(GL, LedgerType.SUBLEDGER, CURRENCY).build().areAllCrossProductFiltersEmpty());
    }

    @Test
    void categoryAndLedgerFiltersNeedTheirOwnFlag() {
        // Each flag setter maps to the category and ledger type it unlocks. Schedules unlock a
        // category only, with no ledger type.
        Map<Function<WorkspaceRetrievalOptionsBuilder, WorkspaceRetrievalOptionsBuilder>, List<Object>> accepted = Map.of(
                WorkspaceRetrievalOptionsBuilder::includeStatisticBooks,
                List.of(CrossProductFilterEnum.STATISTIC_BOOKS, LedgerType.STATISTICAL_LEDGER),
                WorkspaceRetrievalOptionsBuilder::includeSubledgers,
                List.of(CrossProductFilterEnum.SUB_LEDGERS, LedgerType.SUBLEDGER),
                WorkspaceRetrievalOptionsBuilder::includeMainLedgers,
                List.of(CrossProductFilterEnum.GENERAL_LEDGER, LedgerType.GENERAL_LEDGER),
                WorkspaceRetrievalOptionsBuilder::includeSchedules,
                List.of(CrossProductFilterEnum.SCHEDULES));
        accepted.forEach((flag, allowed) -> {
            // A fresh builder per flag means exactly one flag is set in each round.
            WorkspaceRetrievalOptionsBuilder b = flag.apply(WorkspaceRetrievalOptions.of());
            // The ALL category is accepted once any of these flags is set.
            b.includeCrossProductFilter(CrossProductFilterEnum.ALL, CURRENCY);
            for (CrossProductFilterEnum e : CrossProductFilterEnum.values()) {
                if (e != CrossProductFilterEnum.ALL && !allowed.contains(e)) {
                    // A rejected call must leave the builder usable, since the loop keeps adding
                    // filters to it afterwards.
                    assertThrows(IllegalStateException.class, () -> b.includeCrossProductFilter(e, CURRENCY), e.name());
                } else {
                    b.includeCrossProductFilter(e, CURRENCY);
                }
            }
            for (LedgerType t : LedgerType.values()) {
                if (!allowed.contains(t)) {
                    // With only the schedules flag set, every ledger type is rejected.
                    assertThrows(IllegalStateException.class, () -> b.includeCrossProductFilter(GL, t, CURRENCY), t.name());
                } else {
                    b.includeCrossProductFilter(GL, t, CURRENCY);
                }
            }
        });

        WorkspaceRetrievalOptionsBuilder none = WorkspaceRetrievalOptions.of();
        // With no flag set, even ALL is rejected. A general filter still needs no flag, and it
        // adds no category entry.
        assertThrows(IllegalStateException.class, () -> none.includeCrossProductFilter(CrossProductFilterEnum.ALL, CURRENCY));
        none.includeCrossProductFilter(CURRENCY);
        assertTrue(none.build().getCrossProductFiltersLedgerCategories().isEmpty());
    }

    @Test
    void builtOptionsMatchTypesAgainstTheGenericFiltersOnly() {
        WorkspaceRetrievalOptions o = WorkspaceRetrievalOptions.of()
                .includeCrossProductFilter(CURRENCY).includeCrossProductFilter(BALANCES).build();
        // A type passes if any general filter accepts it: CURRENCY passes currency amounts,
        // BALANCES passes balance periods, and a type that fits neither fails.
        assertTrue(o.includeCrossProductFilter(DataType.CURRENCY_AMOUNT, DebitCreditType.DEBIT, PeriodType.TRANSACTION_FIGURE));
        assertTrue(o.includeCrossProductFilter(DataType.PERCENTAGE, DebitCreditType.CREDIT, PeriodType.BALANCE_WITH_CARRY_FORWARD));
        assertFalse(o.includeCrossProductFilter(DataType.PERCENTAGE, DebitCreditType.CREDIT, PeriodType.TRANSACTION_FIGURE));

        CrossProductFilter everything = CrossProductFilter.builder().build();
        WorkspaceRetrievalOptions onlyScoped = WorkspaceRetrievalOptions.of().includeMainLedgers()
                .includeCrossProductFilter(CrossProductFilterEnum.GENERAL_LEDGER, everything)
                .includeCrossProductFilter(GL, LedgerType.GENERAL_LEDGER, everything).build();
        // Accept-all filters scoped to a category or a ledger do not take part. With no general
        // filter, even NONE values are not included.
        assertFalse(onlyScoped.includeCrossProductFilter(DataType.NONE, DebitCreditType.NONE, PeriodType.NONE));
    }
}
