/*
 * Planning data level that extends DataLevel with a State and a flag for synchronisation with
 * actual data. Both extra fields are final. Either constructor sets them once, $write writes them
 * after the DataLevel part, and _setFieldValue refuses them. Index-based access continues
 * DataLevel's numbering, so these two fields follow DataLevel._txn_staticFieldCount().
 */
package com.calnolio.fi_api.datalevel;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYearInterval;

import java.io.IOException;

/**
 * A data-level on which plannings can take place.
 */
@EnhancedBySuperJava
public final class PlanningDataLevel extends DataLevel {
    public static final BeamInfo<PlanningDataLevel> BEAM_INFO = BeamInfo.of(PlanningDataLevel.class, 779, 6142);

    private final boolean synchronizedWithActual;
    private final State state;

    // number of transactional fields declared by the superclasses
    @GeneratedBySuperJava
    private static final int SUPER_FIELD_COUNT = DataLevel._txn_staticFieldCount();

    @EnhancedBySuperJava
    public PlanningDataLevel(PlanningDataLevelRef ref, String name, MonthOfYearInterval interval, State state, boolean synchronizedWithActual){
        super(ref, name, interval);

        this.state = state;
        this.synchronizedWithActual = synchronizedWithActual;
        BEAM_INFO.validate(this);
    }

    public boolean isSynchronizedWithActual() {
        return synchronizedWithActual;
    }

    public State state(){
        return state;
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected PlanningDataLevel(BeamableObjectReader reader) throws IOException {
        super(reader);
        // Both values come from one ValueReader positioned at synchronizedWithActual. They are
        // read in the order $write emits them, boolean first and then State, so changing the order
        // on one side alone would misread the data.
        ValueReader valueReader = reader.position("synchronizedWithActual");
        synchronizedWithActual = valueReader.readBoolean();
        state = valueReader.readBeamable(State.class);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(PlanningDataLevel level, ValueWriter writer) throws IOException {
        DataLevel.$write(level, writer);
        // Appended after the DataLevel part, in the same order as the fields registered for this
        // class in _ScottysAgent.
        writer.writeBoolean(level.synchronizedWithActual).writeBeamable(level.state);
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int index) {
        try {
            if (index < SUPER_FIELD_COUNT) {
                // Lower indexes, interval included, are answered by DataLevel.
                return super._getFieldValue(index);
            }
        } catch (IllegalStateException e) {
            throw passThrough(e);
        }
        try {
            // For example, if DataLevel's count were 3, index 3 returns synchronizedWithActual
            // boxed as a Boolean, index 4 returns state, and index 5 reaches the final exception.
            switch (index - SUPER_FIELD_COUNT) {
                case 0:
                    return this.synchronizedWithActual;
                case 1:
                    return state;
                default:
                    break;
            }
        } catch (IllegalStateException e) {
            throw passThrough(e);
        }
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int index, Object value) {
        try {
            if (index < SUPER_FIELD_COUNT) {
                super._setFieldValue(index, value);
                return;
            }
        } catch (IllegalStateException e) {
            throw passThrough(e);
        }
        try {
            // Each own index is refused because both fields are final; lower indexes are forwarded
            // to DataLevel, which decides for its own fields.
            switch (index - SUPER_FIELD_COUNT) {
                case 0:
                    throw new IllegalStateException("can't change final field 'synchronizedWithActual'");
                case 1:
                    throw new IllegalStateException("can't change final field 'state'");
                default:
                    break;
            }
        } catch (IllegalStateException e) {
            throw passThrough(e);
        }
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }

    /**
     * Returns the exception unchanged so each catch block rethrows it as is.
     */
    private static IllegalStateException passThrough(IllegalStateException e) {
        return e;
    }
}
