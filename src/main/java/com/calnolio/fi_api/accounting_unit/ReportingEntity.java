/*
 * Reporting entity whose own reference is a ReportingEntityRef, made only through its nested
 * Builder or read back from a stream. Builder.build checks the builder's parameters. The private
 * constructor then hands each builder value to AbstractReportingEntity and validates the result
 * against BEAM_INFO. The reader constructor and $write handle the stream form.
 */
package com.calnolio.fi_api.accounting_unit;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;

@EnhancedBySuperJava
public final class ReportingEntity extends AbstractReportingEntity<ReportingEntityRef> {

    @Override
    public ReportingEntityRef financialAreaRef() {
        // The entity's own ref also serves as its financial-area ref.
        return ref();
    }

    @EnhancedBySuperJava
    private ReportingEntity(Builder builder) {
        // The cast throws ClassCastException if the builder holds any ref that is not a
        // ReportingEntityRef.
        super(
                (ReportingEntityRef) builder.ref,
                builder.name,
                builder.defaultTransactionCurrencyRef,
                builder.defaultReportingCurrencyRef,
                builder.startOfFiscalYear,
                builder.defaultCostCenterRef,
                builder.costCenterStructure,
                builder.partnerSet);
        BEAM_INFO.validate(this);
    }

    @EnhancedBySuperJava
    public static final class Builder extends AbstractReportingEntity.Builder<Builder> {

        /**
         * The Builder constructor is private, so of() is the only way to obtain one.
         */
        public static Builder of() {
            return new Builder();
        }

        private Builder() {
        }

        @Override
        public ReportingEntity build() {
            // Parameter checks run before construction, so an invalid builder fails here and no
            // entity is created.
            validateParameters();
            return new ReportingEntity(this);
        }
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ReportingEntity(BeamableObjectReader reader) throws IOException {
        // The single GenericReader supplies the one type argument, read as a ReportingEntityRef.
        // $write below passes one matching GenericWriter that writes the value as a Beamable.
        super(reader,
                new GenericReader[]{valueReader -> valueReader.readBeamable(ReportingEntityRef.class)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ReportingEntity entity, ValueWriter writer) throws IOException {
        AbstractReportingEntity.$write(entity, writer,
                new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
    }

    /**
     * Group 779 and id 3911, the key under which _ScottysAgent registers this class with its
     * reader constructor and $write.
     */
    public static final BeamInfo<ReportingEntity> BEAM_INFO = BeamInfo.of(ReportingEntity.class, 779, 3911);
}
