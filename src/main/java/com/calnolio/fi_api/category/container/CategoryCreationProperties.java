package com.calnolio.fi_api.category.container;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.Open;
import com.calnolio.fi_api.category.Category;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.period.PeriodType;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Container holding all properties of a {@link Category}, that can be set upon creation.
 *
 * <p>This container is immutable, but provides methods to create a mutable builder.
 * Use {@link Builder} to create a new container instance using mutable setters.</p>
 *
 * @see Builder
 * @see CategoryProperties
 */
@Open
@EnhancedBySuperJava
public class CategoryCreationProperties extends MandatoryProperties {
    /**
     * Beam identity of this class; AccountCreationProperties declares its own.
     */
    public static final BeamInfo<CategoryCreationProperties>
            BEAM_INFO = BeamInfo.of(CategoryCreationProperties.class, 779, 4414);

    @NotNull
    private final PeriodType periodType;
    @NotNull
    private final TransactionTypeCategoryRef transactionTypeCategoryRef;
    @NotNull
    private final Category.DataType dataType;
    private final int decimals;
    @NotNull
    private final Category.DebitCreditType debitCreditType;
    @Nullable
    private final CategoryShiftConfiguration categoryShiftConfiguration;
    @NotNull
    private final LedgerRef ledgerRef;
    @NotNull
    private final Ledger.LedgerType ledgerType;

    /**
     * Use a {@link Builder} to create a new {@link CategoryCreationProperties} container.
     * @param builder the properties builder to initialize this instance from
     */
    @EnhancedBySuperJava
    protected CategoryCreationProperties(Builder<?> builder) {
        // name and parentRef are passed on without null checks here; validateParameters() is what
        // rejects missing values.
        super(builder.name, builder.parentRef);
        // requireNonNull throws NullPointerException for any mandatory field left unset. This
        // includes ledgerRef and ledgerType, which validateParameters() does not check.
        this.periodType = Objects.requireNonNull(builder.periodType);
        this.transactionTypeCategoryRef = Objects.requireNonNull(builder.transactionTypeCategoryRef);
        this.dataType = Objects.requireNonNull(builder.dataType);
        // Copied unchecked; -1 is kept as-is when the data type is CURRENCY_AMOUNT or NONE.
        this.decimals = builder.decimals;
        this.debitCreditType = Objects.requireNonNull(builder.debitCreditType);
        // Optional: null means category shift is off, see isCategoryShiftActivated().
        this.categoryShiftConfiguration = builder.categoryShiftConfiguration;
        this.ledgerRef = Objects.requireNonNull(builder.ledgerRef);
        this.ledgerType = Objects.requireNonNull(builder.ledgerType);
        // Validates only once every final field holds its value.
        BEAM_INFO.validate(this);
    }

    /**
     * Retrieve the current period type.
     * @return the period type
     */
    @NotNull
    public PeriodType getPeriodType() {
        return periodType;
    }

    /**
     * Retrieve the transaction type category ref associated with this category.
     * @return the transaction type category ref.
     */
    @NotNull
    public TransactionTypeCategoryRef getTransactionTypeCategoryRef() {
        return transactionTypeCategoryRef;
    }

    /**
     * Retrieve the valid data type for this category.
     * @return the data type
     */
    @NotNull
    public Category.DataType getDataType() {
        return dataType;
    }

    /**
     * Retrieve the number of decimals corresponding to the data type of this category.
     * @return the decimal places
     */
    public int getDecimals() {
        return decimals;
    }


    /**
     * Retrieve the debit credit type associated to this category.
     * @return the debit credit type
     */
    @NotNull
    public Category.DebitCreditType getDebitCreditType() {
        return debitCreditType;
    }

    /**
     * Check if category shift is activated.
     * @return <code>true</code>, if any category shift configuration for this category exists, otherwise <code>false</code>
     */
    public boolean isCategoryShiftActivated() {
        // Activation has no flag of its own; it follows entirely from whether a configuration is
        // present.
        return categoryShiftConfiguration != null;
    }

    /**
     * Retrieve the category shift configuration for this category, if any.
     * @return the category shift configuration, may be <code>null</code>
     */
    @Nullable
    public CategoryShiftConfiguration getCategoryShiftConfiguration() {
        return categoryShiftConfiguration;
    }

    /**
     * Retrieve the ledger reference where this category is located.
     * @return the ledger reference
     */
    public @NotNull LedgerRef ledgerRef() {
        return ledgerRef;
    }

    /**
     * Retrieve the ledger type where this category is located.
     * @return the ledger type
     */
    public @NotNull Ledger.LedgerType ledgerType () {
        return ledgerType;
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected CategoryCreationProperties(BeamableObjectReader reader) throws IOException {
        super(reader);
        // Reads in exactly the order $write writes: periodType, transactionTypeCategoryRef,
        // dataType, decimals, debitCreditType, categoryShiftConfiguration, ledgerRef, ledgerType.
        // Subclass readers continue where this one stops.
        ValueReader $reader = reader.position("periodType");
        periodType = $reader.readBeamable(PeriodType.class);
        transactionTypeCategoryRef = $reader.readBeamable(TransactionTypeCategoryRef.class);
        dataType = $reader.readBeamable(Category.DataType.class);
        decimals = $reader.readInt();
        debitCreditType = $reader.readBeamable(Category.DebitCreditType.class);
        // The only nullable field, so the only one read through readNullable.
        categoryShiftConfiguration = (CategoryShiftConfiguration) $reader.readNullable(ref$ -> ref$.readBeamable(CategoryShiftConfiguration.class));
        ledgerRef = $reader.readBeamable(LedgerRef.class);
        ledgerType = $reader.readBeamable(Ledger.LedgerType.class);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(CategoryCreationProperties obj, ValueWriter $writer) throws IOException {
        // Superclass fields go first, so the reading constructor, which calls super(reader) before
        // its own reads, finds them in place.
        MandatoryProperties.$write(obj, $writer);
        $writer.writeBeamable(obj.periodType).writeBeamable(obj.transactionTypeCategoryRef).writeBeamable(obj.dataType)
                 .writeInt(obj.decimals).writeBeamable(obj.debitCreditType).writeBeamable(obj.categoryShiftConfiguration)
                 .writeBeamable(obj.ledgerRef).writeBeamable(obj.ledgerType);
    }

    /**
     * Offsets below this value belong to MandatoryProperties.
     */
    @GeneratedBySuperJava
    private static final int staticFieldCount = MandatoryProperties._txn_staticFieldCount();

    @GeneratedBySuperJava
    protected static int _txn_staticFieldCount() {
        // Eight own fields. For example, with a parent count of 3, offsets 3 to 10 map to
        // periodType through ledgerType, offset 6 (3 + 3) is decimals, and subclass fields start
        // at 11.
        return staticFieldCount + 8;
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int offset) {
        try {
            // Lower offsets are delegated; an IllegalStateException from the superclass is
            // rethrown as the same instance.
            if (offset < staticFieldCount) {
                return super._getFieldValue(offset);
            }
        } catch (IllegalStateException unwrap$high) {
            throw CategoryCreationProperties.unwrapIllegalState(unwrap$high);
        }
        switch (offset - staticFieldCount) {
            case 0:
                return this.periodType;
            case 1:
                return this.transactionTypeCategoryRef;
            case 2:
                return this.dataType;
            case 3:
                // Returned boxed as an Integer.
                return this.decimals;
            case 4:
                return this.debitCreditType;
            case 5:
                return this.categoryShiftConfiguration;
            case 6:
                return this.ledgerRef;
            case 7:
                return this.ledgerType;
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int offset, Object value) {
        try {
            if (offset < staticFieldCount) {
                super._setFieldValue(offset, value);
                return;
            }
        } catch (IllegalStateException unwrap$high) {
            throw CategoryCreationProperties.unwrapIllegalState(unwrap$high);
        }
        // All fields are final, so any offset owned by this class throws.
        switch (offset - staticFieldCount) {
            case 0:
                throw new IllegalStateException("can't change final field 'periodType'");
            case 1:
                throw new IllegalStateException("can't change final field 'transactionTypeCategoryRef'");
            case 2:
                throw new IllegalStateException("can't change final field 'dataType'");
            case 3:
                throw new IllegalStateException("can't change final field 'decimals'");
            case 4:
                throw new IllegalStateException("can't change final field 'debitCreditType'");
            case 5:
                throw new IllegalStateException("can't change final field 'categoryShift'");
            case 6:
                throw new IllegalStateException("can't change final field 'ledgerRef'");
            case 7:
                throw new IllegalStateException("can't change final field 'ledgerType'");
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }

    /**
     * Returns the argument unchanged.
     */
    private static IllegalStateException unwrapIllegalState(IllegalStateException t) {
        return t;
    }

    /**
     * A builder to create a {@link CategoryCreationProperties}.
     *
     * @param <SELF> The builder type to return from mutator methods. Use {@link Builder} in normal cases when you always want
     * an instance of <code>Builder</code>. Only create a custom subclass of Builder
     * that specializes <code>SELF</code> if you absolutely need to.
     */
    @Open
    @EnhancedBySuperJava
    public static class Builder<SELF extends Builder<SELF>> {

        /**
         * Create an empty builder.
         * @return the properties builder
         */
        public static Builder<?> of() {
            // Every field is unset and decimals is -1, so build() fails until at least name,
            // parentRef and the four mandatory types are set.
            return new Builder<>();
        }

        /**
         * Create a builder from an existing category.
         * @param category an existing category
         * @return the properties builder
         */
        public static Builder<?> of(Category category) {
            // Throws ClassCastException when the category's properties are some other
            // CategoryProperties implementation.
            return new Builder<>((CategoryCreationProperties) category.getProperties());
        }

        /**
         * Create a builder from existing category creation properties.
         * @param properties existing category creation properties
         * @return the properties builder
         */
        public static Builder<?> of(CategoryCreationProperties properties) {
            return new Builder<>(properties);
        }

        /**
         * {@link MandatoryProperties#getName()}
         */
        private String name;

        /**
         * {@link MandatoryProperties#getParentRef()}
         */
        Ref parentRef;

        /**
         * {@link #ledger(LedgerRef, Ledger.LedgerType)}
         */
        public LedgerRef ledgerRef;

        /**
         * {@link CategoryCreationProperties#getPeriodType()}
         */
        private PeriodType periodType;

        /**
         * {@link CategoryCreationProperties#getTransactionTypeCategoryRef()}
         */
        private TransactionTypeCategoryRef transactionTypeCategoryRef;

        /**
         * {@link CategoryCreationProperties#getDataType()}
         */
        private Category.DataType dataType;

        /**
         * {@link CategoryCreationProperties#getDecimals()}
         */
        private int decimals = -1;

        /**
         * {@link CategoryCreationProperties#getDebitCreditType()}
         */
        private Category.DebitCreditType debitCreditType;

        /**
         * An optional active category shift configuration for this category.
         * {@link CategoryCreationProperties#getCategoryShiftConfiguration()}
         */
        private CategoryShiftConfiguration categoryShiftConfiguration;

        /**
         * {@link #ledger(LedgerRef, Ledger.LedgerType)}
         */
        private Ledger.LedgerType ledgerType;

        /**
         * Create a builder with no properties set.  It is generally recommended to not use this constructor, as it does
         * not provide sensible defaults for the various properties.
         */
        protected Builder() {
        }

        /**
         * Creates a new builder for {@link CategoryCreationProperties}, using the given properties as initializer
         *
         * @param source the properties to initialize from
         */
        protected Builder(CategoryCreationProperties source) {
            // initialize is final, so subclass builders always run this exact copy.
            initialize(source);
        }

        protected final void initialize(CategoryCreationProperties source) {
            name(source.getName());
            // Goes through the setter, so the parent type is checked again against ItemRef and
            // LedgerRef.
            parentRef(source.getParentRef());
            periodType(source.getPeriodType());
            transactionTypeCategoryRef(source.getTransactionTypeCategoryRef());
            dataType(source.getDataType());
            decimals(source.getDecimals());
            debitCreditType(source.getDebitCreditType());
            ledger(source.ledgerRef, source.ledgerType);
            categoryShiftConfiguration(source.categoryShiftConfiguration);
        }

        public CategoryCreationProperties build() {
            this.validateParameters();  // catch logic errors early
            return new CategoryCreationProperties(this);
        }

        /**
         * name is checked before parentRef, so only the first missing one is reported.
         */
        private void checkMandatoryFields() {
            if (name == null) {
                throw new IllegalArgumentException("Mandatory property for creation is null: name!");
            } else if (parentRef == null) {
                throw new IllegalArgumentException("Mandatory property for creation is null: parent ref!");
            }
        }


        @SuppressWarnings("RedundantIfStatement")
        protected void validateParameters() {
            checkMandatoryFields();
            // ledgerRef, ledgerType and categoryShiftConfiguration are not checked here. The
            // constructor rejects a missing ledgerRef or ledgerType with NullPointerException.
            if (periodType == null || transactionTypeCategoryRef == null || dataType == null || debitCreditType == null) {
                throw new IllegalArgumentException("Mandatory property for creation is null!");
            }

            // if the data type needs decimals, they must be set
            if (dataType == Category.DataType.CURRENCY_AMOUNT) {
                return;
            }
            if (dataType == Category.DataType.NONE) {
                return;
            }
            // -1 is the builder's unset marker, and any other value passes, including 0 and other
            // negatives. For example, a non-exempt data type with decimals never set fails here,
            // but decimals(-2) is accepted.
            if (decimals == -1) {
                throw new IllegalArgumentException("decimals must be set, if data type is not undefined and not currency amount!");
            }
        }

        /**
         * This method provides access to "this" with the correct type to be returned by mutator methods in derived builders.
         *
         * @return this typed as SELF
         */
        @SuppressWarnings("unchecked")
        public SELF getThis() {
            // Unchecked cast, correct only when a subclass binds SELF to its own type. Otherwise
            // the mismatch shows up as a ClassCastException at the caller.
            return (SELF) this;
        }


        /**
         * Set the name of the category.
         * @param name the category name
         * @return this Builder with the name set
         */
        @Contract(value = "_ -> this")
        public final SELF name(@NotNull String name) {
            this.name = name;
            return getThis();
        }

        /**
         * Reference the parent of this category, either an item or a ledger.
         * @param parentRef a {@link ItemRef} or {@link LedgerRef}
         * @return this Builder for use in a chained invocation
         */
        @Contract(value = "_ -> this")
        public final SELF parentRef(@NotNull Ref parentRef) {
            // A null argument fails both instanceof tests, and then getClass() throws
            // NullPointerException, so null is never stored.
            if (!(parentRef instanceof LedgerRef)
                    && !(parentRef instanceof ItemRef)) {
                throw new IllegalArgumentException(String.format("parent ref of type %s not allowed!", parentRef.getClass()));
            }
            this.parentRef = parentRef;
            return getThis();
        }

        /**
         * Specialization for extra member periodType
         * @see CategoryCreationProperties#getPeriodType()
         */
        @Contract(value = "_ -> this")
        public final SELF periodType(@Nullable PeriodType periodType) {
            // Null is accepted here and rejected later by validateParameters().
            this.periodType = periodType;
            return getThis();
        }

        @Contract(value = "_ -> this")
        public final SELF transactionTypeCategoryRef(@Nullable TransactionTypeCategoryRef transactionTypeCategoryRef) {
            this.transactionTypeCategoryRef = transactionTypeCategoryRef;
            return getThis();
        }

        /**
         * Specialization for extra member dataType
         *
         * @see CategoryCreationProperties#getDataType()
         */
        @Contract(value = "_ -> this")
        public final SELF dataType(@Nullable Category.DataType dataType) {
            this.dataType = dataType;
            return getThis();
        }

        /**
         * Specialization for extra member decimals
         *
         * @see CategoryCreationProperties#getDecimals()
         */
        @Contract(value = "_ -> this")
        public final SELF decimals(int decimals) {
            // No range check; passing -1 restores the unset state.
            this.decimals = decimals;
            return getThis();
        }

        /**
         * Specialization for extra member debitCreditType
         * @see CategoryCreationProperties#getDebitCreditType()
         */
        @Contract(value = "_ -> this")
        public final SELF debitCreditType(@Nullable Category.DebitCreditType debitCreditType) {
            this.debitCreditType = debitCreditType;
            return getThis();
        }

        @Contract(value = "_ -> this")
        public final SELF categoryShiftConfiguration(CategoryShiftConfiguration categoryShiftConfiguration) {
            // Null is allowed and turns category shift off.
            this.categoryShiftConfiguration = categoryShiftConfiguration;
            return getThis();
        }

        /**
         * Set the ledger reference where this category is located, and the ledger type.
         * @param ledgerRef the ledger reference
         * @param ledgerType the ledger type
         * @return this Builder for use in a chained invocation
         */
        @Contract(value = "_,_ -> this")
        public final SELF ledger(@NotNull LedgerRef ledgerRef, @NotNull Ledger.LedgerType ledgerType) {
            // No null check; missing values surface as NullPointerException from the constructor
            // at build time.
            this.ledgerRef = ledgerRef;
            this.ledgerType = ledgerType;
            return getThis();
        }
    }
}
