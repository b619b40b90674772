package com.calnolio.fi_api.category.container;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.Open;
import com.calnolio.fi_api.category.Account;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.Item;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

/**
 * Container holding all properties of a {@link Account}, that can be set upon creation.
 *
 * <p>This container is immutable, but provides methods to create a mutable builder.
 * Use {@link Builder} to create a new container instance using mutable setters.</p>
 *
 * @see Builder
 * @see AccountProperties
 */
@Open
@EnhancedBySuperJava
public class AccountCreationProperties extends CategoryCreationProperties {
    /**
     * This class's own beam identity, separate from the one in CategoryCreationProperties.
     * beamId() returns it, and both constructors validate against it.
     */
    public static final BeamInfo<AccountCreationProperties>
            BEAM_INFO = BeamInfo.of(AccountCreationProperties.class, 779, 4415);

    /**
     * Reference to the {@link Account} to which this account is currently transferred as a sub account.
     */
    @Nullable
    private final AccountRef transferAccountRef;

    /**
     * The {@link TransactionTypeRef} that was used to create this account from a transfer account.
     */
    @Nullable
    private final TransactionTypeRef transferTransactionTypeRef;

    /**
     * Use a {@link Builder} to create a new {@link AccountCreationProperties} container.
     * @param builder the properties builder to initialize this instance from
     */
    @EnhancedBySuperJava
    protected AccountCreationProperties(Builder<? extends Builder<?>> builder) {
        // The parent constructor copies and null-checks the category fields first. The transfer
        // refs are then taken as given, and null means no transfer.
        super(builder);

        this.transferAccountRef = builder.transferAccountRef;
        this.transferTransactionTypeRef = builder.transferTransactionTypeRef;
        // Runs only after every field, inherited and own, has been assigned.
        BEAM_INFO.validate(this);
    }

    /**
     * Retrieve a reference to the account to which this account is currently transferred.
     * @return the refrence to the parent account or <code>null</code> if no such account exists
     */
    @Nullable
    public AccountRef getTransferAccountRef() {
        return transferAccountRef;
    }

    /**
     * Retrieve the {@link TransactionTypeRef} that was used to create this account from a transfer account.
     * @return the transaction type ref or <code>null</code> if no such transaction type exists.
     */
    @Nullable
    public TransactionTypeRef getTransferTransactionTypeRef() {
        return transferTransactionTypeRef;
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected AccountCreationProperties(BeamableObjectReader reader) throws IOException {
        super(reader);
        // Fields are read in exactly the order $write emits them, after the superclass fields.
        // Reordering either side breaks reading of previously written data.
        ValueReader $reader = reader.position("transferAccountRef");
        transferAccountRef = (AccountRef) $reader.readNullable(ref$ -> ref$.readBeamable(AccountRef.class));
        transferTransactionTypeRef = (TransactionTypeRef) $reader.readNullable(ref$ -> ref$.readBeamable(TransactionTypeRef.class));
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(AccountCreationProperties obj, ValueWriter $writer) throws IOException {
        CategoryCreationProperties.$write(obj, $writer);
        // Write order must match the reading constructor: transferAccountRef, then
        // transferTransactionTypeRef.
        $writer.writeBeamable(obj.transferAccountRef).writeBeamable(obj.transferTransactionTypeRef);
    }

    /**
     * Number of field offsets taken by the superclasses; this class's own fields start at this
     * offset.
     */
    @GeneratedBySuperJava
    private static final int staticFieldCount = CategoryCreationProperties._txn_staticFieldCount();

    @GeneratedBySuperJava
    protected static int _txn_staticFieldCount() {
        // Two own fields. For example, with a superclass count of 11, offsets 11 and 12 map to
        // transferAccountRef and transferTransactionTypeRef, and the total is 13. Adding a field
        // means changing this number, both switches, and the read and write code together.
        return staticFieldCount + 2;
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int offset) {
        // Lower offsets belong to the superclasses; their IllegalStateException is rethrown as the
        // same instance.
        try {
            if (offset < staticFieldCount) {
                return super._getFieldValue(offset);
            }
        } catch (IllegalStateException unwrap$high) {
            throw AccountCreationProperties.unwrapIllegalState(unwrap$high);
        }
        switch (offset - staticFieldCount) {
            case 0:
                return this.transferAccountRef;
            case 1:
                return this.transferTransactionTypeRef;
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
            throw AccountCreationProperties.unwrapIllegalState(unwrap$high);
        }
        switch (offset - staticFieldCount) {
            case 0:
                // Every field is final, so writes through the offset API always fail.
                throw new IllegalStateException("can't change final field 'transferAccountRef'");
            case 1:
                throw new IllegalStateException("can't change final field 'transferTransactionTypeRef'");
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
     * A builder to create a {@link AccountCreationProperties}.
     *
     * @param <SELF> The builder type to return from mutator methods. Use {@link Builder} in normal cases when you always want
     * an instance of <code>Builder</code>. Only create a custom subclass of Builder
     * that specializes <code>SELF</code> if you absolutely need to.
     */
    @Open
    @EnhancedBySuperJava
    public static class Builder<SELF extends AccountCreationProperties.Builder<SELF>> extends CategoryCreationProperties.Builder<SELF> {

        /**
         * Create a builder from an existing account.
         * @param account an existing account
         * @return the properties builder
         */
        public static Builder<?> of(Account account) {
            // Which constructor runs depends on the static type getProperties() returns. Only the
            // AccountCreationProperties overload copies the transfer refs; the
            // CategoryCreationProperties one leaves them null.
            return new Builder<>(account.getProperties());
        }

        /**
         * Create a builder from an existing item.
         * @param item an existing item
         * @return the properties builder
         */
        public static Builder<?> of(Item item) {
            return new Builder<>(item.getProperties());
        }

        /**
         * Create a builder from an existing set of account creation properties.
         * @param properties a set of existing account creation properties
         * @return the properties builder
         */
        public static Builder<?> of(AccountCreationProperties properties) {
            return new Builder<>(properties);
        }

        /**
         * Specialization for extra member transferAccountRef
         * @see AccountCreationProperties#getTransferAccountRef()
         */
        private AccountRef transferAccountRef;
        /**
         * Specialization for extra member transferTransactionTypeRef
         * @see AccountCreationProperties#getTransferTransactionTypeRef()
         */
        private TransactionTypeRef transferTransactionTypeRef;

        /**
         * Create a builder with no properties set.  It is generally recommended to not use this constructor, as it does
         * not provide sensible defaults for the various properties.
         */
        public Builder() {
        }

        /**
         * Create a builder for {@link AccountCreationProperties} with basic category creation properties pre-initialized.
         * @param categoryCreationProperties basic category creation properties to use
         */
        public Builder(CategoryCreationProperties categoryCreationProperties) {
            // Copies only category-level fields; both transfer refs stay null.
            super(categoryCreationProperties);
        }

        /**
         * This is an overload, not an override, because the parent's initialize is final and takes
         * CategoryCreationProperties. It copies the inherited fields first, then the two transfer
         * refs.
         */
        public final void initialize(AccountCreationProperties source) {
            super.initialize(source);
            transferAccountRef(source.getTransferAccountRef());
            transferTransactionTypeRef(source.getTransferTransactionTypeRef());
        }

        /**
         * Copy constructor used by of(AccountCreationProperties); it keeps the source's transfer
         * refs, including nulls.
         */
        private Builder(AccountCreationProperties source) {
            super(source);
            transferAccountRef(source.getTransferAccountRef());
            transferTransactionTypeRef(source.getTransferTransactionTypeRef());
        }

        /**
         * The account is transferred to another account and this is the reference to that account
         *
         * @param transferAccountRef the ref of the new parent account (optional)
         * @return this Builder with the transfer account ref set
         */
        public final SELF transferAccountRef(AccountRef transferAccountRef) {
            // No check here; null clears the ref.
            this.transferAccountRef = transferAccountRef;
            return getThis();
        }

        /**
         * The account was transferred to another account and this is the reference to the transaction type that was booked for this transfer
         *
         * @param transferTransactionTypeRef the transaction type of the transfer
         * @return this Builder with the transfer transaction type ref set
         */
        public final SELF transferTransactionTypeRef(TransactionTypeRef transferTransactionTypeRef) {
            this.transferTransactionTypeRef = transferTransactionTypeRef;
            return getThis();
        }

        @SuppressWarnings("RedundantIfStatement")
        @Override
        protected void validateParameters() {
            super.validateParameters();
            // Allows the same parent types as the parentRef setter. A null parentRef never gets
            // here, because super.validateParameters() rejects it first, so getClass() below is
            // never called on null.
            if (parentRef instanceof ItemRef) {
                // OK, an account can be put below: item
            } else if (parentRef instanceof LedgerRef) {
                // OK, an account can be put below: ledger
            } else {
                throw new IllegalArgumentException("Illegal parent type for creation of an account: " + parentRef.getClass());
            }
        }

        @Override
        public AccountCreationProperties build() {
            // Validation does not cover ledgerRef and ledgerType. If either is missing, the
            // constructor fails with NullPointerException instead of IllegalArgumentException.
            this.validateParameters();  // catch logic errors early
            return new AccountCreationProperties(this);
        }

    }

}
