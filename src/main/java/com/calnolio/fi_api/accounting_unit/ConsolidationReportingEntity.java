/*
 * Concrete reporting entity for a consolidation group, created through its Builder. Builder.of()
 * creates an empty builder and the inherited setters fill it. build() runs validateParameters, and
 * only then does the private constructor pass the values on to AbstractReportingEntity. Beaming
 * reads and writes the same fields through the superclass, supplying the generic reader and writer
 * for the ConsolidationReportingEntityRef ref.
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

/**
 * A reporting entity to define a consolidation group.
 */
@EnhancedBySuperJava
public final class ConsolidationReportingEntity extends AbstractReportingEntity<ConsolidationReportingEntityRef> {

    public static final BeamInfo<ConsolidationReportingEntity> BEAM_INFO = BeamInfo.of(ConsolidationReportingEntity.class,
            779, 5613);

    /**
     * Creates a consolidation object
     *
     * @param builder the builder holding the validated properties
     */
    @EnhancedBySuperJava
    private ConsolidationReportingEntity(Builder builder) {
        // The builder's ref setter accepts any FinancialAreaRef, so a ref of another subtype fails
        // here with a ClassCastException.
        super((ConsolidationReportingEntityRef) builder.ref, builder.name, builder.defaultTransactionCurrencyRef, builder.defaultReportingCurrencyRef,
                builder.startOfFiscalYear, builder.defaultCostCenterRef, builder.costCenterStructure, builder.partnerSet);
        // Runs after the superclass constructors' own checks and validates against this concrete
        // class's info.
        BEAM_INFO.validate(this);
    }

    @Override
    public ConsolidationReportingEntityRef financialAreaRef() {
        // A consolidation entity is its own financial area, so its own ref is returned.
        return ref();
    }

    @EnhancedBySuperJava
    public static final class Builder extends AbstractReportingEntity.Builder<Builder> {

        /**
         * Creates a new Builder
         * @return ConsolidationReportingEntity.Builder
         */
        public static Builder of() {
            return new Builder();
        }

        private Builder() {
            // instances are created via of()
        }

        @Override
        public ConsolidationReportingEntity build() {
            // Validation comes before construction, so a missing ref, name, currency, fiscal
            // start, default cost center or partner set throws IllegalArgumentException before any
            // entity exists.
            validateParameters();
            return new ConsolidationReportingEntity(this);
        }
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        // Identifies the concrete class when the entity is beamed.
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ConsolidationReportingEntity(BeamableObjectReader reader) throws IOException {
        // This single reader becomes gen[0], which AbstractReportingEntity forwards to
        // FinancialArea to read the ref.
        super(reader,
                new GenericReader[]{valueReader -> valueReader.readBeamable(ConsolidationReportingEntityRef.class)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ConsolidationReportingEntity entity, ValueWriter writer) throws IOException {
        // Mirrors the reading constructor: the one generic writer writes the ref as a Beamable.
        AbstractReportingEntity.$write(entity, writer,
                new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
    }
}
