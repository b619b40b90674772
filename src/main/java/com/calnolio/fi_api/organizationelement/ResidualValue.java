/*
 * Defines an organization element that adds no fields of its own; it is made through its Builder
 * or read from a stream, and both paths end by validating against BEAM_INFO. Writing forwards
 * entirely to OrganizationElement.$write, so the written form is just the inherited fields.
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
public final class ResidualValue extends OrganizationElement {

    @EnhancedBySuperJava
    public static final class Builder extends OrganizationElement.Builder<Builder> {

        private Builder() {}

        @NotNull
        public static Builder of() {
            return new Builder();
        }

        public ResidualValue build() {
            return new ResidualValue(this);
        }
    }

    @EnhancedBySuperJava
    private ResidualValue(@NotNull Builder builder) {
        super(builder);
        // Runs after the superclass has taken the builder's values, so validation sees the fully
        // constructed object.
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ResidualValue(BeamableObjectReader reader) throws IOException {
        super(reader);
        // Validates only once the superclass has read every inherited field from the stream.
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ResidualValue object, ValueWriter writer) throws IOException {
        OrganizationElement.$write(object, writer);
    }

    /**
     * The two numbers are the objectbase and app numbers that _ScottysAgent.load matches (779 and
     * case 6166) to register this class.
     */
    public static final BeamInfo<ResidualValue> BEAM_INFO = BeamInfo.of(ResidualValue.class, 779, 6166);
}
