/*
 * Abstract reference to a data level that wraps a long id held in Ref. It adds no fields, so its
 * reader constructor and $write only delegate to Ref. ActualDataLevelRef and PlanningDataLevelRef
 * extend it without adding state either.
 */
package com.calnolio.fi_api.datalevel;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;

import java.io.IOException;

@EnhancedBySuperJava
public abstract class DataLevelRef extends Ref {
    public static final BeamInfo<DataLevelRef> BEAM_INFO = BeamInfo.ofAbstract(DataLevelRef.class, 779, 3465);

    @EnhancedBySuperJava
    protected DataLevelRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    protected DataLevelRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(DataLevelRef ref, ValueWriter writer) throws IOException {
        Ref.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring the same runtime class keeps refs of different subclasses unequal even when
        // their ids match; only then is Ref.equals consulted.
        if (o == null || getClass() != o.getClass()) return false;
        return super.equals(o);
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        return super.hashCode();
    }
}
