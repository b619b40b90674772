/*
 * Checks the builders of account, item and calculated category properties. Builder.of(properties)
 * must copy every value, including the inherited creation properties, and each incomplete builder
 * must fail on a specific check first. Every test starts from fill for the shared creation values
 * and then adds the values of its own kind.
 */
package com.calnolio.fi_api.category.implementation;

import com.calnolio.base.collection.list.IList;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.CalculatedCategoryRef;
import com.calnolio.fi_api.category.CalculatedCategoryType;
import com.calnolio.fi_api.category.Category.DataType;
import com.calnolio.fi_api.category.Category.DebitCreditType;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.category.container.CategoryCreationProperties;
import com.calnolio.fi_api.ledger.Ledger.LedgerType;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.period.PeriodType;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The builders of the three CategoryProperties implementations. */
class CategoryPropertiesTest {

    /**
     * Decimal-number data with 3 decimals, below item 1 in subledger 4. This meets the decimals
     * rule and gives every inherited getter a value to compare.
     */
    private static void fill(CategoryCreationProperties.Builder<?> builder) {
        builder.name("Sales").parentRef(ItemRef.of(1)).periodType(PeriodType.TRANSACTION_FIGURE)
                .transactionTypeCategoryRef(TransactionTypeCategoryRef.of(2)).dataType(DataType.DECIMAL_NUMBER)
                .decimals(3).debitCreditType(DebitCreditType.CREDIT).ledger(LedgerRef.of(4), LedgerType.SUBLEDGER);
    }

    /**
     * Compares the inherited getters one by one next to equals, so a copy that drops one of them
     * fails on the exact value that differs.
     */
    private static void assertSameCategoryProperties(CategoryCreationProperties expected, CategoryCreationProperties actual) {
        assertEquals(expected.getName(), actual.getName());
        assertEquals(expected.getParentRef(), actual.getParentRef());
        assertEquals(expected.getPeriodType(), actual.getPeriodType());
        assertEquals(expected.getDecimals(), actual.getDecimals());
        assertEquals(expected.getDebitCreditType(), actual.getDebitCreditType());
        assertEquals(expected.ledgerRef(), actual.ledgerRef());
    }

    @Test
    void accountPropertiesCopyEverything() {
        AccountProperties.Builder builder = AccountProperties.Builder.of();
        fill(builder);
        // hasCurrencyDifferenceAccount and both transfer refs are given non-default values, so the
        // copy has something to take over.
        AccountProperties properties = builder.ref(AccountRef.of(5)).hasCurrencyDifferenceAccount(true)
                .transferAccountRef(AccountRef.of(6)).transferTransactionTypeRef(TransactionTypeRef.of(7)).build();
        AccountProperties copy = AccountProperties.Builder.of(properties).build();
        assertEquals(properties, copy);
        assertSameCategoryProperties(properties, copy);
        assertTrue(copy.hasCurrencyDifferenceAccount());
        assertEquals(AccountRef.of(6), copy.getTransferAccountRef());
        assertEquals(TransactionTypeRef.of(7), copy.getTransferTransactionTypeRef());

        AccountProperties.Builder noRef = AccountProperties.Builder.of();
        fill(noRef);
        // A builder without a ref is refused on the ref before the ledger is looked at.
        assertEquals("AccountRef must not be null for an account",
                assertThrows(IllegalArgumentException.class, noRef::build).getMessage());
        // ledger(null, null) clears the ledger set by fill, so the next refusal is about the
        // ledger ref.
        noRef.ref(AccountRef.of(5)).ledger(null, null);
        assertEquals("LedgerRef must not be null for an account",
                assertThrows(IllegalArgumentException.class, noRef::build).getMessage());
    }

    @Test
    void itemPropertiesCopyEverything() {
        ItemProperties.Builder builder = new ItemProperties.Builder();
        fill(builder);
        IList<CategoryRef> children = IList.of(AccountRef.of(9));
        ItemProperties properties = builder.ref(ItemRef.of(8)).categories(children).build();
        ItemProperties copy = ItemProperties.Builder.of(properties).build();
        assertEquals(properties, copy);
        assertSameCategoryProperties(properties, copy);
        // The copy must return a list equal to the one holding account 9.
        assertEquals(children, copy.getCategories());

        ItemProperties.Builder incomplete = new ItemProperties.Builder();
        fill(incomplete);
        // For an item, the ref is checked first, then the categories list, then the ledger ref.
        assertEquals("parameter ref must not be null for an item",
                assertThrows(IllegalArgumentException.class, incomplete::build).getMessage());
        incomplete.ref(ItemRef.of(8));
        assertEquals("parameter categories must not be null for an item",
                assertThrows(IllegalArgumentException.class, incomplete::build).getMessage());
        // Only the ledger ref is cleared; the type stays SUBLEDGER. So the refusal is caused by
        // the ref alone.
        incomplete.categories(IList.of()).ledger(null, LedgerType.SUBLEDGER);
        assertEquals("LedgerRef must not be null for an item",
                assertThrows(IllegalArgumentException.class, incomplete::build).getMessage());
    }

    @Test
    void calculatedPropertiesCopyEverything() {
        CalculatedCategoryProperties.Builder<?> builder = CalculatedCategoryProperties.Builder.of();
        fill(builder);
        CalculatedCategoryProperties properties = builder.type(CalculatedCategoryType.SUBTOTAL)
                .ref(CalculatedCategoryRef.of(10)).build();
        // the copy must take over the inherited properties too, not only type and ref
        CalculatedCategoryProperties copy = CalculatedCategoryProperties.Builder.of(properties).build();
        assertEquals(properties, copy);
        assertSameCategoryProperties(properties, copy);
        assertEquals(CalculatedCategoryType.SUBTOTAL, copy.getType());

        CalculatedCategoryProperties.Builder<?> incomplete = CalculatedCategoryProperties.Builder.of();
        fill(incomplete);
        // For calculated properties, the type is checked before the ref. Both messages use the
        // wording of missing creation properties.
        assertEquals("Mandatory property for creation is null: type!",
                assertThrows(IllegalArgumentException.class, incomplete::build).getMessage());
        incomplete.type(CalculatedCategoryType.FORMULA);
        assertEquals("Mandatory property for creation is null: ref!",
                assertThrows(IllegalArgumentException.class, incomplete::build).getMessage());
    }
}
