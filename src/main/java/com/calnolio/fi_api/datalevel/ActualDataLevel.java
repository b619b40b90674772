/*
 * Concrete data level for actual data that adds no fields to DataLevel. It is built either from a
 * ref, name and month interval or from a BeamableObjectReader, and its $write hands everything to
 * DataLevel.$write, so its stored form is the DataLevel form under its own BEAM_INFO.
 */
package com.calnolio.fi_api.datalevel;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYearInterval;

import java.io.IOException;

/**
 * A data level holding the actual data.
 */
@EnhancedBySuperJava
public final class ActualDataLevel extends DataLevel {
    public static final BeamInfo<ActualDataLevel> BEAM_INFO = BeamInfo.of(ActualDataLevel.class, 779, 6145);

    @EnhancedBySuperJava
    public ActualDataLevel(ActualDataLevelRef ref, String name, MonthOfYearInterval interval){
        super(ref, name, interval);
        // validate runs only after the superclass constructor has assigned every field.
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ActualDataLevel(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    /**
     * With no fields of its own, nothing follows the superclass output, just as the reader
     * constructor reads nothing after super(reader).
     */
    @GeneratedBySuperJava
    protected static void $write(ActualDataLevel level, ValueWriter writer) throws IOException {
        DataLevel.$write(level, writer);
    }
}
