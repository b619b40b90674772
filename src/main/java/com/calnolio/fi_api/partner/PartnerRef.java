/*
 * Abstract parent of the partner item refs and group refs, built on the long id held by Ref. It
 * passes the id, the reader and the writer straight on to Ref and adds only a check against its
 * own BEAM_INFO. Its equals and hashCode defer to Ref once the runtime classes match.
 */
package com.calnolio.fi_api.partner;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;

import java.io.IOException;

@EnhancedBySuperJava
public abstract class PartnerRef extends Ref {
    /**
     * Abstract beam info in namespace 779 with type 5536, registered in the agent with Ref as its
     * superclass.
     */
    public static final BeamInfo<PartnerRef> BEAM_INFO = BeamInfo.ofAbstract(PartnerRef.class, 779, 5536);

    @EnhancedBySuperJava
    protected PartnerRef(long id) {
        super(id);
        // Runs for every subclass instance as well, before the subclass constructor checks again
        // against its own BEAM_INFO.
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    protected PartnerRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(PartnerRef ref, ValueWriter writer) throws IOException {
        Ref.$write(ref, writer);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            // For a subclass instance, getClass returns the subclass, so two refs pass here only
            // if their concrete types are the same.
            return super.equals(other);
        } else {
            return false;
        }
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Defers to Ref, matching equals, which compares through Ref once the classes agree.
        return super.hashCode();
    }
}
