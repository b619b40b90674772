/*
 * Reference to an ActualDataLevel that carries only the long id kept by DataLevelRef. Callers
 * build one through of(id) because the id constructor is private. The reader constructor and
 * $write add nothing beyond DataLevelRef's own form.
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
public final class ActualDataLevelRef extends DataLevelRef {
    public static final BeamInfo<ActualDataLevelRef> BEAM_INFO = BeamInfo.of(ActualDataLevelRef.class, 779, 6144);

    @EnhancedBySuperJava
    private ActualDataLevelRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    /**
     * Each call returns a new instance, so two refs to the same level compare equal through
     * equals, not through identity.
     */
    public static ActualDataLevelRef of(long id){
        return new ActualDataLevelRef(id);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ActualDataLevelRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ActualDataLevelRef ref, ValueWriter writer) throws IOException {
        DataLevelRef.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        // The exact-class check makes ActualDataLevelRef.of(5) unequal to
        // PlanningDataLevelRef.of(5) despite the shared id, before super.equals is consulted.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return super.equals(o);
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        return super.hashCode();
    }
}
