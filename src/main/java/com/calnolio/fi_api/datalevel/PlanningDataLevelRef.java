/*
 * Reference to a PlanningDataLevel that carries only the long id kept by DataLevelRef. Instances
 * come from of(id) or from the reader constructor. $write emits just the DataLevelRef form, so the
 * id is the only state.
 */
package com.calnolio.fi_api.datalevel;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;

@EnhancedBySuperJava
public final class PlanningDataLevelRef extends DataLevelRef {

    public static final BeamInfo<PlanningDataLevelRef> BEAM_INFO = BeamInfo.of(PlanningDataLevelRef.class, 779, 6143);

    @EnhancedBySuperJava
    private PlanningDataLevelRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    /**
     * The id constructor is private, so this factory is how code builds one from an id; each call
     * returns a new instance.
     */
    public static PlanningDataLevelRef of(long id){
        return new PlanningDataLevelRef(id);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected PlanningDataLevelRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(PlanningDataLevelRef ref, ValueWriter writer) throws IOException {
        DataLevelRef.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class equality keeps PlanningDataLevelRef.of(7) from equalling
        // ActualDataLevelRef.of(7), while hashCode is left entirely to the superclass.
        if (o == null || getClass() != o.getClass()) return false;
        return super.equals(o);
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        return super.hashCode();
    }
}
