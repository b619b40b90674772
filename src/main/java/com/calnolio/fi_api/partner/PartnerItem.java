/*
 * A single partner, with no data beyond the ref and name it inherits from Partner. QUERY_ALL is a
 * shared instance built from the API's query-all ref under the name All, and includes treats it as
 * matching any item. Any other instance matches only an item equal to it. Reading and writing go
 * through Partner and then check against this type's BEAM_INFO.
 */
package com.calnolio.fi_api.partner;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class PartnerItem extends Partner {
    public static final BeamInfo<PartnerItem> BEAM_INFO = BeamInfo.of(PartnerItem.class, 779, 3909);
    /**
     * Built while the class is initialized, so PartnerApi.queryAll and the constant behind it are
     * resolved at that point.
     */
    public static final PartnerItem QUERY_ALL = new PartnerItem(PartnerApi.queryAll(), "All");

    @NotNull
    public static PartnerItem of(@NotNull PartnerItemRef ref, @NotNull String name) {
        return new PartnerItem(ref, name);
    }

    @EnhancedBySuperJava
    private PartnerItem(PartnerItemRef ref, String name) {
        super(ref, name);
        BEAM_INFO.validate(this);
    }

    @Override
    public PartnerItemRef ref() {
        // The cast holds for instances built through of or QUERY_ALL. For instances read from a
        // stream, it depends on the stored ref being a PartnerItemRef.
        return (PartnerItemRef)super.ref();
    }

    public boolean includes(PartnerItem item) {
        // Tests identity, not equality. QUERY_ALL.includes(x) is true for any x, even null. A copy
        // of QUERY_ALL read back from a stream is a different object and matches only items equal
        // to it.
        return this == QUERY_ALL || this.equals(item);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected PartnerItem(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(PartnerItem item, ValueWriter writer) throws IOException {
        // Nothing beyond what Partner writes, since this type has no fields of its own.
        Partner.$write(item, writer);
    }
}
