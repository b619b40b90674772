/*
 * Checks how a transaction-type group resolves its three special refs (consolidation addition,
 * consolidation disposal, currency translation) into types, each of which must be a member or the
 * default ref. Also hosts the shared DEFAULT ref, the sample types and the set helper used by the
 * category test.
 */
package com.calnolio.fi_api.transaction_type;

import com.calnolio.base.collection.set.WSet;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TransactionTypeGroupTest {

    static final TransactionTypeRef DEFAULT = TransactionTypeApi.transactionTypeDefault();
    static final TransactionType ADDITION = TransactionTypeTest.type(721, false);
    static final TransactionType TRANSLATION = TransactionTypeTest.type(722, true);

    /**
     * Builds a fresh mutable WSet by injecting the items in argument order; with no arguments it
     * gives an empty set.
     */
    @SafeVarargs
    static <T> WSet<T> set(T... items) {
        WSet<T> set = WSet.of();
        for (T item : items) {
            set.inject(item);
        }
        return set;
    }

    @Test
    void ofResolvesTheSpecialTypesAndMembership() {
        TransactionTypeGroup g = TransactionTypeGroup.of(TransactionTypeTest.GROUP, "G", TransactionTypeTest.CATEGORY,
                set(ADDITION, TRANSLATION), ADDITION.ref(), DEFAULT, TRANSLATION.ref());
        assertSame(ADDITION, g.getConsolidationScopeAdditionTransactionType());
        // The default ref resolves to the TransactionType.DEFAULT constant even though that type
        // is not among the group's types.
        assertSame(TransactionType.DEFAULT, g.getConsolidationScopeDisposalTransactionType());
        assertSame(TRANSLATION, g.getCurrencyTranslationTransactionType());
        assertTrue(g.contains(ADDITION.ref()));
        // Accepting DEFAULT as a special ref does not make it a member: contains and getAll both
        // leave it out.
        assertFalse(g.contains(DEFAULT));
        assertTrue(g.containsAll(set(ADDITION.ref(), TRANSLATION.ref())));
        assertFalse(g.containsAll(set(ADDITION.ref(), DEFAULT)));
        assertTrue(g.getAll().anyMatch(t -> t == TRANSLATION));
        assertFalse(g.getAll().anyMatch(t -> t == TransactionType.DEFAULT));
    }

    @Test
    void ofRefusesASpecialRefOutsideTheGroup() {
        TransactionTypeRef foreign = TransactionTypeRef.of(729);
        WSet<TransactionType> types = set(ADDITION);
        TransactionTypeGroupRef ref = TransactionTypeTest.GROUP;
        TransactionTypeCategoryRef category = TransactionTypeTest.CATEGORY;
        // Ref 729 is in no type of the group, so each of the three special slots refuses it on its
        // own.
        assertThrows(IllegalArgumentException.class, () -> TransactionTypeGroup.of(ref, "G", category, types, foreign, DEFAULT, DEFAULT));
        assertThrows(IllegalArgumentException.class, () -> TransactionTypeGroup.of(ref, "G", category, types, DEFAULT, foreign, DEFAULT));
        assertThrows(IllegalArgumentException.class, () -> TransactionTypeGroup.of(ref, "G", category, types, DEFAULT, DEFAULT, foreign));
        // An empty group is valid when every special ref is the default.
        TransactionTypeGroup empty = TransactionTypeGroup.of(ref, "G", category, set(), DEFAULT, DEFAULT, DEFAULT);
        assertSame(TransactionType.DEFAULT, empty.getConsolidationScopeAdditionTransactionType());
    }
}
