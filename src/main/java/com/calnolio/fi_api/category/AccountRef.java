/*
 * Typed reference to an account that carries only the object id held by CategoryRef. Instances
 * come from of(), since the id constructor is private, or from the Scotty read constructor, and
 * serialization delegates entirely to CategoryRef. equals requires the exact same class, so an
 * AccountRef never equals a CalculatedCategoryRef with the same id.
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
public final class AccountRef extends CategoryRef {
    public static final BeamInfo<AccountRef> BEAM_INFO = BeamInfo.of(AccountRef.class, 779, 3461);

    @EnhancedBySuperJava
    private AccountRef(long oid) {
        super(oid);
        BEAM_INFO.validate(this);
    }

    /**
     * Each call creates a new object, so refs must be compared with equals, not ==.
     */
    public static AccountRef of(long id) {
        return new AccountRef(id);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }


    /*
     * Scotty Beamable implementation.
     */

    @GeneratedBySuperJava
    protected static void $write (AccountRef obj, ValueWriter into) throws IOException {
        CategoryRef.$write(obj, into);
    }

    @GeneratedBySuperJava
    protected AccountRef (BeamableObjectReader from) throws IOException {
        super(from);
        from.validate(this, BEAM_INFO);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals (Object obj) {
        if (this == obj) return true;
        // The class check comes before super.equals, so the id comparison only runs between two
        // AccountRefs.
        return (obj != null) && (getClass() == obj.getClass()) && super.equals(obj);
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Equal AccountRefs get the same CategoryRef hash; refs of different subclasses with the
        // same id may share a hash, which equals tolerates.
        return super.hashCode();
    }
}
