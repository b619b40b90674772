/*
 * Records a DirectQuotaInfo together with the MonthOfYear and the Moment from which it is valid,
 * all stored by AbstractChange. Instances are made through of, or read from a stream, and both
 * paths are checked by BEAM_INFO.validate. The reader constructor and $write handle the two
 * generic types in the same order, unit reference first and DirectQuotaInfo second, and
 * _ScottysAgent wires them into the serialization registry.
 */
package com.calnolio.fi_api.quota;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.fi_api._internal.AbstractChange;
import com.calnolio.fi_api.group.ConsolidationDimensionElementRef;
import com.calnolio.fi_api.period.Moment;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class DirectQuotaInfoChange extends AbstractChange<ConsolidationDimensionElementRef, DirectQuotaInfo> {

    /**
     * Unlike DirectQuotaInfo, no extra check is attached, so validate applies only what BeamInfo
     * itself enforces.
     */
    public static final BeamInfo<DirectQuotaInfoChange> BEAM_INFO = BeamInfo.of(DirectQuotaInfoChange.class, 779, 3497);

    public static DirectQuotaInfoChange of(
            @NotNull final MonthOfYear monthOfYear,
            @NotNull final Moment validFrom,
            @NotNull final DirectQuotaInfo directQuotaInfo) {
        return new DirectQuotaInfoChange(monthOfYear, validFrom, directQuotaInfo);
    }

    @EnhancedBySuperJava
    private DirectQuotaInfoChange(
            @NotNull final MonthOfYear monthOfYear,
            @NotNull final Moment validFrom,
            @NotNull final DirectQuotaInfo directQuotaInfo) {
        super(monthOfYear, validFrom, directQuotaInfo);
        BEAM_INFO.validate(this);
    }


    // ---------------------------------------------------------------------------------------------------------------------
    // GENERATED CODE
    // ---------------------------------------------------------------------------------------------------------------------

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected DirectQuotaInfoChange(BeamableObjectReader in) throws IOException {
        // The readers are positional: the first decodes the unit reference keys and the second the
        // nested DirectQuotaInfo. Swapping them, here or in $write, would break reading of stored
        // data.
        super(in, new GenericReader[]{
                valueReader -> (ConsolidationDimensionElementRef) valueReader
                        .readBeamable(ConsolidationDimensionElementRef.class),
                valueReader -> valueReader.readBeamable(DirectQuotaInfo.class)});
        in.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(DirectQuotaInfoChange $this, ValueWriter out) throws IOException {
        // Both values are written as Beamable, in the order the reader constructor expects.
        AbstractChange.$write($this, out, new GenericWriter[]{
                (valueWriter, value) -> valueWriter.writeBeamable((Beamable) value),
                (valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison; content equality is left to AbstractChange.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Delegating keeps equal changes hashing alike, matching equals.
        return super.hashCode();
    }
}
