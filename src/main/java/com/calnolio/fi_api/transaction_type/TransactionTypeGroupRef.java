/*
 * Typed reference to a TransactionTypeGroup by oid, serialized entirely through Ref with no fields
 * of its own. Its equality requires the exact same class, so it never equals a ref of another type
 * that has the same oid.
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
 * A reference to a {@link TransactionTypeGroup} object.
 *
 * @see TransactionTypeGroup
 */
@EnhancedBySuperJava
public final class TransactionTypeGroupRef extends Ref {

    /**
     * Case 4932 in the agent registers this info with Ref as the superclass, together with this
     * class's reading constructor and $write.
     */
    public static final BeamInfo<TransactionTypeGroupRef> BEAM_INFO = BeamInfo.of(TransactionTypeGroupRef.class, 779, 4932);

    /**
     * Constructs a new ref made of given oid.
     *
     * @return created ref (never `null`)
     */
    public static TransactionTypeGroupRef of(long oid) {
        return new TransactionTypeGroupRef(oid);
    }

    @EnhancedBySuperJava
    private TransactionTypeGroupRef(long oid) {
        super(oid);

        // Checked after Ref has stored the oid.
        BEAM_INFO.validate(this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected TransactionTypeGroupRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        // Validated once Ref has read the oid from the stream.
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(TransactionTypeGroupRef ref, ValueWriter writer) throws IOException {
        Ref.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof keeps refs of different types with equal
        // oids unequal; comparison between objects of the same class is left to Ref.
        if (o != null && getClass() == o.getClass()) {
            return super.equals(o);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Defers to Ref, matching equals, which also defers to Ref for objects of the same class.
        return super.hashCode();
    }
}
