/*
 * Defines an organization element kind that adds no data of its own. It carries only the name and
 * ref kept by OrganizationElement, has no direct children, and is built by calling the shared
 * builder setters name and ref before build. Serialization reads and writes just the inherited
 * fields.
 */
package com.calnolio.fi_api.organizationelement;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class ConsolidationUnitCancellationReference extends OrganizationElement {
    public static final BeamInfo<ConsolidationUnitCancellationReference> BEAM_INFO = BeamInfo.of(ConsolidationUnitCancellationReference.class, 779, 6170);

    @EnhancedBySuperJava
    public static final class Builder extends OrganizationElement.Builder<Builder> {

        @NotNull
        public static Builder of() {
            return new Builder();
        }

        private Builder() {}

        public ConsolidationUnitCancellationReference build() {
            // Construction fails with IllegalArgumentException if name is null or blank or if ref
            // is null, as the base builder checks.
            return new ConsolidationUnitCancellationReference(this);
        }
    }

    @EnhancedBySuperJava
    private ConsolidationUnitCancellationReference(@NotNull Builder builder) {
        super(builder);
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ConsolidationUnitCancellationReference(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ConsolidationUnitCancellationReference object, ValueWriter writer) throws IOException {
        // With no own fields, writing is only the inherited part, which matches the reader
        // constructor because it reads nothing after super.
        OrganizationElement.$write(object, writer);
    }
}
