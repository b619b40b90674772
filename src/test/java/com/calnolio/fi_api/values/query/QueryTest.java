/*
 * Checks how a Query stores its sub-queries and how sub-queries compare. Sub-queries live in a map
 * keyed by their key string, and subQueries() gives a view that shows later injections. Equality
 * of sub-queries covers kind, key, ref list, transaction type and adjustment level.
 */
package com.calnolio.fi_api.values.query;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class QueryTest {

    static final TransactionTypeRef TYPE = TransactionTypeRef.of(301);
    static final AdjustmentLevelRef LEVEL = AdjustmentLevelRef.of(302);

    @Test
    void subQueriesAreStoredUnderTheirKey() {
        Query q = Query.ofReportingCurrency(QueryBuilderTest.YEAR, QueryBuilderTest.EUR,
                QueryBuilderTest.ACTUAL, QueryBuilderTest.UNIT);
        // Though taken before any injection, the view still sees the sub-queries added later.
        RMap<String, Query.AbstractSubQuery> view = q.subQueries();
        assertFalse(view.containsKey("accounts"));

        Query.SubQuery accounts = Query.SubQuery.of("accounts", IList.<CategoryRef>of(AccountRef.of(303)), TYPE, LEVEL);
        Query.LedgerSubQuery ledgers = Query.LedgerSubQuery.of("ledgers", IList.of(LedgerRef.of(304)), TYPE, LEVEL);
        // injectSubQuery returns the query itself, so calls can be chained.
        assertSame(q, q.injectSubQuery(accounts).injectSubQuery(ledgers));
        assertSame(accounts, view.get("accounts"));
        assertSame(ledgers, view.get("ledgers"));

        Query.SubQuery other = Query.SubQuery.of("accounts", IList.<CategoryRef>of(AccountRef.of(305)), TYPE, LEVEL);
        // Same key, so this replaces the first accounts sub-query and leaves ledgers alone.
        q.injectSubQuery(other);
        assertSame(other, view.get("accounts"));
        assertSame(ledgers, view.get("ledgers"));
    }

    @Test
    void subQueriesCompareByKindKeyAndRefs() {
        IList<CategoryRef> refs = IList.of(AccountRef.of(303));
        Query.SubQuery a = Query.SubQuery.of("k", refs, TYPE, LEVEL);
        // A separately built list with an equal ref gives an equal sub-query with the same hash,
        // so refs compare by content.
        assertEquals(a, Query.SubQuery.of("k", IList.of(AccountRef.of(303)), TYPE, LEVEL));
        assertEquals(a.hashCode(), Query.SubQuery.of("k", IList.of(AccountRef.of(303)), TYPE, LEVEL).hashCode());
        assertNotEquals(a, Query.SubQuery.of("k2", refs, TYPE, LEVEL));
        assertNotEquals(a, Query.SubQuery.of("k", IList.of(AccountRef.of(306)), TYPE, LEVEL));
        assertNotEquals(a, Query.SubQuery.of("k", refs, TransactionTypeRef.of(307), LEVEL));
        assertNotEquals(a, Query.SubQuery.of("k", refs, TYPE, AdjustmentLevelRef.of(308)));
        // Key, refs, type and level match but one is a ledger sub-query, and the kind alone makes
        // them unequal.
        assertNotEquals(Query.SubQuery.of("k", IList.of(), TYPE, LEVEL),
                Query.LedgerSubQuery.of("k", IList.of(), TYPE, LEVEL));
    }
}
