/*
 * Collects the dimensions and split-up choices for a query through chained setters and turns them
 * into a Query in build(). Each setter stores its argument and returns the same builder, so calls
 * can be chained in any order. Period interval, reporting currency, data level and financial value
 * holder have no default and must be set before build(). Transaction type split-up has a default
 * but fails build() if a setter sets it to null. Every other field keeps its default unless
 * overwritten, and build() passes it on unchecked, even null. build() does not reset or copy the
 * fields, so later setter calls affect only later builds.
 */
package com.calnolio.fi_api.values.query;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.fi_api._internal.Constants;
import com.calnolio.fi_api.currency.CurrencyApi;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.datalevel.DataLevelRef;
import com.calnolio.fi_api.partner.PartnerRef;

@EnhancedBySuperJava
public final class QueryBuilder {

    /**
     * No default; build() throws until this is set.
     */
    private MonthOfYearInterval periodInterval;

    /**
     * Evaluated once when the builder is created, so every builder starts with the reference
     * returned by CurrencyApi.queryAllTransactionCurrencies().
     */
    private TransactionCurrencyRef transactionCurrencyRef = CurrencyApi.queryAllTransactionCurrencies();

    private TransactionCurrencySplitup transactionCurrencySplitup = TransactionCurrencySplitup.None;

    /**
     * No default; build() throws until this is set.
     */
    private ReportingCurrencyRef reportingCurrencyRef;

    private CurrencyFilterMode currencyFilterMode = CurrencyFilterMode.CROSSPRODUCT;

    /**
     * No default; build() throws until this is set.
     */
    private DataLevelRef dataLevelRef;

    private CategorySplitup categorySplitup = CategorySplitup.SplitUpByAccount;

    /**
     * No default; build() throws until this is set through setFinancialValueHolder.
     */
    private FinancialValueHolderRef financialValueHolderRef;

    private FinancialValueHolderSplitup accountingUnitSplitup = FinancialValueHolderSplitup.ACCOUNTING_UNIT;

    private PartnerRef partnerRef = Constants.PARTNER_QUERY_ALL;

    private PartnerSplitup partnerSplitup = PartnerSplitup.SPLIT_UP_BY_PARTNER;

    private TransactionTypeSplitup transactionTypeSplitup = TransactionTypeSplitup.SplitUpByTransactionType;

    public Query build() {
        // Only these five values are checked; transactionTypeSplitup has a default and is null
        // only if its setter was given null, while partnerRef, the other split-ups and the filter
        // mode may reach Query as null.
        if (periodInterval == null || reportingCurrencyRef == null || dataLevelRef == null
                || financialValueHolderRef == null || transactionTypeSplitup == null) {
            throw new IllegalArgumentException("mandatory dimension element is null");
        }
        // The argument order differs from the field order (all refs first, then split-ups, then
        // filter mode) and must match the Query constructor's parameter order.
        return new Query(
                periodInterval,
                transactionCurrencyRef,
                reportingCurrencyRef,
                dataLevelRef,
                financialValueHolderRef,
                partnerRef,
                transactionCurrencySplitup,
                transactionTypeSplitup,
                categorySplitup,
                accountingUnitSplitup,
                partnerSplitup,
                currencyFilterMode
        );
    }

    public QueryBuilder setPeriodInterval(MonthOfYearInterval periodInterval) {
        this.periodInterval = periodInterval;
        return this;
    }

    public QueryBuilder setTransactionCurrencyRef(TransactionCurrencyRef transactionCurrencyRef) {
        this.transactionCurrencyRef = transactionCurrencyRef;
        return this;
    }

    public QueryBuilder setReportingCurrencyRef(ReportingCurrencyRef reportingCurrencyRef) {
        this.reportingCurrencyRef = reportingCurrencyRef;
        return this;
    }

    public QueryBuilder setCurrencyFilterMode(CurrencyFilterMode currencyFilterMode) {
        this.currencyFilterMode = currencyFilterMode;
        return this;
    }

    public QueryBuilder setDataLevelRef(DataLevelRef dataLevelRef) {
        this.dataLevelRef = dataLevelRef;
        return this;
    }

    public QueryBuilder setFinancialValueHolder(FinancialValueHolderRef financialValueHolderRef) {
        this.financialValueHolderRef = financialValueHolderRef;
        return this;
    }

    public QueryBuilder setPartnerRef(PartnerRef partnerRef) {
        this.partnerRef = partnerRef;
        return this;
    }

    public QueryBuilder setTransactionCurrencySplitup(TransactionCurrencySplitup transactionCurrencySplitup) {
        this.transactionCurrencySplitup = transactionCurrencySplitup;
        return this;
    }

    public QueryBuilder setCategorySplitup(CategorySplitup categorySplitup) {
        this.categorySplitup = categorySplitup;
        return this;
    }

    /**
     * The field is named for accounting units but holds a FinancialValueHolderSplitup, defaulting
     * to ACCOUNTING_UNIT.
     */
    public QueryBuilder setAccountingUnitSplitup(FinancialValueHolderSplitup accountingUnitSplitup) {
        this.accountingUnitSplitup = accountingUnitSplitup;
        return this;
    }

    public QueryBuilder setPartnerSplitup(PartnerSplitup partnerSplitup) {
        this.partnerSplitup = partnerSplitup;
        return this;
    }

    /**
     * Passing null here makes the next build() throw IllegalArgumentException.
     */
    public QueryBuilder setTransactionTypeSplitup(TransactionTypeSplitup transactionTypeSplitup) {
        this.transactionTypeSplitup = transactionTypeSplitup;
        return this;
    }

}
