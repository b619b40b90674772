/*
 * Checks the category shift configuration builder: which fields are mandatory and in what order
 * they are reported, copying and equality of built configurations, handing a configuration over to
 * another owner, and resetting a builder with clear and initialize. complete() returns a valid
 * builder owned by account 1, and CategoryCreationPropertiesTest uses it too. fields sets the
 * eight mandatory fields on any builder, so a cleared builder can be refilled.
 */
package com.calnolio.fi_api.category.container;

import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.Category.DebitCreditType;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import static org.junit.jupiter.api.Assertions.*;

class CategoryShiftConfigurationTest {

    /**
     * Owner account 1 plus all mandatory fields and the partner flag set to true, so isValid holds
     * and build succeeds.
     */
    static CategoryShiftConfiguration.Builder complete() {
        return fields(CategoryShiftConfiguration.Builder.of(AccountRef.of(1))).byPartnerShift(true);
    }

    /** Sets the eight mandatory fields. */
    private static CategoryShiftConfiguration.Builder fields(CategoryShiftConfiguration.Builder builder) {
        // Each field gets a distinct ref id from 2 to 8, so a copy that swaps two fields fails the
        // comparisons.
        return builder.contraItem(ItemRef.of(2))
                .targetAccountDebit(AccountRef.of(3)).targetAccountCredit(AccountRef.of(4))
                .debitCreditType(DebitCreditType.CREDIT)
                .debitCategoryDebitTransactionType(TransactionTypeRef.of(5))
                .debitCategoryCreditTransactionType(TransactionTypeRef.of(6))
                .creditCategoryDebitTransactionType(TransactionTypeRef.of(7))
                .creditCategoryCreditTransactionType(TransactionTypeRef.of(8));
    }

    /**
     * A build failure must be an IllegalStateException with exactly the given message, so the
     * wording is part of the contract tested.
     */
    private static void assertRefused(String message, Executable build) {
        assertEquals(message, assertThrows(IllegalStateException.class, build).getMessage());
    }

    @Test
    void buildsAndCopiesConfiguration() {
        assertTrue(complete().isValid());
        // CategoryShiftConfiguration.of takes a builder directly, and the built values are read
        // back as public fields.
        CategoryShiftConfiguration configuration = CategoryShiftConfiguration.of(complete());
        assertEquals(AccountRef.of(1), configuration.owner);
        assertEquals(ItemRef.of(2), configuration.contraItem);
        assertEquals(TransactionTypeRef.of(8), configuration.creditCategoryCreditTransactionType);
        assertTrue(configuration.isByPartnerShift);

        // A copy made through Builder.of(configuration) must be equal and hash the same. Changing
        // only the partner flag or only one target account makes it unequal, so both take part in
        // equals.
        CategoryShiftConfiguration copy = CategoryShiftConfiguration.Builder.of(configuration).build();
        assertEquals(configuration, copy);
        assertEquals(configuration.hashCode(), copy.hashCode());
        assertNotEquals(configuration, CategoryShiftConfiguration.Builder.of(configuration).byPartnerShift(false).build());
        assertNotEquals(configuration,
                CategoryShiftConfiguration.Builder.of(configuration).targetAccountCredit(AccountRef.of(9)).build());
        // a configuration taken over by another owner keeps that owner
        CategoryShiftConfiguration moved = CategoryShiftConfiguration.Builder.of(ItemRef.of(10))
                .categoryShiftConfiguration(configuration).build();
        // Builder.of(owner) followed by categoryShiftConfiguration takes every other field from
        // the given configuration but keeps the new owner, item 10.
        assertEquals(ItemRef.of(10), moved.owner);
        assertEquals(configuration.targetAccountDebit, moved.targetAccountDebit);
    }

    @Test
    void buildNamesFirstMissingField() {
        CategoryShiftConfiguration.Builder builder = CategoryShiftConfiguration.Builder.of(AccountRef.of(1));
        assertFalse(builder.isValid());
        // A missing contra item has its own message. Every later field is reported as "The field
        // '…' should not be null!", starting with targetAccountDebit.
        assertRefused("Please specify an item for the debit/credit shift!", builder::build);
        builder.contraItem(ItemRef.of(2));
        assertFalse(builder.isValid());
        assertRefused("The field 'targetAccountDebit' should not be null!", builder::build);

        // Dropping only the last transaction type from a complete builder shows that every field
        // is checked, not only the first ones.
        CategoryShiftConfiguration.Builder almost = complete().creditCategoryCreditTransactionType(null);
        assertFalse(almost.isValid());
        assertRefused("The field 'creditCategoryCreditTransactionType' should not be null!", almost::build);
        // debitCreditType is reported on its own when it is the only missing value.
        assertRefused("The field 'debitCreditType' should not be null!", complete().debitCreditType(null)::build);
    }

    @Test
    void clearAndInitialize() {
        CategoryShiftConfiguration configuration = complete().build();
        CategoryShiftConfiguration.Builder builder = complete();
        // clear empties the mandatory fields, so the builder stays invalid until initialize fills
        // it again from a configuration.
        builder.clear();
        assertFalse(builder.isValid());
        builder.initialize(configuration);
        assertEquals(configuration, builder.build());
        // initialize(null) leaves the builder invalid, just like clear.
        builder.initialize(null);
        assertFalse(builder.isValid());
        // clear also resets the partner flag
        builder.initialize(configuration);
        builder.clear();
        // fields refills the eight mandatory fields but not the partner flag, so the false seen
        // here was set by clear.
        assertFalse(fields(builder).build().isByPartnerShift);
    }
}
