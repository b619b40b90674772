/*
 * Holds a group of adjustment levels in a set of its own, answers whether a ref is the group
 * itself or one of its members, and derives the group's element type from those members. Each
 * constructor creates the members set empty, then fills it through injectAll, and inject can add
 * more later. Writing appends the set after the inherited fields, with a writer for each
 * AdjustmentLevel. Reading takes the set back from the position "members" with a matching
 * AdjustmentLevel reader.
 */
package com.calnolio.fi_api.adjustment_level;

import com.calnolio.base.collection.set.RSet;
import com.calnolio.base.collection.set.WSet;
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

/**
 * An AdjustmentLevelGroup is an AdjustmentLevelElement that has a collection of AdjustmentLevels.
 * It is of consolidation type if any of its members is, otherwise of default type.
 */
@EnhancedBySuperJava
public final class AdjustmentLevelGroup extends AdjustmentLevelElement {
    public static final BeamInfo<AdjustmentLevelGroup> BEAM_INFO = BeamInfo.of(AdjustmentLevelGroup.class, 779, 3917);

    /**
     * The field reference is final, but its contents change through inject; _setFieldValue refuses
     * to replace it.
     */
    private final WSet<AdjustmentLevel> members;

    // Index of the first field declared in this class
    @GeneratedBySuperJava
    private static final int fieldOffset = AdjustmentLevelElement._txn_staticFieldCount();

    @EnhancedBySuperJava
    public AdjustmentLevelGroup(AdjustmentLevelGroupRef ref, String description) {
        super(ref, description);
        this.members = WSet.of();

        BEAM_INFO.validate(this);
    }

    @EnhancedBySuperJava
    public AdjustmentLevelGroup(AdjustmentLevelGroupRef ref, String description,
                                RSet<AdjustmentLevel> members) {
        super(ref, description);
        // The group fills a new set of its own from the given members rather than storing the set
        // that was passed in.
        this.members = WSet.of();
        this.members.injectAll(members);

        BEAM_INFO.validate(this);
    }

    @Override
    public AdjustmentLevelGroupRef ref() {
        return (AdjustmentLevelGroupRef)super.ref();
    }

    public void inject(AdjustmentLevel adjustmentLevel) {
        members.inject(adjustmentLevel);
    }

    @Override
    public boolean includes(AdjustmentLevelElementRef adjustmentLevelElementRef) {
        // Checks the group's own ref first, then each member in turn, and stops at the first
        // match; an empty group includes only its own ref.
        if (super.includes(adjustmentLevelElementRef))
            return true;

        // Members are plain AdjustmentLevels, so each test here is ref equality. An
        // AdjustmentLevelRef equals only another AdjustmentLevelRef, so an AdjustmentLevelGroupRef
        // never matches a member.
        for (AdjustmentLevel adjustmentLevelElement : members)
            if (adjustmentLevelElement.includes(adjustmentLevelElementRef))
                return true;

        return false;
    }

    @Override
    public AdjustmentLevelElementType getAdjustmentLevelElementType() {
        // Example: members typed DEFAULT and CONSOLIDATION give CONSOLIDATION. Members typed
        // DEFAULT and PROPORTIONED, or no members at all, give DEFAULT, because a group never
        // reports PROPORTIONED.
        if (members.anyMatch(element -> element.getAdjustmentLevelElementType() == AdjustmentLevelElementType.CONSOLIDATION))
            return AdjustmentLevelElementType.CONSOLIDATION;

        return AdjustmentLevelElementType.DEFAULT;
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected AdjustmentLevelGroup(BeamableObjectReader reader) throws IOException {
        super(reader);
        // The element reader makes each set entry an AdjustmentLevel, matching the generified WSet
        // type that _ScottysAgent registers for this field.
        members = (WSet) reader.position("members")
                .readBeamable(WSet.class,
                new GenericReader[]{in -> in.readBeamable(AdjustmentLevel.class)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(AdjustmentLevelGroup group, ValueWriter writer) throws IOException {
        AdjustmentLevelElement.$write(group, writer);
        writer.writeBeamable(group.members, new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)});
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int index) {
        // Same layout as AdjustmentLevel: indexes below fieldOffset are inherited, fieldOffset
        // itself is the members set, and any higher index ends in the exception.
        if (index < fieldOffset) {
            return super._getFieldValue(index);
        }
        switch (index - fieldOffset) {
            case 0:
                return members;
            default:
                break;
        }
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int index, Object value) {
        if (index < fieldOffset) {
            super._setFieldValue(index, value);
            return;
        }
        switch (index - fieldOffset) {
            case 0:
                throw new IllegalStateException("can't change final field 'members'");
            default:
                break;
        }
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
}
