package com.calnolio.fi_api.category.container;

import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.category.Category;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.period.PeriodType;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Common interface for all immutable category property containers.
 *
 * <p>To retrieve a new instance from an existing category, use {@link com.calnolio.fi_api.category.Category#getProperties()}</p>
 */
@EnhancedBySuperJava
public interface CategoryProperties extends Beamable {

    /**
     * Name of the category.
     * @return the category name
     */
    @NotNull
    String getName();

    /**
     * Reference to the category.
     * @return the category reference
     */
    @NotNull
    CategoryRef getRef();

    /**
     * The category's parent reference. This either references another category or the category's container ledger.
     * @return the parent reference
     */
    @NotNull
    Ref getParentRef();

    /**
     * atrribute describes if this category normally has a debit or credit balance
     * @return the category's default debit-credit type
     */
    @NotNull Category.DebitCreditType getDebitCreditType();


    /**
     * The period type of this category.
     * @return the period type of this type of category
     */
    @NotNull
    PeriodType getPeriodType();

    /**
     * The transaction type category reference which this category represents.
     *
     * @return the transaction type category
     */
    @NotNull
    TransactionTypeCategoryRef getTransactionTypeCategoryRef();


    /**
     * The definition of values this category data must meet.  It defines the format and the type of the category data's values.
     * @return the data type
     */
    @NotNull
    Category.DataType getDataType();


    /**
     * It describes the number of digits of precision of the value after decimal point.
     * @return the number of decimals.
     */
    int getDecimals();


    /**
     * Check if category shift is activated.
     * @return <code>true</code>, if any category shift configuration for this category exists, otherwise <code>false</code>
     */
    boolean isCategoryShiftActivated();

    /**
     * Retrieve the category shift configuration for this category, if any.
     * @return the category shift configuration, may be <code>null</code>
     */
    @Nullable
    CategoryShiftConfiguration getCategoryShiftConfiguration();

    /**
     * Retrieve the ledger reference where this category is located.
     * @return the ledger reference
     */
    @NotNull LedgerRef ledgerRef();

    /**
     * Retrieve the ledger type where this category is located.
     * @return the ledger type
     */
    @NotNull Ledger.LedgerType ledgerType();


}
