/*
 * Typed reference to a TransactionType by oid, and the key type of TransactionTypeGroup's lookup
 * map. Like the group ref, it adds no fields to Ref and only equals another TransactionTypeRef.
 */
package com.calnolio.fi_api.transaction_type;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;

import java.io.IOException;

/**
 * A reference to a {@link TransactionType} object.
 *
 * @see TransactionType
 */
@EnhancedBySuperJava
public final class TransactionTypeRef extends Ref {

    public static final BeamInfo<TransactionTypeRef> BEAM_INFO = BeamInfo.of(TransactionTypeRef.class, 779, 3458);

    public static TransactionTypeRef of(long oid) {
        // Builds a new object on each call, so two refs made from the same oid must be compared
        // with equals, not ==.
        return new TransactionTypeRef(oid);
    }

    @EnhancedBySuperJava
    private TransactionTypeRef(long oid) {
        super(oid);

        // Checked once Ref has stored the oid.
        BEAM_INFO.validate(this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected TransactionTypeRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(TransactionTypeRef ref, ValueWriter writer) throws IOException {
        Ref.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The same-class check comes first, so a TransactionTypeGroupRef with the same oid is
        // never equal to this ref.
        if (o != null && getClass() == o.getClass()) {
            return super.equals(o);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Defers to Ref, keeping the hash consistent with equals for refs used as map keys.
        return super.hashCode();
    }
}
