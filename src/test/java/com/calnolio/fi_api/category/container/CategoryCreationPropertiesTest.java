/*
 * Checks the builder of category creation properties in several ways: copying a built instance,
 * limiting parents to ledgers and items, the order in which missing mandatory values are reported,
 * the decimals rule for numeric data types, and deriving account creation properties from an
 * existing account or item. The shared fill helper sets every mandatory value. It also serves the
 * account and item property builders, because it accepts any CategoryCreationProperties.Builder.
 */
package com.calnolio.fi_api.category.container;

import com.calnolio.base.collection.list.IList;
import com.calnolio.fi_api.category.Account;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.Category.DataType;
import com.calnolio.fi_api.category.Category.DebitCreditType;
import com.calnolio.fi_api.category.Item;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.category.implementation.AccountProperties;
import com.calnolio.fi_api.category.implementation.ItemProperties;
import com.calnolio.fi_api.ledger.Ledger.LedgerType;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.period.PeriodType;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CategoryCreationPropertiesTest {

    /** Sets every mandatory property of a category below ledger 1 (currency amount, so no decimals). */
    static void fill(CategoryCreationProperties.Builder<?> builder) {
        // The data type is a currency amount, so decimals are never set, and getDecimals later
        // reports -1.
        builder.name("Cash").parentRef(LedgerRef.of(1)).periodType(PeriodType.BALANCE_WITH_CARRY_FORWARD)
                .transactionTypeCategoryRef(TransactionTypeCategoryRef.of(2)).dataType(DataType.CURRENCY_AMOUNT)
                .debitCreditType(DebitCreditType.DEBIT).ledger(LedgerRef.of(1), LedgerType.GENERAL_LEDGER);
    }

    @Test
    void buildsAndCopiesProperties() {
        CategoryCreationProperties.Builder<?> builder = CategoryCreationProperties.Builder.of();
        fill(builder);
        CategoryShiftConfiguration shift = CategoryShiftConfigurationTest.complete().build();
        // The parent is overridden after fill, so the copy below must carry item 3 rather than
        // ledger 1.
        CategoryCreationProperties built = builder.parentRef(ItemRef.of(3)).categoryShiftConfiguration(shift).build();

        // Builder.of(built) starts from every value of built. Only the name changes, so every
        // other getter must return the original value.
        CategoryCreationProperties copy = CategoryCreationProperties.Builder.of(built).name("Bank").build();
        assertEquals("Bank", copy.getName());
        assertEquals(ItemRef.of(3), copy.getParentRef());
        assertEquals(PeriodType.BALANCE_WITH_CARRY_FORWARD, copy.getPeriodType());
        assertEquals(TransactionTypeCategoryRef.of(2), copy.getTransactionTypeCategoryRef());
        assertEquals(DataType.CURRENCY_AMOUNT, copy.getDataType());
        // The value is -1 because decimals were never set for a currency amount.
        assertEquals(-1, copy.getDecimals());
        assertEquals(DebitCreditType.DEBIT, copy.getDebitCreditType());
        assertEquals(LedgerRef.of(1), copy.ledgerRef());
        assertEquals(LedgerType.GENERAL_LEDGER, copy.ledgerType());
        assertTrue(copy.isCategoryShiftActivated());
        assertEquals(shift, copy.getCategoryShiftConfiguration());
        // Setting the shift configuration back to null turns the shift off, so
        // isCategoryShiftActivated follows whether a configuration is present.
        assertFalse(CategoryCreationProperties.Builder.of(copy).categoryShiftConfiguration(null).build()
                .isCategoryShiftActivated());
    }

    @Test
    void refusesParentsOtherThanLedgerOrItem() {
        CategoryCreationProperties.Builder<?> builder = CategoryCreationProperties.Builder.of();
        // An account parent is refused inside parentRef itself, before build is ever reached.
        assertThrows(IllegalArgumentException.class, () -> builder.parentRef(AccountRef.of(1)));
    }

    @Test
    void reportsFirstMissingMandatoryProperty() {
        CategoryCreationProperties.Builder<?> builder = CategoryCreationProperties.Builder.of();
        // An empty builder is refused on the name first. Each later step fills one more value to
        // reveal the next message in the check order.
        assertEquals("Mandatory property for creation is null: name!",
                assertThrows(IllegalArgumentException.class, builder::build).getMessage());
        builder.name("Cash");
        assertEquals("Mandatory property for creation is null: parent ref!",
                assertThrows(IllegalArgumentException.class, builder::build).getMessage());
        builder.parentRef(LedgerRef.of(1));
        // Once name and parent ref are set, the message no longer names the field, so the
        // remaining mandatory values share one generic text.
        assertEquals("Mandatory property for creation is null!",
                assertThrows(IllegalArgumentException.class, builder::build).getMessage());
        fill(builder);
        // Clearing only dataType after a full fill shows that it is one of the values checked with
        // the generic message.
        builder.dataType(null);
        assertEquals("Mandatory property for creation is null!",
                assertThrows(IllegalArgumentException.class, builder::build).getMessage());
    }

    @Test
    void numbersAndPercentagesNeedDecimals() {
        // Both DECIMAL_NUMBER and PERCENTAGE are refused until decimals are set. The type name
        // labels whichever iteration fails.
        for (DataType type : new DataType[] {DataType.DECIMAL_NUMBER, DataType.PERCENTAGE}) {
            CategoryCreationProperties.Builder<?> builder = CategoryCreationProperties.Builder.of();
            fill(builder);
            builder.dataType(type);
            assertTrue(assertThrows(IllegalArgumentException.class, builder::build).getMessage()
                    .startsWith("decimals must be set"), type.name());
            // Setting decimals on the same refused builder lets build succeed, and the value 2 is
            // kept.
            assertEquals(2, builder.decimals(2).build().getDecimals());
        }
        CategoryCreationProperties.Builder<?> none = CategoryCreationProperties.Builder.of();
        fill(none);
        // DataType.NONE needs no decimals and, like a currency amount, reports -1.
        assertEquals(-1, none.dataType(DataType.NONE).build().getDecimals());
    }

    @Test
    void accountBuilderCopiesFromAccountAndItem() {
        AccountProperties.Builder accountBuilder = AccountProperties.Builder.of();
        fill(accountBuilder);
        // The account gets transfer refs 8 and 9 so there is something for the creation properties
        // to take over.
        Account account = new Account(accountBuilder.ref(AccountRef.of(7)).transferAccountRef(AccountRef.of(8))
                .transferTransactionTypeRef(TransactionTypeRef.of(9)).build());
        AccountCreationProperties fromAccount = AccountCreationProperties.Builder.of(account).build();
        assertEquals("Cash", fromAccount.getName());
        assertEquals(AccountRef.of(8), fromAccount.getTransferAccountRef());
        assertEquals(TransactionTypeRef.of(9), fromAccount.getTransferTransactionTypeRef());

        ItemProperties.Builder itemBuilder = new ItemProperties.Builder();
        fill(itemBuilder);
        Item item = new Item(itemBuilder.name("Assets").ref(ItemRef.of(4)).categories(IList.of()).build());
        // An item has no transfer account. Its creation properties therefore take the name and the
        // parent set by fill (ledger 1), and the transfer account ref stays null.
        AccountCreationProperties fromItem = AccountCreationProperties.Builder.of(item).build();
        assertEquals("Assets", fromItem.getName());
        assertEquals(LedgerRef.of(1), fromItem.getParentRef());
        assertNull(fromItem.getTransferAccountRef());
    }
}
