/*
 * Exercises the posting tree: a Posting holds blocks by name, a block holds lines by key, and a
 * line sums amounts per month together with comments and historical rates. The tests cover
 * get-or-create lookup, how addValue merges, how strip prunes lines and then blocks, and the exact
 * text of toString. In these tests emptiness comes from the amounts alone, and comments or rates
 * do not keep a line or block alive.
 */
package com.calnolio.fi_api.values.posting;

import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.fi_api.accounting_unit.ReportingEntityRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.common.NameRegistry;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.datalevel.ActualDataLevelRef;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PostingTest {

    static final MonthOfYear JAN = MonthOfYear.of(2024, 1);
    static final MonthOfYear FEB = MonthOfYear.of(2024, 2);
    static final AccountRef CASH = AccountRef.of(201);
    static final AccountRef BANK = AccountRef.of(202);
    static final ReportingEntityRef UNIT = ReportingEntityRef.of(203);
    static final PartnerItemRef PARTNER = PartnerItemRef.of(204);
    static final TransactionTypeRef TYPE = TransactionTypeRef.of(205);
    static final ReportingCurrencyRef EUR = ReportingCurrencyRef.of(206);
    static final ReportingCurrencyRef USD = ReportingCurrencyRef.of(207);

    static Posting posting() {
        return new Posting("P", null, ActualDataLevelRef.of(1), ReportingEntityRef.of(2), AdjustmentLevelRef.of(3),
                TransactionCurrencyRef.of(4), null, false);
    }

    /**
     * A one-entry rate map; callers may inject more entries into the returned map.
     */
    static WMap<ReportingCurrencyRef, Double> rates(ReportingCurrencyRef currency, double rate) {
        WMap<ReportingCurrencyRef, Double> rates = WMap.of();
        rates.inject(currency, rate);
        return rates;
    }

    @Test
    void blocksAndLinesArePresentOncePerKey() {
        Posting p = posting();
        assertTrue(p.isEmpty());
        PostingBlock block = p.presentBlock("B");
        // presentBlock is get-or-create: a second call with the same name gives the same block,
        // which blocks() also returns.
        assertSame(block, p.presentBlock("B"));
        assertSame(block, p.blocks().get("B"));

        PostingLine line = block.presentLine("issue", CASH, UNIT, PARTNER, TYPE);
        assertSame(line, block.presentLine("issue", CASH, UNIT, PARTNER, TYPE));
        // An empty log string keys the same line as no log, while "log" or another issue name
        // makes a separate line.
        assertSame(line, block.presentLine("issue", CASH, UNIT, PARTNER, TYPE, ""));
        assertSame(line, block.lineLookup().get(line.key));
        PostingLine logged = block.presentLine("issue", CASH, UNIT, PARTNER, TYPE, "log");
        PostingLine otherIssue = block.presentLine("other", CASH, UNIT, PARTNER, TYPE);
        assertNotSame(line, logged);
        assertNotSame(line, otherIssue);
        assertSame(logged, block.lineLookup().get(logged.key));
        assertSame(otherIssue, block.lineLookup().get(otherIssue.key));

        // Lines without amounts leave the posting empty; one amount in January is enough to make
        // the block and the posting non-empty.
        assertTrue(p.isEmpty());
        line.addValue(JAN, 100);
        assertFalse(block.isEmpty());
        assertFalse(p.isEmpty());
    }

    @Test
    void addValueSumsAmountsJoinsCommentsAndMergesRates() {
        PostingLine line = new PostingLine(new PostingLine.Key(null, CASH, UNIT, PARTNER, TYPE, null));
        line.addValue(JAN, 100, "a");
        line.addValue(JAN, 50, "b");
        line.addValue(FEB, 7);
        WMap<ReportingCurrencyRef, Double> first = rates(EUR, 1.0);
        first.inject(USD, 1.1);
        // Rates merge per month and currency. January first gets EUR 1.0 and USD 1.1, then USD is
        // overwritten with 1.2 while EUR stays, and February gets only USD 1.3. A zero amount adds
        // rates without changing the sums.
        line.addValue(JAN, 0, first);
        line.addValue(JAN, 0, rates(USD, 1.2));
        line.addValue(FEB, 0, rates(USD, 1.3));

        assertEquals(150, line.values.value(JAN));
        assertEquals(7, line.values.value(FEB));
        assertEquals("a\nb", line.getComments().get(JAN));
        assertFalse(line.getComments().containsKey(FEB));
        assertEquals(1.0, line.getHistoricalRates().get(JAN).get(EUR));
        assertEquals(1.2, line.getHistoricalRates().get(JAN).get(USD));
        assertEquals(1.3, line.getHistoricalRates().get(FEB).get(USD));
        // The caller's map still holds 1.1, so the line did not write the later rate into it.
        assertEquals(1.1, first.get(USD));

        // Cancelling both months brings the sums to zero, and the line counts as empty though its
        // January comments and rates remain.
        line.addValue(JAN, -150);
        line.addValue(FEB, -7);
        assertTrue(line.isEmpty());
    }

    @Test
    void stripDropsEmptyLinesThenEmptyBlocks() {
        Posting p = posting();
        PostingBlock kept = p.presentBlock("kept");
        PostingLine full = kept.presentLine("i", CASH, UNIT, PARTNER, TYPE);
        full.addValue(JAN, 5);
        PostingLine zero = kept.presentLine("i", BANK, UNIT, PARTNER, TYPE);
        // This line nets to zero (5 - 5) despite two comments, so strip removes it.
        zero.addValue(JAN, 5, "booked");
        zero.addValue(JAN, -5, "reversed");
        PostingBlock commentsOnly = p.presentBlock("comments only");
        commentsOnly.presentLine("i", CASH, UNIT, PARTNER, TYPE).addValue(FEB, 0, "note");
        p.presentBlock("blank");

        // strip works in place and returns the same posting. The zero line goes, and so do the
        // comment-only block and the block that was never filled.
        assertSame(p, p.strip());
        assertSame(kept, p.blocks().get("kept"));
        assertFalse(p.blocks().containsKey("comments only"));
        assertFalse(p.blocks().containsKey("blank"));
        assertSame(full, kept.lineLookup().get(full.key));
        assertFalse(kept.lineLookup().containsKey(zero.key));
        // After pruning, presentLine creates a new line for the removed key instead of giving back
        // the old one.
        assertNotSame(zero, kept.presentLine("i", BANK, UNIT, PARTNER, TYPE));
    }

    @Test
    void textFormIndentsIssuesAndSortedLinesUnderTheirBlock() {
        Posting p = posting();
        PostingBlock b = p.presentBlock("B");
        b.presentLine("", BANK, UNIT, PARTNER, TYPE).addValue(JAN, 5);
        PostingLine cash = b.presentLine("", CASH, UNIT, PARTNER, TYPE, "log");
        cash.addValue(JAN, 3, "a");
        cash.addValue(FEB, 4, "b");
        cash.addValue(FEB, 0, "c", rates(EUR, 1.5));
        p.presentBlock("C").presentLine("x", CASH, UNIT, PARTNER, TYPE).addValue(FEB, 1);

        // With the NONE registry, the expected text shows refs as "?" plus their oid.
        NameRegistry.CURRENT.set(NameRegistry.NONE);
        // A line's period runs from its first to its last month with a value: the cash line covers
        // January and February, the bank line only January.
        String months = "(start period: " + JAN + ", end period: " + FEB + ")";
        // Within block B, the cash line (201) prints before the bank line (202) though it was
        // added later, so lines are sorted. An empty issue prints as "unnamed issue", and its line
        // starts with a comma. February's comments b and c are joined by an escaped newline, the
        // rate follows as #206 : 1.5, and the log comes last.
        assertEquals(String.join("\n",
                "Posting: P",
                "dataLevel: ? 1",
                "financialArea: ? 2",
                "adjustmentLevel: ? 3",
                "transactionCurrency: ? 4",
                "pathInJournal: null",
                "  Block: B",
                "    --- unnamed issue ---",
                "    , ? 201, ? 203, ? 204, ? 205, startBalance: 0; [3 (a), 4 (b\\nc), #206 : 1.5] " + months + ", log",
                "    , ? 202, ? 203, ? 204, ? 205, startBalance: 0; [5] (start period: " + JAN + ", end period: " + JAN + ")",
                "  Block: C",
                "    --- x ---",
                "    x, ? 201, ? 203, ? 204, ? 205, startBalance: 0; [1] (start period: " + FEB + ", end period: " + FEB + ")"),
                p.toString());
    }
}
