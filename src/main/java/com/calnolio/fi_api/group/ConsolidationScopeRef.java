/*
 * Typed reference to a consolidation scope, identified by a long id that FinancialAreaRef holds.
 * It adds no fields, so reading, writing and hashing are left to the superclass; only the beam
 * type and the exact-class equality check are its own.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.accounting_unit.FinancialAreaRef;

import java.io.IOException;

/**
 * A reference object for consolidation scopes
 */
@EnhancedBySuperJava
public final class ConsolidationScopeRef extends FinancialAreaRef {
    public static final BeamInfo<ConsolidationScopeRef> BEAM_INFO = BeamInfo.of(ConsolidationScopeRef.class, 779, 3472);

    @EnhancedBySuperJava
    private ConsolidationScopeRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    public static ConsolidationScopeRef of(long id) {
        return new ConsolidationScopeRef(id);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ConsolidationScopeRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ConsolidationScopeRef ref, ValueWriter writer) throws IOException {
        // With no fields of its own, the superclass write covers the whole value.
        FinancialAreaRef.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires the exact same class before comparing ids, so another FinancialAreaRef subclass
        // holding the same id is not equal.
        if (other != null && getClass() == other.getClass()) {
            return super.equals(other);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Uses the superclass hash, which stays consistent with equals because equals ends in
        // super.equals.
        return super.hashCode();
    }
}
