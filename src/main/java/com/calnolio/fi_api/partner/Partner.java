/*
 * Abstract base for partner items and groups, holding a PartnerRef and a name through
 * Referenceable. Its reader constructor gives Referenceable a generic reader that decodes the type
 * parameter as a PartnerRef, and $write passes the matching generic writer, so the two directions
 * must stay paired. Each constructor checks the instance against BEAM_INFO after the parent has
 * run.
 */
package com.calnolio.fi_api.partner;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Referenceable;

import java.io.IOException;

@EnhancedBySuperJava
public abstract class Partner extends Referenceable<PartnerRef> {
    /**
     * Abstract beam info in namespace 779 with type 5537; the partner agent registers it with
     * Referenceable as its superclass.
     */
    public static final BeamInfo<Partner> BEAM_INFO = BeamInfo.ofAbstract(Partner.class, 779, 5537);
    @GeneratedBySuperJava
    private static final int txnStaticCount = Referenceable._txn_staticFieldCount();

    @EnhancedBySuperJava
    protected Partner(PartnerRef ref, String name) {
        super(ref, name);
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    protected static int _txn_staticFieldCount() {
        return txnStaticCount;
    }

    @GeneratedBySuperJava
    protected Partner(BeamableObjectReader reader) throws IOException {
        // A single generic reader, for Referenceable's one type parameter; its element is read as
        // a PartnerRef.
        super(reader, new GenericReader[]{(valueReader) -> {
            return valueReader.readBeamable(PartnerRef.class);
        }});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(Partner partner, ValueWriter writer) throws IOException {
        // The writer casts each value to Beamable, which matches the reader above, since
        // PartnerRef is itself decoded as a beamable.
        Referenceable.$write(partner, writer, new GenericWriter[]{(valueWriter, value) -> {
            valueWriter.writeBeamable((Beamable)value);
        }});
    }
}
