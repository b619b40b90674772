/*
 * Category subtype backed by AccountProperties. It reads the transfer account, the currency
 * difference flag and the transfer transaction type from those properties. It narrows ref() and
 * getProperties() to account-specific types. The constructor hands the properties to Category,
 * which stores them in the shared properties field that each getter here reads. The Scotty write
 * method and read constructor add no fields of their own, so an account is serialized exactly as
 * its Category part.
 */
package com.calnolio.fi_api.category;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.category.implementation.AccountProperties;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class Account extends Category {
    public static final BeamInfo<Account> BEAM_INFO = BeamInfo.of(Account.class, 779, 3921);

    @EnhancedBySuperJava
    public Account(AccountProperties properties) {
        super(properties);
        // Called last, so validation sees the object after Category has set its ref, name and
        // properties.
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }


    @Nullable
    public final AccountRef transferAccountRef() {
        return getProperties().getTransferAccountRef();
    }

    public final boolean hasCurrencyDifferenceAccount() {
        return getProperties().hasCurrencyDifferenceAccount();
    }

    @Nullable
    public final TransactionTypeRef transferTransactionTypeRef() {
        return getProperties().getTransferTransactionTypeRef();
    }

    @Override
    public AccountRef ref() {
        // Casts the ref inherited from Referenceable; a ref of another CategoryRef subtype would
        // make this throw ClassCastException.
        return (AccountRef) super.ref();
    }

    @Override
    public final AccountProperties getProperties() {
        // Reads Category's package-private field directly. Instances built by the public
        // constructor always hold AccountProperties. For one built by the read constructor, the
        // cast depends on which properties type was stored.
        return (AccountProperties) properties;
    }



    /*
     * Scotty Beamable implementation.
     */

    @GeneratedBySuperJava
    protected static void $write (Account obj, ValueWriter into) throws IOException {
        // Nothing is written beyond the Category part, which keeps it in step with the read
        // constructor below.
        Category.$write(obj, into);
    }

    @GeneratedBySuperJava
    protected Account (BeamableObjectReader from) throws IOException {
        super(from);
        from.validate(this, BEAM_INFO);
    }
}
