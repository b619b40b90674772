/*
 * A partner node that holds a list of member partner refs. A group is built with of, or by the
 * reader constructor, which reads the inherited fields first and then the list named partners.
 * $write writes the parent fields first and then the list, in the same order the reader expects.
 * _getFieldValue and _setFieldValue give access by index: indices below the inherited count go to
 * the parent, and the next index is partners, which can be read but not set.
 */
package com.calnolio.fi_api.partner;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class PartnerGroup extends Partner {
    /**
     * Concrete beam info in namespace 779 with type 5535; the agent registers partners as its
     * field 0.
     */
    public static final BeamInfo<PartnerGroup> BEAM_INFO = BeamInfo.of(PartnerGroup.class, 779, 5535);
    @GeneratedBySuperJava
    private static final int superFieldCount = Partner._txn_staticFieldCount();
    /**
     * Its element type is the abstract PartnerRef, so entries may be item refs or group refs. The
     * list is stored as it was passed in.
     */
    private final IList<PartnerRef> partners;

    @NotNull
    public static PartnerGroup of(@NotNull PartnerGroupRef ref, @NotNull String name, @NotNull IList<PartnerRef> partners) {
        return new PartnerGroup(ref, name, partners);
    }

    @EnhancedBySuperJava
    private PartnerGroup(PartnerGroupRef ref, String name, IList<PartnerRef> partners) {
        super(ref, name);
        this.partners = partners;
        // Runs last, once every field including partners has been set.
        BEAM_INFO.validate(this);
    }

    @Override
    public PartnerGroupRef ref() {
        return (PartnerGroupRef)super.ref();
    }

    public IList<PartnerRef> getPartners() {
        return this.partners;
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @GeneratedBySuperJava
    protected PartnerGroup(BeamableObjectReader reader) throws IOException {
        super(reader);
        // Looks the field up by the name partners and decodes each element as a PartnerRef,
        // matching the field definition in the partner agent.
        this.partners = reader.position("partners").readBeamable(IList.class, new GenericReader[]{(valueReader) -> {
            return valueReader.readBeamable(PartnerRef.class);
        }});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(PartnerGroup group, ValueWriter writer) throws IOException {
        Partner.$write(group, writer);
        // Each element is written as a Beamable after the Partner fields; the reader constructor
        // depends on this order.
        writer.writeBeamable(group.partners, new GenericWriter[]{(valueWriter, value) -> {
            valueWriter.writeBeamable((Beamable)value);
        }});
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int index) {
        try {
            // Indices below superFieldCount belong to Partner and its parents. For example, with a
            // count of 3, index 3 is partners.
            if (index < superFieldCount) {
                return super._getFieldValue(index);
            }
        } catch (IllegalStateException e) {
            throw passException(e);
        }

        try {
            switch(index - superFieldCount) {
                case 0:
                    return this.partners;
            }
        } catch (IllegalStateException e) {
            throw passException(e);
        }

        // Reached for any index of superFieldCount plus 1 or more. For example, with an offset of
        // 3, index 4 has no case.
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int index, Object value) {
        try {
            if (index < superFieldCount) {
                super._setFieldValue(index, value);
                return;
            }
        } catch (IllegalStateException e) {
            throw passException(e);
        }

        try {
            switch(index - superFieldCount) {
                case 0:
                    // partners is final, so a set at this index always fails.
                    throw new IllegalStateException("can't change final field 'partners'");
            }
        } catch (IllegalStateException e) {
            throw passException(e);
        }

        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }

    /**
     * Returns the exception unchanged, so the catch blocks rethrow it as it was.
     */
    private static IllegalStateException passException(IllegalStateException e) {
        return e;
    }
}
