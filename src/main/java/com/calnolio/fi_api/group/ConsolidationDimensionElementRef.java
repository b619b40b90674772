/*
 * Typed wrapper for an element's long identifier; it is created through of() and read and written
 * through Ref.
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
public final class ConsolidationDimensionElementRef extends Ref {
    public static final BeamInfo<ConsolidationDimensionElementRef> BEAM_INFO = BeamInfo.of(ConsolidationDimensionElementRef.class, 779, 3475);
    /**
     * Static factory; the private constructor sends every direct creation through here.
     */
    public static ConsolidationDimensionElementRef of(long value) {
        return new ConsolidationDimensionElementRef(value);
    }

    @EnhancedBySuperJava
    private ConsolidationDimensionElementRef(long value) {
        super(value);
        // Validates after Ref has stored the value.
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    @Override
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ConsolidationDimensionElementRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ConsolidationDimensionElementRef self, ValueWriter writer) throws IOException {
        // Only the value held by Ref is written, because this class adds no fields.
        Ref.$write(
            self, 
            writer
        );
    }

    @GeneratedBySuperJava
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check keeps refs of other kinds apart: a ConsolidationDimensionRef
        // holding the same long value is never equal to this one.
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
