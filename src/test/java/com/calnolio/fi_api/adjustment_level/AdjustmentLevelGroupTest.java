/*
 * Checks how an adjustment level group answers membership questions and how it derives its element
 * type from its members. The level helper makes a level named after its id. The group helper
 * collects levels into a set under group ref 10. Each test then injects more members to show that
 * the answers follow the group's current member set.
 */
package com.calnolio.fi_api.adjustment_level;

import com.calnolio.base.collection.set.WSet;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElement.AdjustmentLevelElementType;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AdjustmentLevelGroupTest {

    /**
     * Levels in these tests differ only by id and type, so the name is derived from the id; for
     * example, id 1 gives "Level 1".
     */
    private static AdjustmentLevel level(long id, AdjustmentLevelElementType type) {
        return new AdjustmentLevel(AdjustmentLevelRef.of(id), "Level " + id, type);
    }

    private static AdjustmentLevelGroup group(AdjustmentLevel... members) {
        WSet<AdjustmentLevel> set = WSet.of();
        for (AdjustmentLevel member : members) {
            set.inject(member);
        }
        // Every group built here has ref 10, and the membership test depends on that oid.
        return new AdjustmentLevelGroup(AdjustmentLevelGroupRef.of(10), "Group", set);
    }

    @Test
    void includesItselfAndItsMembers() {
        AdjustmentLevelGroup group = group(level(1, AdjustmentLevelElementType.DEFAULT),
                level(2, AdjustmentLevelElementType.PROPORTIONED));
        assertTrue(group.includes(AdjustmentLevelGroupRef.of(10)));
        assertTrue(group.includes(AdjustmentLevelRef.of(1)));
        assertTrue(group.includes(AdjustmentLevelRef.of(2)));
        assertFalse(group.includes(AdjustmentLevelRef.of(3)));
        // same oid, other kind of ref
        assertFalse(group.includes(AdjustmentLevelRef.of(10)));
        // A group ref whose oid matches member 1 is refused as well. So includes checks both the
        // oid and the kind of ref, in both directions.
        assertFalse(group.includes(AdjustmentLevelGroupRef.of(1)));
        // Injecting after construction shows that includes reads the group's current members, not
        // the set it was built with.
        group.inject(level(3, AdjustmentLevelElementType.DEFAULT));
        assertTrue(group.includes(AdjustmentLevelRef.of(3)));
    }

    @Test
    void groupIsConsolidationIfAnyMemberIs() {
        // An empty group reports DEFAULT. A PROPORTIONED member alone does not change that. Only a
        // CONSOLIDATION member turns the group into CONSOLIDATION.
        assertEquals(AdjustmentLevelElementType.DEFAULT, group().getAdjustmentLevelElementType());
        AdjustmentLevelGroup group = group(level(1, AdjustmentLevelElementType.PROPORTIONED));
        assertEquals(AdjustmentLevelElementType.DEFAULT, group.getAdjustmentLevelElementType());
        group.inject(level(2, AdjustmentLevelElementType.CONSOLIDATION));
        assertEquals(AdjustmentLevelElementType.CONSOLIDATION, group.getAdjustmentLevelElementType());
    }
}
