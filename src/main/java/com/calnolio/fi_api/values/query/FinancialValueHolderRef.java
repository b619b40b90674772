/*
 * Abstract Ref subtype that Query uses as the type of its financialValueHolderRef field, so any
 * concrete subclass can fill that slot. It adds no state of its own: both constructors hand off to
 * Ref and then validate against BEAM_INFO, and $write writes only Ref's part.
 */
package com.calnolio.fi_api.values.query;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;

import java.io.IOException;

@EnhancedBySuperJava
public abstract class FinancialValueHolderRef extends Ref {
    public static final BeamInfo<FinancialValueHolderRef> BEAM_INFO = BeamInfo.ofAbstract(FinancialValueHolderRef.class,
            779, 6136);

    @EnhancedBySuperJava
    protected FinancialValueHolderRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    protected FinancialValueHolderRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(FinancialValueHolderRef ref, ValueWriter writer) throws IOException {
        Ref.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same runtime class before deferring to Ref, so refs of two different
        // subclasses are never equal even with equal Ref state; hashCode needs no class term
        // because it only has to agree for objects that are equal.
        if (o != null && getClass() == o.getClass()) {
            return super.equals(o);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        return super.hashCode();
    }
}
