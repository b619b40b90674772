/*
 * Typed wrapper for a consolidation dimension's long identifier; it is created through of() and
 * read and written through Ref.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;

import java.io.IOException;

@EnhancedBySuperJava
public final class ConsolidationDimensionRef extends Ref {
    public static final BeamInfo<ConsolidationDimensionRef> BEAM_INFO = BeamInfo.of(ConsolidationDimensionRef.class, 779, 3474);
    /**
     * Static factory; the private constructor sends every direct creation through here.
     */
    public static ConsolidationDimensionRef of(long value) {
        return new ConsolidationDimensionRef(value);
    }

    @EnhancedBySuperJava
    private ConsolidationDimensionRef(long value) {
        super(value);
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    @Override
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ConsolidationDimensionRef(BeamableObjectReader reader) throws IOException {
        // Ref reads the stored value before this class is validated.
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ConsolidationDimensionRef self, ValueWriter writer) throws IOException {
        // Writes only the value held by Ref, since this class declares no fields.
        Ref.$write(
            self, 
            writer
        );
    }

    @GeneratedBySuperJava
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a ConsolidationDimensionElementRef holding the same value
        // never equals this ref.
        if (o == null || getClass() != o.getClass())
            return false;
        return super.equals(o);
    }

    @GeneratedBySuperJava
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
