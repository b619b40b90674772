/*
 * Abstract base for data levels: a Referenceable built from a DataLevelRef and a name, plus a
 * final MonthOfYearInterval. The reader constructor mirrors $write step by step: first the
 * superclass part, then interval. Fields are also addressed by one flat integer index across the
 * class chain. Indexes below SUPER_FIELD_COUNT belong to Referenceable and the next one is
 * interval. Subclasses number their own fields from _txn_staticFieldCount() onward.
 */
package com.calnolio.fi_api.datalevel;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.fi_api.common.Referenceable;

import java.io.IOException;

/**
 * A named, referenceable data level covering an interval of months.
 */
@EnhancedBySuperJava
public abstract class DataLevel extends Referenceable<DataLevelRef>{
    public static final BeamInfo<DataLevel> BEAM_INFO = BeamInfo.ofAbstract(DataLevel.class, 779, 3947);

    /**
     * Determines for which MonthOfYears this data level makes sense.
     */
    protected final MonthOfYearInterval interval;

    // number of transactional fields declared by the superclasses
    @GeneratedBySuperJava
    private static final int SUPER_FIELD_COUNT = Referenceable._txn_staticFieldCount();

    @EnhancedBySuperJava
    protected DataLevel(DataLevelRef ref, String name, MonthOfYearInterval interval) {
        super(ref, name);
        this.interval = interval;
        BEAM_INFO.validate(this);
    }

    public MonthOfYearInterval interval() {
        return interval;
    }

    @GeneratedBySuperJava
    protected DataLevel(BeamableObjectReader reader) throws IOException {
        // The superclass receives a reader that decodes its DataLevelRef value, paired with the
        // GenericWriter given in $write so both sides agree on that value's encoding.
        super(reader, new GenericReader[]{valueReader -> valueReader.readBeamable(DataLevelRef.class)});
        interval = reader.position("interval").readBeamable(MonthOfYearInterval.class);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(DataLevel level, ValueWriter writer) throws IOException {
        Referenceable.$write(level, writer,
                new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
        writer.writeBeamable(level.interval);
    }

    /**
     * Subclasses offset their own indexes by this. For example, if Referenceable reported 2,
     * interval sits at index 2 and this returns 3, so PlanningDataLevel's first field gets index
     * 3.
     */
    @GeneratedBySuperJava
    protected static int _txn_staticFieldCount() {
        return 1 + SUPER_FIELD_COUNT;
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int index) {
        try {
            if (index < SUPER_FIELD_COUNT) {
                return super._getFieldValue(index);
            }
        } catch (IllegalStateException e) {
            throw passThrough(e);
        }
        try {
            // Subtracting SUPER_FIELD_COUNT maps the shared index onto this class's own fields,
            // where 0 is interval; any higher index falls through to the final exception.
            switch (index - SUPER_FIELD_COUNT) {
                case 0:
                    return interval;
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
            switch (index - SUPER_FIELD_COUNT) {
                case 0:
                    // interval is final, so a write by index is refused with an
                    // IllegalStateException rather than ignored.
                    throw new IllegalStateException("can't change final field 'interval'");
                default:
                    break;
            }
        } catch (IllegalStateException e) {
            throw passThrough(e);
        }
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }

    /**
     * Returns its argument unchanged, so each catch block rethrows the exception it caught,
     * whether it came from the superclass or from this class.
     */
    private static IllegalStateException passThrough(IllegalStateException e) {
        return e;
    }
}
