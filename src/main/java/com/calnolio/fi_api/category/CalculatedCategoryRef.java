/*
 * Typed reference to a calculated category that holds only the object id kept by CategoryRef. It
 * is built through of(), because the id constructor is private, or by the Scotty read constructor,
 * and it writes nothing beyond CategoryRef. equals demands the exact same class, so it never
 * equals an AccountRef with the same id.
 */
package com.calnolio.fi_api.category;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;

@EnhancedBySuperJava
public final class CalculatedCategoryRef extends CategoryRef {

    public static final BeamInfo<CalculatedCategoryRef> BEAM_INFO = BeamInfo.of(CalculatedCategoryRef.class, 779, 5666);

    @EnhancedBySuperJava
    private CalculatedCategoryRef(long oid) {
        super(oid);
        BEAM_INFO.validate(this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    /**
     * Returns a new instance on each call; identity comparison between two refs to the same id is
     * false.
     */
    public static CalculatedCategoryRef of(long id) {
        return new CalculatedCategoryRef(id);
    }


    /*
     * Scotty Beamable implementation.
     */

    @GeneratedBySuperJava
    protected static void $write (CalculatedCategoryRef obj, ValueWriter into) throws IOException {
        CategoryRef.$write(obj, into);
    }

    @GeneratedBySuperJava
    protected CalculatedCategoryRef (BeamableObjectReader from) throws IOException {
        super(from);
        from.validate(this, BEAM_INFO);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals (Object obj) {
        if (this == obj) return true;
        // The getClass check keeps equality symmetric with other CategoryRef subclasses, which use
        // the same check.
        return (obj != null) && (getClass() == obj.getClass()) && super.equals(obj);
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Kept identical to CategoryRef's hash, so equal refs hash alike.
        return super.hashCode();
    }
}
