/*
 * Holds the request that QueryApi.execute takes: a period interval, transaction and reporting
 * currencies, a data level, a value holder, a partner and several split-up and filter settings,
 * plus a map of keyed sub-queries. Callers build it through the static factories, which drive
 * QueryBuilder, and every scalar field is final, but the sub-query map starts empty and grows
 * through injectSubQuery. Sub-queries come in two final kinds, SubQuery over category refs and
 * LedgerSubQuery over ledger refs, both sharing a key, a transaction type and an adjustment level
 * element from AbstractSubQuery. The reader constructors and $write methods move all state,
 * sub-queries included, in one fixed field order, so the two sides must change together.
 */
package com.calnolio.fi_api.values.query;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJavaEnhancement;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.fi_api.accounting_unit.AccountingUnitRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementRef;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.datalevel.DataLevelRef;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.partner.PartnerRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import java.io.IOException;
import java.util.Objects;

@NoSuperJavaEnhancement(componentIds = "objectbase")
@EnhancedBySuperJava
public final class Query extends BeamableObject {

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    /**
     * Shared base for both sub-query kinds: its key names the entry in Query's sub-query map, and
     * its equals, hashCode and $write cover only these three fields, which each subclass extends
     * with its own list.
     */
    @NoSuperJavaEnhancement(componentIds = "objectbase")
    @EnhancedBySuperJava
    public abstract static class AbstractSubQuery extends FacelessBeamableValue {

        /**
         * Validates against AbstractSubQuery's BEAM_INFO before any subclass constructor body
         * runs, so at this point a subclass's list field is still null; the subclass validates
         * again once its list is set.
         */
        @EnhancedBySuperJava
        protected AbstractSubQuery(String key,
                                   TransactionTypeRef transactionTypeRef,
                                   AdjustmentLevelElementRef adjustmentLevelElementRef) {
            this.key = key;
            this.transactionTypeRef = transactionTypeRef;
            this.adjustmentLevelElementRef = adjustmentLevelElementRef;
            BEAM_INFO.validate(this);
        }

        /**
         * Key under which injectSubQuery stores this sub-query, so two sub-queries with the same
         * key address the same map entry.
         */
        public final String key;
        public final TransactionTypeRef transactionTypeRef;
        public final AdjustmentLevelElementRef adjustmentLevelElementRef;

        /**
         * Reads the three fields in sequence from the position of "key", in exactly the order
         * $write emits them; reordering either side would misalign every value that follows.
         */
        @GeneratedBySuperJava
        protected AbstractSubQuery(BeamableObjectReader reader) throws IOException {
            super(reader);
            ValueReader valueReader = reader.position("key");
            key = valueReader.readString();
            transactionTypeRef = valueReader.readBeamable(TransactionTypeRef.class);
            adjustmentLevelElementRef = valueReader.readBeamable(AdjustmentLevelElementRef.class);
            reader.validate(this, BEAM_INFO);
        }

        /**
         * Writes only the base fields; subclass $write methods call this first and then append
         * their list, which is why their reader constructors read the list after super(reader).
         */
        @GeneratedBySuperJava
        protected static void $write(AbstractSubQuery query, ValueWriter writer) throws IOException {
            writer.writeString(query.key).writeBeamable(query.transactionTypeRef)
                    .writeBeamable(query.adjustmentLevelElementRef);
        }

        @Override
        @GeneratedBySuperJava
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // The exact-class check keeps a SubQuery and a LedgerSubQuery apart even when key,
            // transaction type and adjustment level all match.
            if (o != null && getClass() == o.getClass()) {
                AbstractSubQuery query = (AbstractSubQuery) o;
                return Objects.equals(key, query.key) && Objects.equals(transactionTypeRef, query.transactionTypeRef)
                        && Objects.equals(adjustmentLevelElementRef, query.adjustmentLevelElementRef);
            }
            return false;
        }

        @Override
        @GeneratedBySuperJava
        public int hashCode() {
            return Objects.hash(key, transactionTypeRef, adjustmentLevelElementRef);
        }

        /**
         * Built with ofAbstract because the class is abstract; although declared after the
         * methods, as a static field it is set during class initialization, before any constructor
         * can run.
         */
        public static final BeamInfo<AbstractSubQuery> BEAM_INFO = BeamInfo.ofAbstract(AbstractSubQuery.class, 779, 6194);
    }

    /**
     * Sub-query over a list of category refs; from outside the public way in is of(), as the value
     * constructor is private.
     */
    @NoSuperJavaEnhancement(componentIds = "objectbase")
    @EnhancedBySuperJava
    public static final class SubQuery extends AbstractSubQuery {

        @EnhancedBySuperJava
        private SubQuery(String key,
                         IList<CategoryRef> categoryRefs,
                         TransactionTypeRef transactionTypeRef,
                         AdjustmentLevelElementRef adjustmentLevelElementRef) {
            super(key, transactionTypeRef, adjustmentLevelElementRef);
            this.categoryRefs = categoryRefs;
            BEAM_INFO.validate(this);
        }

        public static SubQuery of(String key,
                                  IList<CategoryRef> categoryRefs,
                                  TransactionTypeRef transactionTypeRef,
                                  AdjustmentLevelElementRef adjustmentLevelElementRef) {
            return new SubQuery(key, categoryRefs, transactionTypeRef, adjustmentLevelElementRef);
        }

        /**
         * Stored as passed, with no null or empty check here beyond what BEAM_INFO.validate does.
         */
        public final IList<CategoryRef> categoryRefs;

        @Override
        @GeneratedBySuperJava
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }

        /**
         * Reads the list after super(reader) has consumed the base fields, matching $write; the
         * GenericReader array tells the reader how to decode each element, here as a CategoryRef.
         */
        @GeneratedBySuperJava
        protected SubQuery(BeamableObjectReader reader) throws IOException {
            super(reader);
            categoryRefs = (IList) reader.position("categoryRefs")
                    .readBeamable(IList.class,
                    new GenericReader[]{elementReader -> elementReader.readBeamable(CategoryRef.class)});
            reader.validate(this, BEAM_INFO);
        }

        /**
         * Base fields first, then the list with one writer per element; keep this in step with the
         * reader constructor above.
         */
        @GeneratedBySuperJava
        protected static void $write(SubQuery query, ValueWriter writer) throws IOException {
            AbstractSubQuery.$write(query, writer);
            writer.writeBeamable(query.categoryRefs,
                    new GenericWriter[]{(elementWriter, value) -> elementWriter.writeBeamable((Beamable) value)});
        }

        @Override
        @GeneratedBySuperJava
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Compares the list first and then the base fields through super.equals, which repeats
            // the class check.
            if (o != null && getClass() == o.getClass()) {
                SubQuery query = (SubQuery) o;
                return Objects.equals(categoryRefs, query.categoryRefs) && super.equals(o);
            }
            return false;
        }

        /**
         * Objects.hash of one value is 31 plus that value's hash (31 for null), so a list hashing
         * to 5 gives 36, times 31 is 1116, and super.hashCode() is added to that.
         */
        @Override
        @GeneratedBySuperJava
        public int hashCode() {
            return Objects.hash(categoryRefs) * 31 + super.hashCode();
        }

        public static final BeamInfo<SubQuery> BEAM_INFO = BeamInfo.of(SubQuery.class, 779, 3942);
    }

    /**
     * Same layout and rules as SubQuery, with ledger refs in place of category refs; the class
     * checks in equals keep the two kinds distinct.
     */
    @NoSuperJavaEnhancement(componentIds = "objectbase")
    @EnhancedBySuperJava
    public static final class LedgerSubQuery extends AbstractSubQuery {

        @EnhancedBySuperJava
        private LedgerSubQuery(String key,
                               IList<LedgerRef> ledgerRefs,
                               TransactionTypeRef transactionTypeRef,
                               AdjustmentLevelElementRef adjustmentLevelElementRef) {
            super(key, transactionTypeRef, adjustmentLevelElementRef);
            this.ledgerRefs = ledgerRefs;
            BEAM_INFO.validate(this);
        }

        public static LedgerSubQuery of(String key,
                                        IList<LedgerRef> ledgerRefs,
                                        TransactionTypeRef transactionTypeRef,
                                        AdjustmentLevelElementRef adjustmentLevelElementRef) {
            return new LedgerSubQuery(key, ledgerRefs, transactionTypeRef, adjustmentLevelElementRef);
        }

        public final IList<LedgerRef> ledgerRefs;

        @Override
        @GeneratedBySuperJava
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }

        /**
         * Reads the ledger list after the base fields, each element as a LedgerRef, in the order
         * $write below produces.
         */
        @GeneratedBySuperJava
        protected LedgerSubQuery(BeamableObjectReader reader) throws IOException {
            super(reader);
            ledgerRefs = (IList) reader.position("ledgerRefs")
                    .readBeamable(IList.class,
                    new GenericReader[]{elementReader -> elementReader.readBeamable(LedgerRef.class)});
            reader.validate(this, BEAM_INFO);
        }

        /**
         * Base fields first, then the ledger list; keep in step with the reader constructor.
         */
        @GeneratedBySuperJava
        protected static void $write(LedgerSubQuery query, ValueWriter writer) throws IOException {
            AbstractSubQuery.$write(query, writer);
            writer.writeBeamable(query.ledgerRefs,
                    new GenericWriter[]{(elementWriter, value) -> elementWriter.writeBeamable((Beamable) value)});
        }

        @Override
        @GeneratedBySuperJava
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o != null && getClass() == o.getClass()) {
                LedgerSubQuery query = (LedgerSubQuery) o;
                return Objects.equals(ledgerRefs, query.ledgerRefs) && super.equals(o);
            }
            return false;
        }

        /**
         * Same mix as SubQuery.hashCode, with the ledger list in place of the category list.
         */
        @Override
        @GeneratedBySuperJava
        public int hashCode() {
            return Objects.hash(ledgerRefs) * 31 + super.hashCode();
        }

        public static final BeamInfo<LedgerSubQuery> BEAM_INFO = BeamInfo.of(LedgerSubQuery.class, 779, 6195);
    }

    /**
     * Shorthand for the five-argument of() that fixes the transaction type split-up to
     * SplitUpByTransactionType; transaction currency, its split-up and the filter mode are not
     * set, so they keep whatever QueryBuilder holds for unset values.
     */
    public static Query ofReportingCurrency(MonthOfYearInterval periodInterval,
                                            ReportingCurrencyRef reportingCurrencyRef,
                                            DataLevelRef dataLevelRef,
                                            AccountingUnitRef accountingUnitRef) {
        return of(periodInterval,
                reportingCurrencyRef,
                dataLevelRef,
                accountingUnitRef,
                TransactionTypeSplitup.SplitUpByTransactionType);
    }

    /**
     * Sets only period, reporting currency, data level, value holder and transaction type split-up
     * on a fresh QueryBuilder; partner, category and holder split-ups, like the transaction
     * currency settings, stay at the builder's own values.
     */
    public static Query of(MonthOfYearInterval periodInterval,
                           ReportingCurrencyRef reportingCurrencyRef,
                           DataLevelRef dataLevelRef,
                           AccountingUnitRef accountingUnitRef,
                           TransactionTypeSplitup transactionTypeSplitup) {
        return new QueryBuilder()
                .setPeriodInterval(periodInterval)
                .setReportingCurrencyRef(reportingCurrencyRef)
                .setDataLevelRef(dataLevelRef)
                .setFinancialValueHolder(accountingUnitRef)
                .setTransactionTypeSplitup(transactionTypeSplitup)
                .build();
    }

    /**
     * Adds the transaction currency, its split-up and the currency filter mode to the
     * five-argument form; note the reporting currency comes before the transaction currency here,
     * the reverse of the constructor's order, and the accounting unit is passed as the value
     * holder.
     */
    public static Query of(MonthOfYearInterval periodInterval,
                           ReportingCurrencyRef reportingCurrencyRef,
                           TransactionCurrencyRef transactionCurrencyRef,
                           DataLevelRef dataLevelRef,
                           AccountingUnitRef accountingUnitRef,
                           TransactionTypeSplitup transactionTypeSplitup,
                           TransactionCurrencySplitup transactionCurrencySplitup,
                           CurrencyFilterMode currencyFilterMode) {
        return new QueryBuilder()
                .setPeriodInterval(periodInterval)
                .setReportingCurrencyRef(reportingCurrencyRef)
                .setTransactionCurrencyRef(transactionCurrencyRef)
                .setTransactionCurrencySplitup(transactionCurrencySplitup)
                .setCurrencyFilterMode(currencyFilterMode)
                .setDataLevelRef(dataLevelRef)
                .setFinancialValueHolder(accountingUnitRef)
                .setTransactionTypeSplitup(transactionTypeSplitup)
                .build();
    }

    /**
     * Package-private, so code outside the package goes through the factories; the sub-query map
     * is not a parameter and always starts empty, and validation runs only after every field is
     * set. Parameter order differs from field declaration order, which is the order that $write
     * and the reader use.
     */
    @EnhancedBySuperJava
    Query(MonthOfYearInterval periodInterval,
          TransactionCurrencyRef transactionCurrencyRef,
          ReportingCurrencyRef reportingCurrencyRef,
          DataLevelRef dataLevelRef,
          FinancialValueHolderRef financialValueHolderRef,
          PartnerRef partnerRef,
          TransactionCurrencySplitup transactionCurrencySplitup,
          TransactionTypeSplitup transactionTypeSplitup,
          CategorySplitup categorySplitup,
          FinancialValueHolderSplitup financialValueHolderSplitup,
          PartnerSplitup partnerSplitup,
          CurrencyFilterMode currencyFilterMode) {
        this.subQueryMap = WMap.of();
        this.periodInterval = periodInterval;
        this.transactionCurrencyRef = transactionCurrencyRef;
        this.reportingCurrencyRef = reportingCurrencyRef;
        this.dataLevelRef = dataLevelRef;
        this.financialValueHolderRef = financialValueHolderRef;
        this.partnerRef = partnerRef;
        this.transactionCurrencySplitup = transactionCurrencySplitup;
        this.transactionTypeSplitup = transactionTypeSplitup;
        this.categorySplitup = categorySplitup;
        this.financialValueHolderSplitup = financialValueHolderSplitup;
        this.partnerSplitup = partnerSplitup;
        this.currencyFilterMode = currencyFilterMode;
        BEAM_INFO.validate(this);
    }

    /**
     * Declaration order here matches the order $write writes and the reader constructor reads;
     * keep all three in step when adding a field.
     */
    public final MonthOfYearInterval periodInterval;
    public final TransactionCurrencyRef transactionCurrencyRef;
    public final TransactionCurrencySplitup transactionCurrencySplitup;
    public final ReportingCurrencyRef reportingCurrencyRef;
    public final DataLevelRef dataLevelRef;
    public final CategorySplitup categorySplitup;
    public final FinancialValueHolderRef financialValueHolderRef;
    public final FinancialValueHolderSplitup financialValueHolderSplitup;
    public final PartnerRef partnerRef;
    public final PartnerSplitup partnerSplitup;
    public final TransactionTypeSplitup transactionTypeSplitup;
    public final CurrencyFilterMode currencyFilterMode;

    /**
     * The only state that changes after construction: the reference is final, but entries are
     * added later, so a built Query can still grow.
     */
    private final WMap<String, AbstractSubQuery> subQueryMap;

    /**
     * Stores subQuery under its own key and returns this for chaining; a null subQuery fails with
     * a NullPointerException when its key is read. Injected entries are included in $write output.
     */
    public Query injectSubQuery(AbstractSubQuery subQuery) {
        this.subQueryMap.inject(subQuery.key, subQuery);
        return this;
    }

    /**
     * Returns the map field itself typed as RMap, not a copy, so sub-queries injected later are
     * visible through a reference obtained earlier.
     */
    public RMap<String, AbstractSubQuery> subQueries() {
        return this.subQueryMap;
    }

    /**
     * Reads from the "periodInterval" position onward in the same order $write writes;
     * super(reader) must run first so the base part is consumed before these fields.
     */
    @GeneratedBySuperJava
    protected Query(BeamableObjectReader reader) throws IOException {
        super(reader);
        ValueReader valueReader = reader.position("periodInterval");
        periodInterval = valueReader.readBeamable(MonthOfYearInterval.class);
        transactionCurrencyRef = valueReader.readBeamable(TransactionCurrencyRef.class);
        transactionCurrencySplitup = valueReader.readBeamable(TransactionCurrencySplitup.class);
        reportingCurrencyRef = valueReader.readBeamable(ReportingCurrencyRef.class);
        dataLevelRef = valueReader.readBeamable(DataLevelRef.class);
        categorySplitup = valueReader.readBeamable(CategorySplitup.class);
        financialValueHolderRef = valueReader.readBeamable(FinancialValueHolderRef.class);
        financialValueHolderSplitup = valueReader.readBeamable(FinancialValueHolderSplitup.class);
        partnerRef = valueReader.readBeamable(PartnerRef.class);
        partnerSplitup = valueReader.readBeamable(PartnerSplitup.class);
        transactionTypeSplitup = valueReader.readBeamable(TransactionTypeSplitup.class);
        currencyFilterMode = valueReader.readBeamable(CurrencyFilterMode.class);
        // Rebuilds the map with one reader for the string keys and one for the values, read as
        // AbstractSubQuery, the common base of both sub-query kinds.
        subQueryMap = valueReader.readBeamable(WMap.class,
                new GenericReader[]{ValueReader::readString,
                elementReader -> elementReader.readBeamable(AbstractSubQuery.class)});
        reader.validate(this, BEAM_INFO);
    }

    /**
     * Writes the twelve fields in declaration order, then the sub-query map with one writer for
     * string keys and one for the sub-query values.
     */
    @GeneratedBySuperJava
    protected static void $write(Query query, ValueWriter writer) throws IOException {
        writer.writeBeamable(query.periodInterval).writeBeamable(query.transactionCurrencyRef)
                .writeBeamable(query.transactionCurrencySplitup).writeBeamable(query.reportingCurrencyRef)
                .writeBeamable(query.dataLevelRef).writeBeamable(query.categorySplitup)
                .writeBeamable(query.financialValueHolderRef).writeBeamable(query.financialValueHolderSplitup)
                .writeBeamable(query.partnerRef).writeBeamable(query.partnerSplitup)
                .writeBeamable(query.transactionTypeSplitup).writeBeamable(query.currencyFilterMode)
                .writeBeamable(query.subQueryMap,
                new GenericWriter[]{(elementWriter, value) -> elementWriter.writeString((String) value),
                (elementWriter, value) -> elementWriter.writeBeamable((Beamable) value)});
    }

    public static final BeamInfo<Query> BEAM_INFO = BeamInfo.of(Query.class, 779, 3943);
}
