/*
 * A concrete reporting-entity reference, created only through its nested Builder and adding no
 * state of its own over AbstractReportingEntityReference. It narrows ref() and getSourceRef() to
 * the reporting-entity ref types by casting the superclass results. It is serialized purely
 * through the abstract parent's reader constructor and $write.
 */
package com.calnolio.fi_api.organizationelement.accounting_unit;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.accounting_unit.ReportingEntityRef;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class ReportingEntityReference extends AbstractReportingEntityReference {

    @EnhancedBySuperJava
    public static final class Builder extends AbstractReportingEntityReference.Builder<ReportingEntityReference.Builder> {
        /**
         * Private, so of() is the only way to obtain a builder.
         */
        private Builder() {
        }

        @NotNull
        public static ReportingEntityReference.Builder of() {
            return new ReportingEntityReference.Builder();
        }

        /**
         * Each call creates a new reference from the builder's current state, and the constructor
         * then validates it against BEAM_INFO.
         */
        public ReportingEntityReference build() {
            return new ReportingEntityReference(this);
        }
    }

    public final static BeamInfo<ReportingEntityReference> BEAM_INFO = BeamInfo.of(ReportingEntityReference.class, 0x0000030b, 0x00001520);

    @EnhancedBySuperJava
    private ReportingEntityReference(@NotNull ReportingEntityReference.Builder builder) {
        super(builder);
        BEAM_INFO.validate(this);
    }

    // ref() and getSourceRef() with a more specific return type
    @Override
    @NotNull
    public ReportingEntityReferenceRef ref() { return (ReportingEntityReferenceRef) super.ref(); }

    /**
     * The cast throws ClassCastException if the stored source ref is not a ReportingEntityRef.
     */
    @Override
    @NotNull
    public ReportingEntityRef getSourceRef() { return (ReportingEntityRef) super.getSourceRef(); }

    /***** scotty beamable *****/

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ReportingEntityReference(BeamableObjectReader reader) throws IOException {
        super(reader);
        // Validation runs after the parent has read all inherited fields from the stream.
        reader.validate(this, BEAM_INFO);
    }

    /**
     * Nothing is written beyond the parent's fields. This matches the 0x1520 registration in
     * _ScottysAgent, which declares no fields of its own.
     */
    @GeneratedBySuperJava
    protected static void $write(ReportingEntityReference reference, ValueWriter writer) throws IOException {
        AbstractReportingEntityReference.$write(reference, writer);
    }
}
