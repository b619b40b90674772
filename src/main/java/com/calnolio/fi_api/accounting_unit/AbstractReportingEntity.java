package com.calnolio.fi_api.accounting_unit;

import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.solo.IOptional;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.CalendarMonth;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.partner.PartnerItemRef;

import java.io.IOException;

/**
 * Base class of reporting entities such as {@link ConsolidationReportingEntity}.
 *
 * @param <T> is the type of the corresponding {@link FinancialAreaRef}'s
 */
@EnhancedBySuperJava
public abstract class AbstractReportingEntity<T extends FinancialAreaRef> extends FinancialArea<T> {

    public static final BeamInfo<AbstractReportingEntity> BEAM_INFO = BeamInfo.ofAbstract(AbstractReportingEntity.class,
            779, 5615);

    /**
     * The set of cost center refs and cost center group refs.
     */
    public final IListSet<AccountingUnitRef> costCenterStructure;

    /**
     * The set of references to partner items.
     */
    public final IListSet<PartnerItemRef> partnerSet;

    /**
     * The optional default cost center ref.
     */
    public final IOptional<CostCenterRef> defaultCostCenterRef;

    /** number of fields declared by the super classes */
    @GeneratedBySuperJava
    private static final int superFieldCount = FinancialArea._txn_staticFieldCount();

    /**
     * Builder to create an AbstractReportingEntity instance.
     *
     * @param <SELF> sub type of builder
     */
    @EnhancedBySuperJava
    public static abstract class Builder<SELF> {
        /**
         * These fields are protected so that a subclass's build() can pass them to the entity
         * constructor.
         */
        protected FinancialAreaRef ref;
        protected String name;
        protected TransactionCurrencyRef defaultTransactionCurrencyRef;
        protected ReportingCurrencyRef defaultReportingCurrencyRef;
        protected CalendarMonth startOfFiscalYear;
        protected IOptional<CostCenterRef> defaultCostCenterRef;
        protected IListSet<AccountingUnitRef> costCenterStructure;
        protected IListSet<PartnerItemRef> partnerSet;

        /**
         * @return this entity's implementation in a subclass of Builder for use by superclass' methods with return type
         * of SELF to maintain method chaining.
         */
        public SELF getThis() {
            // This unchecked cast is correct only while each subclass passes itself as SELF, as
            // ConsolidationReportingEntity.Builder does with Builder<Builder>.
            return (SELF) this;
        }

        /**
         * Constructor for subclasses.
         */
        protected Builder() {
        }

        /**
         * Sets the {@link #ref} property.
         *
         * @param ref the ref
         * @return this
         */
        public SELF ref(FinancialAreaRef ref) {
            this.ref = ref;
            return getThis();
        }

        /**
         * Sets the {@link #name} property.
         *
         * @param name the name
         * @return this
         */
        public SELF name(String name) {
            this.name = name;
            return getThis();
        }

        /**
         * Sets the {@link #defaultTransactionCurrencyRef} property.
         *
         * @param defaultTransactionCurrencyRef the defaultTransactionCurrencyRef
         * @return this
         */
        public SELF defaultTransactionCurrencyRef(TransactionCurrencyRef defaultTransactionCurrencyRef) {
            this.defaultTransactionCurrencyRef = defaultTransactionCurrencyRef;
            return getThis();
        }

        /**
         * Sets the {@link #defaultReportingCurrencyRef} property.
         *
         * @param defaultReportingCurrencyRef the defaultReportingCurrencyRef
         * @return this
         */
        public SELF defaultReportingCurrencyRef(ReportingCurrencyRef defaultReportingCurrencyRef) {
            this.defaultReportingCurrencyRef = defaultReportingCurrencyRef;
            return getThis();
        }

        /**
         * Sets the {@link #startOfFiscalYear} property.
         *
         * @param startOfFiscalYear the startOfFiscalYear
         * @return this
         */
        public SELF startOfFiscalYear(CalendarMonth startOfFiscalYear) {
            this.startOfFiscalYear = startOfFiscalYear;
            return getThis();
        }

        /**
         * Sets the {@link #defaultCostCenterRef} property.
         *
         * @param defaultCostCenterRef the defaultCostCenterRef
         * @return this
         */
        public SELF defaultCostCenterRef(IOptional<CostCenterRef> defaultCostCenterRef) {
            this.defaultCostCenterRef = defaultCostCenterRef;
            return getThis();
        }

        /**
         * Sets the {@link #costCenterStructure} property.
         *
         * @param costCenterStructure the costCenterStructure
         * @return this
         * @throws IllegalArgumentException if costCenterStructure contains elements of types other than {@link CostCenterRef}
         *                                  or {@link CostCenterGroupRef}.
         */
        public SELF costCenterRefs(IListSet<AccountingUnitRef> costCenterStructure) {
            // The check runs before the assignment, so a rejected set leaves the previous value in
            // place. A null set throws too, since it is iterated.
            checkCostCenterRefs(costCenterStructure);
            this.costCenterStructure = costCenterStructure;
            return getThis();
        }

        /**
         * Sets the {@link #partnerSet} property.
         *
         * @param partnerSet the partnerSet
         * @return this
         */
        public SELF partnerSet(IListSet<PartnerItemRef> partnerSet) {
            this.partnerSet = partnerSet;
            return getThis();
        }

        /*
         * Check whether the given IListSet contains only elements that can be accepted for the costCenterRefs-parameter.
         */
        private void checkCostCenterRefs(IListSet<AccountingUnitRef> set) throws IllegalArgumentException {
            // An empty set passes. Otherwise the first element that is neither a CostCenterRef nor
            // a CostCenterGroupRef stops the check.
            set.forEach(ref -> {
                if (ref instanceof CostCenterRef) {
                    return;
                }
                if (ref instanceof CostCenterGroupRef) {
                    return;
                }
                throw new IllegalArgumentException("Only Elements of type CostCenterRef and CostCenterGroupRef are allowed" + ref);
            });
        }

        /**
         * Called by build() before the entity is constructed. Checks run in this order and the
         * first missing value throws. Only null is rejected: an empty name string passes, and
         * defaultCostCenterRef may be an empty optional but not null.
         */
        protected void validateParameters() {
            if (ref == null) {
                throw new IllegalArgumentException("partner ref must not be null");
            }
            if (name == null) {
                throw new IllegalArgumentException("name must not be empty");
            }
            if (defaultTransactionCurrencyRef == null) {
                throw new IllegalArgumentException("defaultTransactionCurrencyRef must not be null");
            }
            if (defaultReportingCurrencyRef == null) {
                throw new IllegalArgumentException("defaultReportingCurrencyRef must not be null");
            }
            if (startOfFiscalYear == null) {
                throw new IllegalArgumentException("startOfFiscalYear must not be null");
            }
            if (defaultCostCenterRef == null) {
                throw new IllegalArgumentException("defaultCostCenterRef must not be null");
            }
            if (partnerSet == null) {
                throw new IllegalArgumentException("partnerSet must not be null");
            }
            // costCenterStructure has no separate null check. It must have been set through
            // costCenterRefs, because the element check iterates it.
            checkCostCenterRefs(costCenterStructure);
        }

        /**
         * Builds the AbstractReportingEntity instance.
         * @return instance based on this
         */
        public abstract AbstractReportingEntity<? extends FinancialAreaRef> build();
    }

    /**
     * Package-private, so only classes in this package can call it. The values are expected to
     * come from a validated Builder.
     */
    @EnhancedBySuperJava
    AbstractReportingEntity(T ref,
                            String name,
                            TransactionCurrencyRef defaultTransactionCurrencyRef,
                            ReportingCurrencyRef defaultReportingCurrencyRef,
                            CalendarMonth startOfFiscalYear,
                            IOptional<CostCenterRef> defaultCostCenterRef,
                            IListSet<AccountingUnitRef> costCenterStructure,
                            IListSet<PartnerItemRef> partnerSet) {
        // Ref, name, both currencies and the fiscal-year start go to FinancialArea. The three
        // reporting-entity fields are kept here.
        super(ref, name, defaultTransactionCurrencyRef, defaultReportingCurrencyRef, startOfFiscalYear);
        this.costCenterStructure = costCenterStructure;
        this.partnerSet = partnerSet;
        this.defaultCostCenterRef = defaultCostCenterRef;
        // Runs only after all fields of this level are assigned, as in each class of this
        // hierarchy.
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    protected AbstractReportingEntity(BeamableObjectReader r, GenericReader[] gen) throws IOException {
        super(r, new GenericReader[] {gen[0]});
        // Read in the registered order, which $write follows.
        final ValueReader v = r.position("costCenterStructure");
        this.costCenterStructure = v.readBeamable(IListSet.class, new GenericReader[] {f -> f.readBeamable(AccountingUnitRef.class)});
        this.partnerSet = v.readBeamable(IListSet.class, new GenericReader[] {f -> f.readBeamable(PartnerItemRef.class)});
        this.defaultCostCenterRef = v.readBeamable(IOptional.class, new GenericReader[] {f -> f.readBeamable(CostCenterRef.class)});
        r.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(AbstractReportingEntity self, ValueWriter v, GenericWriter[] gen) throws IOException {
        FinancialArea.$write(self, v, new GenericWriter[] {gen[0]});
        v.writeBeamable(self.costCenterStructure, new GenericWriter[] {(w, e) -> w.writeBeamable((Beamable) e)})
            .writeBeamable(self.partnerSet, new GenericWriter[] {(w, e) -> w.writeBeamable((Beamable) e)})
            .writeBeamable(self.defaultCostCenterRef, new GenericWriter[] {(w, e) -> w.writeBeamable((Beamable) e)});
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int i) {
        if (i < superFieldCount) {
            return super._getFieldValue(i);
        }
        switch (i - superFieldCount) {
            case 0:
                return costCenterStructure;
            case 1:
                return partnerSet;
            case 2:
                return defaultCostCenterRef;
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int i, Object o) {
        if (i < superFieldCount) {
            super._setFieldValue(i, o);
            return;
        }
        switch (i - superFieldCount) {
            case 0:
                throw new IllegalStateException("can't change final field 'costCenterStructure'");
            case 1:
                throw new IllegalStateException("can't change final field 'partnerSet'");
            case 2:
                throw new IllegalStateException("can't change final field 'defaultCostCenterRef'");
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }
}
