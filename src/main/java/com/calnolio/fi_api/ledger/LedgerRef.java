/*
 * Wraps a long id as a reference to a ledger, with all state held and serialized by Ref. The class
 * adds only its own BeamInfo and an equality that also requires the exact class.
 */
package com.calnolio.fi_api.ledger;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;

import java.io.IOException;

/**
 * Reference pointing to a specific Ledger
 */
@EnhancedBySuperJava
public final class LedgerRef extends Ref {

    /**
     * The only way for outside code to create one, since the long constructor is private.
     */
    public static LedgerRef of(long id) {
        return new LedgerRef(id);
    }

    @EnhancedBySuperJava
    private LedgerRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }
 
    // SuperJava object base implementation from here on
    public static final BeamInfo<LedgerRef> BEAM_INFO = BeamInfo.of(LedgerRef.class,
            779, 3785);

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected LedgerRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(LedgerRef ref, ValueWriter writer) throws IOException {
        // There are no fields of its own, so writing is left entirely to Ref.
        Ref.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Objects of any other class, Ref subclasses included, are never equal here; only after
        // this check does Ref.equals compare the rest.
        if (o != null && getClass() == o.getClass()) {
            return super.equals(o);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Reuses Ref's hash, which stays consistent because equals adds only a class check.
        return super.hashCode();
    }
}
