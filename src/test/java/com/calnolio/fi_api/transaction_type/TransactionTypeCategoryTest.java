/*
 * Checks a transaction-type category against groups built by hand. Looking up a group ref returns
 * the very group object, the type collection is the union over all groups, and containment answers
 * by type ref. A second case pins the built-in NONE category to the NONE group and the single
 * default type. Fixtures and the set helper come from the two sibling tests in this package.
 */
package com.calnolio.fi_api.transaction_type;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.calnolio.fi_api.transaction_type.TransactionTypeGroupTest.DEFAULT;
import static com.calnolio.fi_api.transaction_type.TransactionTypeGroupTest.set;

class TransactionTypeCategoryTest {

    @Test
    void looksUpGroupsAndTheTypesOfAllGroups() {
        TransactionType a = TransactionTypeTest.type(731, false);
        TransactionType b = TransactionTypeTest.type(732, false);
        TransactionTypeCategoryRef ref = TransactionTypeCategoryRef.of(733);
        TransactionTypeGroupRef firstRef = TransactionTypeGroupRef.of(734);
        TransactionTypeGroupRef secondRef = TransactionTypeGroupRef.of(735);
        TransactionTypeGroup first = TransactionTypeGroup.of(firstRef, "1", ref, set(a), DEFAULT, DEFAULT, DEFAULT);
        // Type a is in both groups, so the later equality with set(a, b) shows that a type shared
        // by groups is counted once in the category's collection.
        TransactionTypeGroup second = TransactionTypeGroup.of(secondRef, "2", ref, set(a, b), DEFAULT, DEFAULT, DEFAULT);
        TransactionTypeCategory c = TransactionTypeCategory.of(ref, "C", set(first, second));

        assertSame(first, c.lookupTransactionTypeGroup(firstRef));
        assertSame(second, c.lookupTransactionTypeGroup(secondRef));
        assertEquals(2, c.getNumberOfGroups());
        assertTrue(c.getAllTransactionTypeGroups().anyMatch(g -> g == second));
        assertEquals(set(a, b), c.getAllTransactionTypes());
        assertTrue(c.containsTransactionTypeRef(b.ref()));
        // The default ref belongs to neither group here, so a regular category does not contain
        // it, while NONE below does.
        assertFalse(c.containsTransactionTypeRef(DEFAULT));
        assertTrue(c.containsAllTransactionTypeRefs(set(a.ref(), b.ref())));
        // One missing ref is enough to make containsAllTransactionTypeRefs false.
        assertFalse(c.containsAllTransactionTypeRefs(set(a.ref(), DEFAULT)));
    }

    @Test
    void noneHoldsOnlyTheDefaultType() {
        TransactionTypeCategory none = TransactionTypeCategory.NONE;
        assertEquals(TransactionTypeApi.transactionTypeCategoryNone(), none.ref());
        TransactionTypeGroup group = none.lookupTransactionTypeGroup(TransactionTypeApi.transactionTypeGroupNone());
        assertEquals(TransactionTypeApi.transactionTypeCategoryNone(), group.getTransactionTypeCategoryRef());
        assertTrue(none.containsTransactionTypeRef(DEFAULT));
        assertEquals(set(TransactionType.DEFAULT), none.getAllTransactionTypes());
    }
}
