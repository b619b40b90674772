/*
 * Tests that CostCenter sorts by its ordinal, and that the CostCenterGroup builder copies fields,
 * refuses structures holding other unit kinds, and reports missing fields in a fixed order. The
 * rule tests reuse one builder, filling one field after each expected failure.
 */
package com.calnolio.fi_api.accounting_unit;

import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.fi_api.partner.PartnerItemRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** CostCenter ordering and the CostCenterGroup builder. */
class CostCenterTest {

    /**
     * The name is CC plus the id, and the ordinal is independent of the id, so sort order can be
     * checked against names.
     */
    private static CostCenter costCenter(long id, int ordinal) {
        return new CostCenter(CostCenterRef.of(id), "CC" + id, ordinal, ReportingEntityRef.of(1), IListSet.ofAll(List.of()));
    }

    @Test
    void costCentersSortByOrdinal() {
        List<CostCenter> centers = new ArrayList<>(List.of(costCenter(1, 30), costCenter(2, -5), costCenter(3, 10)));
        // Ordinals 30, -5 and 10 sort to -5, 10, 30, which gives CC2, CC3, CC1; toString returns
        // the name.
        Collections.sort(centers);
        assertEquals(List.of("CC2", "CC3", "CC1"), centers.stream().map(CostCenter::toString).toList());
        // A cost center reports its reporting entity as its financial area.
        assertEquals(ReportingEntityRef.of(1), centers.get(0).financialAreaRef());
    }

    @Test
    void buildsCostCenterGroup() {
        CostCenterGroup group = CostCenterGroup.Builder.of().ref(CostCenterGroupRef.of(2)).name("Sales")
                .reportingEntityRef(ReportingEntityRef.of(1)).partnerSet(IListSet.ofAll(List.of(PartnerItemRef.of(3))))
                .addCostCenterStructure(IListSet.ofAll(List.of(CostCenterRef.of(4), CostCenterGroupRef.of(5)))).build();
        assertEquals(CostCenterGroupRef.of(2), group.ref());
        assertEquals(ReportingEntityRef.of(1), group.reportingEntityRef());
        assertEquals(IListSet.ofAll(List.of(PartnerItemRef.of(3))), group.partnerSet);
        // Both a CostCenterRef and a CostCenterGroupRef are accepted in a group's structure, in
        // the order given.
        assertEquals(List.of(CostCenterRef.of(4), CostCenterGroupRef.of(5)), toList(group.costCenterElements));
    }

    @Test
    void costCenterGroupRules() {
        CostCenterGroup.Builder builder = CostCenterGroup.Builder.of()
                .addCostCenterStructure(IListSet.ofAll(List.of(CostCenterRef.of(4))));
        // A ReportingEntityRef is not a cost center or group, so the whole structure is refused.
        assertThrows(IllegalArgumentException.class,
                () -> builder.addCostCenterStructure(IListSet.ofAll(List.of(ReportingEntityRef.of(6)))));
        // The ref is checked first and its message reads partner ref; each following step sets one
        // field and expects the next message.
        assertEquals("partner ref must not be null", assertThrows(IllegalArgumentException.class, builder::build).getMessage());
        builder.ref(CostCenterGroupRef.of(2));
        assertEquals("name must not be empty", assertThrows(IllegalArgumentException.class, builder::build).getMessage());
        // An empty name satisfies the name check, so the next failure is about reportingEntityRef.
        builder.name("");
        assertEquals("reportingEntityRef must not be null",
                assertThrows(IllegalArgumentException.class, builder::build).getMessage());
        builder.reportingEntityRef(ReportingEntityRef.of(1));
        assertEquals("partnerSet must not be null", assertThrows(IllegalArgumentException.class, builder::build).getMessage());
        builder.partnerSet(IListSet.ofAll(List.of()));
        // the refused structure did not replace the accepted one
        assertEquals(List.of(CostCenterRef.of(4)), toList(builder.build().costCenterElements));
    }

    private static <E> List<E> toList(Iterable<E> elements) {
        List<E> list = new ArrayList<>();
        elements.forEach(list::add);
        return list;
    }
}
