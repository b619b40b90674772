/*
 * Holds the stored histories of one scope's consolidation units, keyed by unit reference, and
 * turns them into Combinations for a given interval and moment. buildCombinations hands its units
 * to buildLookupMap, which pairs each unit with its stored history, or with
 * AccountingInfoLookup.NONE when none is stored. Equality and hashing both use the scope reference
 * and the history map. The reader constructor and $write handle the two fields in the same order,
 * and the field-index accessors expose them read-only after the superclass indices.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.fi_api.accountinginfo.AccountingInfoLookup;
import com.calnolio.fi_api.period.Moment;
import com.calnolio.fi_api.relation.Combinations;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * Aggregated history data of the consolidation units of a consolidation scope
 */
@EnhancedBySuperJava
public final class ConsolidationScopeHistory extends PersistentBeamableObject {

    /**
     * Supplies beamId() and validates instances after construction and after reading.
     */
    public static final BeamInfo<ConsolidationScopeHistory> BEAM_INFO = BeamInfo.of(
            ConsolidationScopeHistory.class, 779, 3929);

    public final ConsolidationScopeRef consolidationScopeRef;
    /**
     * Keyed by unit reference rather than by unit, so buildLookupMap looks entries up through each
     * unit's ref().
     */
    public final IMap<ConsolidationUnitRef, ConsolidationUnitHistory> consolidationUnitHistories;
    /**
     * Number of fields declared by the superclasses; the field indices of this class start here
     */
    @GeneratedBySuperJava
    private static final int SUPER_FIELD_COUNT = PersistentBeamableObject._txn_staticFieldCount();

    @EnhancedBySuperJava
    public ConsolidationScopeHistory(ConsolidationScopeRef consolidationScopeRef, IMap<ConsolidationUnitRef, ConsolidationUnitHistory> consolidationUnitHistories) {
        this.consolidationScopeRef = consolidationScopeRef;
        this.consolidationUnitHistories = consolidationUnitHistories;

        BEAM_INFO.validate(this);
    }

    /**
     * Produces a {@link Combinations combinations} object for the given time frame and {@link ConsolidationUnit consolidation units}
     */
    public Combinations buildCombinations(IList<ConsolidationUnit> consolidationUnits, MonthOfYearInterval combinationInterval, Moment moment) {
        // The same unit list serves as the units of the result and as the input of buildLookupMap,
        // so the lookup map has an entry for each of those units.
        return new Combinations(combinationInterval, moment, consolidationUnits, buildLookupMap(consolidationUnits));
    }

    @SuppressWarnings("ObjectEquality")
    @Override
    public boolean equals(Object other) {
        // Identity shortcut; the exact-class check below keeps subclasses and other types from
        // ever comparing equal.
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        ConsolidationScopeHistory that = (ConsolidationScopeHistory) other;
        return Objects.equals(consolidationScopeRef, that.consolidationScopeRef)
                && Objects.equals(consolidationUnitHistories, that.consolidationUnitHistories);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so equal histories get equal hash
        // codes.
        return Objects.hash(consolidationScopeRef, consolidationUnitHistories);
    }

    /**
     * Builds a lookup map from the history of units (and their attributes)
     *
     * @param consolidationUnits units to be part of the resulting lookup-map
     * @return lookup map
     */
    private RMap<ConsolidationUnit, AccountingInfoLookup> buildLookupMap(IList<ConsolidationUnit> consolidationUnits) {
        // Filled here and returned through the read-only RMap type.
        WMap<ConsolidationUnit, AccountingInfoLookup> accountingInfoForUnits = WMap.of();

        for (ConsolidationUnit consolidationUnit : consolidationUnits) {
            // A unit with no stored history yields null here rather than an exception.
            @Nullable ConsolidationUnitHistory periodsForUnit = consolidationUnitHistories.getOrNull(consolidationUnit.ref());
            // Falls back to NONE so each requested unit still gets a lookup: for units [A, B] with
            // only A stored, the result is {A: history of A, B: NONE}. Stored histories of units
            // that are not in the list are left out.
            AccountingInfoLookup lookup = periodsForUnit == null ? AccountingInfoLookup.NONE : periodsForUnit;

            accountingInfoForUnits.inject(consolidationUnit, lookup);
        }

        return accountingInfoForUnits;
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ConsolidationScopeHistory(BeamableObjectReader reader) throws IOException {
        super(reader);
        // super(reader) has already consumed the superclass part; reading resumes at this class's
        // first field, in the order $write uses.
        ValueReader valueReader = reader.position("consolidationScopeRef");
        consolidationScopeRef = valueReader.readBeamable(ConsolidationScopeRef.class);
        // Two element readers, one for the ConsolidationUnitRef keys and one for the
        // ConsolidationUnitHistory values.
        consolidationUnitHistories = valueReader.readBeamable(IMap.class,
                new GenericReader[]{elementReader -> elementReader.readBeamable(ConsolidationUnitRef.class),
                elementReader -> elementReader.readBeamable(ConsolidationUnitHistory.class)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ConsolidationScopeHistory history, ValueWriter writer) throws IOException {
        // Writes the scope reference and then the map, with one generic writer for keys and one
        // for values, in the order the reader constructor reads them.
        writer.writeBeamable(history.consolidationScopeRef)
                .writeBeamable(history.consolidationUnitHistories,
                new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element),
                (elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)});
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int fieldIndex) {
        // Indices below SUPER_FIELD_COUNT belong to PersistentBeamableObject and are answered
        // there.
        if (fieldIndex < SUPER_FIELD_COUNT) {
            return super._getFieldValue(fieldIndex);
        }
        // Local index 0 is consolidationScopeRef and 1 is consolidationUnitHistories; any higher
        // index throws.
        switch (fieldIndex - SUPER_FIELD_COUNT) {
            case 0:
                return consolidationScopeRef;
            case 1:
                return consolidationUnitHistories;
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int fieldIndex, Object value) {
        if (fieldIndex < SUPER_FIELD_COUNT) {
            super._setFieldValue(fieldIndex, value);
            return;
        }
        // Both own fields are final, so every local index throws and only superclass fields can be
        // set.
        switch (fieldIndex - SUPER_FIELD_COUNT) {
            case 0:
                throw new IllegalStateException("can't change final field 'consolidationScopeRef'");
            case 1:
                throw new IllegalStateException("can't change final field 'consolidationUnitHistories'");
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }
}
