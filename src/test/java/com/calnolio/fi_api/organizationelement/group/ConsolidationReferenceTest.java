/*
 * Exercises the builders of the references inside a consolidation group or scope. Unit, unit group
 * and scope references each pair their own ref with a sourceRef, and the quota defaults to 100
 * when it is not set. The rule test reuses one builder to show that the ref is checked before the
 * source reference, and that the quota must lie above 0 and at most 100.
 */
package com.calnolio.fi_api.organizationelement.group;

import com.calnolio.base.collection.list.IList;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.group.ConsolidationScopeRef;
import com.calnolio.fi_api.group.ConsolidationUnitGroupRef;
import com.calnolio.fi_api.group.ConsolidationUnitRef;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The references within a consolidation group or scope. */
class ConsolidationReferenceTest {

    @Test
    void buildsReferences() {
        ConsolidationUnitReference unit = ConsolidationUnitReference.Builder.of().name("Unit")
                .ref(ConsolidationUnitReferenceRef.of(1)).sourceRef(ConsolidationUnitRef.of(2)).quota(75).build();
        assertEquals(ConsolidationUnitReferenceRef.of(1), unit.ref());
        assertEquals(ConsolidationUnitRef.of(2), unit.getSourceRef());
        assertEquals(75, unit.getQuota());
        assertTrue(unit.getDirectChildren().isEmpty());

        IList<Ref> children = IList.of(ConsolidationUnitReferenceRef.of(1));
        ConsolidationUnitGroupReference group = ConsolidationUnitGroupReference.Builder.of().name("Group")
                .ref(ConsolidationUnitGroupReferenceRef.of(3)).sourceRef(ConsolidationUnitGroupRef.of(4))
                .directChildren(children).build();
        assertEquals(ConsolidationUnitGroupReferenceRef.of(3), group.ref());
        assertEquals(ConsolidationUnitGroupRef.of(4), group.getSourceRef());
        // The group reference was built without a quota, so it reports the default of 100.
        assertEquals(100, group.getQuota());
        assertEquals(children, group.getDirectChildren());

        // A scope reference builds without a quota or partner refs.
        ConsolidationScopeReference scope = ConsolidationScopeReference.Builder.of().name("Scope")
                .ref(ConsolidationScopeReferenceRef.of(5)).sourceRef(ConsolidationScopeRef.of(6)).build();
        assertEquals(ConsolidationScopeReferenceRef.of(5), scope.ref());
        assertEquals(ConsolidationScopeRef.of(6), scope.getSourceRef());
        assertTrue(scope.getDirectChildren().isEmpty());
    }

    @Test
    void sourceAndQuotaRules() {
        ConsolidationScopeReference.Builder builder = ConsolidationScopeReference.Builder.of().name("Scope");
        // The name is set, so the first failing rule is the missing ref, reported before the
        // missing source reference.
        assertEquals("The ref must be set!", assertThrows(IllegalArgumentException.class, builder::build).getMessage());
        builder.ref(ConsolidationScopeReferenceRef.of(5));
        assertEquals("The source reference must not be null!",
                assertThrows(IllegalArgumentException.class, builder::build).getMessage());
        builder.sourceRef(ConsolidationScopeRef.of(6));
        // 0 is refused like negative values and values above 100; only the quota changes between
        // these builds.
        for (double refused : new double[] {0, -0.5, 100.01}) {
            assertEquals("The quota must not be less than 0 nor greater than 100!",
                    assertThrows(IllegalArgumentException.class, () -> builder.quota(refused).build()).getMessage());
        }
        assertEquals(100, builder.quota(100).build().getQuota());
        // A fractional quota inside the range is kept as given.
        assertEquals(0.5, builder.quota(0.5).build().getQuota());
    }
}
