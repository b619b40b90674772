/*
 * Holds one consolidation scope as an immutable financial area that can be written and read back:
 * its consolidation dimension, a default unit, the partner-to-unit assignment and the set of all
 * its units. The public constructor assigns every field, rejects any partner mapped to more than
 * one unit, and then validates against BEAM_INFO. The reader constructor and $write handle the
 * superclass part first and then the four own fields, and both must keep the same order. The
 * field-index accessors map indices past the superclass count onto those four fields and refuse
 * every write, because all of them are final.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.CalendarMonth;
import com.calnolio.fi_api.accounting_unit.FinancialArea;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.partner.PartnerItemRef;

import java.io.IOException;

/**
 * A consolidation scope groups a set of consolidation units together under one unit dimension and
 * assigns partners to them.
 */
@EnhancedBySuperJava
public final class ConsolidationScope extends FinancialArea<ConsolidationScopeRef> {

    /**
     * beamId() returns this info's id, and both constructors validate the finished instance
     * against it.
     */
    public static final BeamInfo<ConsolidationScope> BEAM_INFO = BeamInfo.of(ConsolidationScope.class, 779, 3914);

    /**
     * The dimension for consolidation units
     */
    public final ConsolidationDimensionRef consolidationDimensionRef;
    /**
     * The default consolidation unit of this scope
     */
    public final ConsolidationUnitRef defaultConsolidationUnitRef;
    /**
     * Map of partner to their list of consolidation units
     */
    public final IMap<PartnerItemRef, IList<ConsolidationUnitRef>> partnerToConsolidationUnitRefs;
    /**
     * List of all consolidation units that are part of this consolidation scope
     */
    public final IListSet<ConsolidationUnitRef> allConsolidationUnitRefs;
    /**
     * Number of fields declared by the superclasses; the field indices of this class start here
     */
    @GeneratedBySuperJava
    private static final int SUPER_FIELD_COUNT = FinancialArea._txn_staticFieldCount();

    /**
     * Returns the same object as ref(), typed as this scope's own reference class.
     */
    @Override
    public ConsolidationScopeRef financialAreaRef() {
        return ref();
    }

    @EnhancedBySuperJava
    public ConsolidationScope(ConsolidationScopeRef ref, String nameEng, ConsolidationDimensionRef consolidationDimensionRef, ConsolidationUnitRef defaultConsolidationUnitRef, TransactionCurrencyRef transactionCurrencyRef, ReportingCurrencyRef reportingCurrencyRef, CalendarMonth lastClosedMonth, IMap<PartnerItemRef, IList<ConsolidationUnitRef>> partnerToConsolidationUnitRefs, IListSet<ConsolidationUnitRef> allConsolidationUnitRefs) {
        super(ref, nameEng, transactionCurrencyRef, reportingCurrencyRef, lastClosedMonth);
        this.consolidationDimensionRef = consolidationDimensionRef;
        this.defaultConsolidationUnitRef = defaultConsolidationUnitRef;
        this.partnerToConsolidationUnitRefs = partnerToConsolidationUnitRefs;
        this.allConsolidationUnitRefs = allConsolidationUnitRefs;

        // A partner may map to at most one unit: for partner P, [U1] or an empty list passes,
        // while [U1, U2] (size 2) throws. The map must not be null, since values() is called on
        // it. Only this constructor runs the check; the reader constructor does not.
        boolean partnerAssignedToMultipleElements = partnerToConsolidationUnitRefs.values().anyMatch(list -> list.size() > 1);
        if (partnerAssignedToMultipleElements) {
            throw new IllegalStateException("Invalid configuration: More than one consolidation dimension element was assigned to one partner!");
        }
        // Runs last, so validation sees every field assigned and the partner check already passed.
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ConsolidationScope(BeamableObjectReader reader) throws IOException {
        // The superclass reads its fields first; the single generic reader decodes the
        // superclass's reference type parameter as a ConsolidationScopeRef.
        super(reader,
                new GenericReader[]{elementReader -> elementReader.readBeamable(ConsolidationScopeRef.class)});
        // Reading starts at this class's first field, and the reads below must follow the order of
        // the writes in $write, or values land in the wrong fields.
        ValueReader valueReader = reader.position("consolidationDimensionRef");
        consolidationDimensionRef = valueReader.readBeamable(ConsolidationDimensionRef.class);
        defaultConsolidationUnitRef = valueReader.readBeamable(ConsolidationUnitRef.class);
        // The nested readers mirror the map's type: one decodes each PartnerItemRef key, the other
        // each value as an IList whose elements are ConsolidationUnitRef.
        partnerToConsolidationUnitRefs = valueReader.readBeamable(IMap.class,
                new GenericReader[]{elementReader -> elementReader.readBeamable(PartnerItemRef.class),
                elementReader -> elementReader.readBeamable(IList.class,
                new GenericReader[]{unitReader -> unitReader.readBeamable(ConsolidationUnitRef.class)})});
        allConsolidationUnitRefs = valueReader.readBeamable(IListSet.class,
                new GenericReader[]{elementReader -> elementReader.readBeamable(ConsolidationUnitRef.class)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ConsolidationScope scope, ValueWriter writer) throws IOException {
        // Writes the superclass part first, matching super(reader) in the reader constructor; the
        // generic writer writes the reference type parameter as a plain beamable.
        FinancialArea.$write(scope, writer,
                new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)});
        // The own fields follow in declaration order; the map needs two element writers, one for
        // the key and one that hands each list value to writeConsolidationUnitRefs.
        writer.writeBeamable(scope.consolidationDimensionRef).writeBeamable(scope.defaultConsolidationUnitRef)
                .writeBeamable(scope.partnerToConsolidationUnitRefs,
                new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element),
                (elementWriter, element) -> writeConsolidationUnitRefs(elementWriter, (IList) element)})
                .writeBeamable(scope.allConsolidationUnitRefs,
                new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)});
    }

    @GeneratedBySuperJava
    private static void writeConsolidationUnitRefs(ValueWriter writer, IList list) throws IOException {
        // Writes one partner's unit list element by element, matching the inner reader used for
        // the map values.
        writer.writeBeamable(list, new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)});
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int fieldIndex) {
        // Indices run across the whole class hierarchy; those below SUPER_FIELD_COUNT belong to
        // the superclasses and are answered there.
        if (fieldIndex < SUPER_FIELD_COUNT) {
            return super._getFieldValue(fieldIndex);
        }
        // Subtracting the superclass count gives a local index: if that count were 5, index 5
        // returns consolidationDimensionRef, 8 returns allConsolidationUnitRefs and 9 throws.
        switch (fieldIndex - SUPER_FIELD_COUNT) {
            case 0:
                return consolidationDimensionRef;
            case 1:
                return defaultConsolidationUnitRef;
            case 2:
                return partnerToConsolidationUnitRefs;
            case 3:
                return allConsolidationUnitRefs;
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int fieldIndex, Object value) {
        // The early return keeps superclass indices from falling into the switch below.
        if (fieldIndex < SUPER_FIELD_COUNT) {
            super._setFieldValue(fieldIndex, value);
            return;
        }
        // Every field of this class is final, so each local index throws instead of assigning.
        switch (fieldIndex - SUPER_FIELD_COUNT) {
            case 0:
                throw new IllegalStateException("can't change final field 'consolidationDimensionRef'");
            case 1:
                throw new IllegalStateException("can't change final field 'defaultConsolidationUnitRef'");
            case 2:
                throw new IllegalStateException("can't change final field 'partnerToConsolidationUnitRefs'");
            case 3:
                throw new IllegalStateException("can't change final field 'allConsolidationUnitRefs'");
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }

}
