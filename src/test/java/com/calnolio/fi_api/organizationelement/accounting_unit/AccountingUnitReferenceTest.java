/*
 * Exercises the builders of the references that place cost centers, cost center groups, reporting
 * entities and consolidation reporting entities in an organization tree. Each reference pairs its
 * own ref with a sourceRef to the referenced unit and a set of partner refs. The cost center kinds
 * also carry a quota that defaults to 100. The rule test walks one builder through its checks in
 * order: name, source reference, partner refs, then the quota range.
 */
package com.calnolio.fi_api.organizationelement.accounting_unit;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.fi_api.accounting_unit.ConsolidationReportingEntityRef;
import com.calnolio.fi_api.accounting_unit.CostCenterGroupRef;
import com.calnolio.fi_api.accounting_unit.CostCenterRef;
import com.calnolio.fi_api.accounting_unit.ReportingEntityRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.fi_api.partner.PartnerRef;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The references to accounting units in an organization tree. */
class AccountingUnitReferenceTest {

    /**
     * Shared partner set passed to every builder, and also used to check that getPartnerRefs
     * returns an equal set.
     */
    private static final IListSet<PartnerRef> PARTNERS = IListSet.ofAll(List.of(PartnerItemRef.of(9)));

    @Test
    void buildsReferences() {
        CostCenterReference costCenter = CostCenterReference.Builder.of().name("CC").ref(CostCenterReferenceRef.of(1))
                .sourceRef(CostCenterRef.of(2)).partnerRefs(PARTNERS).quota(40).build();
        assertEquals(CostCenterReferenceRef.of(1), costCenter.ref());
        assertEquals(CostCenterRef.of(2), costCenter.getSourceRef());
        assertEquals(PARTNERS, costCenter.getPartnerRefs());
        assertEquals(40, costCenter.getQuota());
        // Built without children, the reference reports an empty list.
        assertTrue(costCenter.getDirectChildren().isEmpty());

        IList<Ref> children = IList.of(CostCenterReferenceRef.of(1));
        CostCenterGroupReference group = CostCenterGroupReference.Builder.of().name("CCG")
                .ref(CostCenterGroupReferenceRef.of(3)).sourceRef(CostCenterGroupRef.of(4)).partnerRefs(PARTNERS)
                .directChildren(children).build();
        assertEquals(CostCenterGroupReferenceRef.of(3), group.ref());
        assertEquals(CostCenterGroupRef.of(4), group.getSourceRef());
        assertEquals(children, group.getDirectChildren());
        // No quota was set, so the group reference carries the default of 100.
        assertEquals(100, group.getQuota());

        ReportingEntityReference entity = ReportingEntityReference.Builder.of().name("RE")
                .ref(ReportingEntityReferenceRef.of(5)).sourceRef(ReportingEntityRef.of(6)).partnerRefs(PARTNERS)
                .directChildren(children).build();
        assertEquals(ReportingEntityReferenceRef.of(5), entity.ref());
        assertEquals(ReportingEntityRef.of(6), entity.getSourceRef());
        assertEquals(children, entity.getDirectChildren());

        ConsolidationReportingEntityReference consolidation = ConsolidationReportingEntityReference.Builder.of()
                .name("CRE").ref(ConsolidationReportingEntityReferenceRef.of(7))
                .sourceRef(ConsolidationReportingEntityRef.of(8)).partnerRefs(PARTNERS).build();
        assertEquals(ConsolidationReportingEntityReferenceRef.of(7), consolidation.ref());
        assertEquals(ConsolidationReportingEntityRef.of(8), consolidation.getSourceRef());
        assertTrue(consolidation.getDirectChildren().isEmpty());
    }

    @Test
    void sourcePartnersAndQuotaRules() {
        // The ref is set up front so that each failing build stops at the next unmet rule, and the
        // message pins down the order of the checks.
        CostCenterReference.Builder builder = CostCenterReference.Builder.of().ref(CostCenterReferenceRef.of(1));
        assertEquals("The name must be set!", assertThrows(IllegalArgumentException.class, builder::build).getMessage());
        builder.name("CC");
        assertEquals("The source reference must not be null!",
                assertThrows(IllegalArgumentException.class, builder::build).getMessage());
        builder.sourceRef(CostCenterRef.of(2));
        assertEquals("The partner refs must not be null!",
                assertThrows(IllegalArgumentException.class, builder::build).getMessage());
        builder.partnerRefs(PARTNERS);
        // Zero is refused along with values below 0 and above 100, so an accepted quota lies above
        // 0 and at most 100; 0.01 and 100 pass below.
        for (double refused : new double[] {0, -1, 100.5}) {
            assertEquals("The quota must not be less than 0 nor greater than 100!",
                    assertThrows(IllegalArgumentException.class, () -> builder.quota(refused).build()).getMessage());
        }
        // The upper bound 100 and a small positive 0.01 both come back from getQuota exactly as
        // given.
        assertEquals(100, builder.quota(100).build().getQuota());
        assertEquals(0.01, builder.quota(0.01).build().getQuota());
    }
}
