/*
 * Tests the ReportingEntity and ConsolidationReportingEntity builders through their shared
 * AbstractReportingEntity.Builder: copied fields, the rule that a cost center structure holds only
 * cost centers and groups, and the order of missing-field messages. One generic helper fills the
 * common fields so both concrete builders go through the same setters.
 */
package com.calnolio.fi_api.accounting_unit;

import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.solo.IOptional;
import com.calnolio.base.time.CalendarMonth;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.partner.PartnerItemRef;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** ReportingEntity and ConsolidationReportingEntity builders (their common rules live in AbstractReportingEntity). */
class ReportingEntityTest {

    /**
     * Used both as the fiscal-year start and as the value read back from the built entity.
     */
    private static final CalendarMonth APRIL = CalendarMonth.of(2026, 4);

    /**
     * The self-typed bound lets the helper return the concrete builder, so ref and build can be
     * chained afterwards with the right ref type.
     */
    private static <B extends AbstractReportingEntity.Builder<B>> B filled(B builder) {
        return builder.name("Berlin").defaultTransactionCurrencyRef(TransactionCurrencyRef.of(2))
                .defaultReportingCurrencyRef(ReportingCurrencyRef.of(3)).startOfFiscalYear(APRIL)
                .defaultCostCenterRef(IOptional.of(CostCenterRef.of(4)))
                .costCenterRefs(IListSet.ofAll(List.of(CostCenterRef.of(4), CostCenterGroupRef.of(5))))
                .partnerSet(IListSet.ofAll(List.of(PartnerItemRef.of(6))));
    }

    @Test
    void buildsReportingEntities() {
        ReportingEntity entity = filled(ReportingEntity.Builder.of()).ref(ReportingEntityRef.of(1)).build();
        assertEquals(ReportingEntityRef.of(1), entity.financialAreaRef());
        // toString returns the entity's name.
        assertEquals("Berlin", entity.toString());
        assertEquals(TransactionCurrencyRef.of(2), entity.defaultTransactionCurrencyRef);
        assertEquals(ReportingCurrencyRef.of(3), entity.defaultReportingCurrencyRef);
        assertEquals(APRIL, entity.startOfFiscalYear);
        assertEquals(IOptional.of(CostCenterRef.of(4)), entity.defaultCostCenterRef);
        assertEquals(IListSet.ofAll(List.of(CostCenterRef.of(4), CostCenterGroupRef.of(5))), entity.costCenterStructure);
        assertEquals(IListSet.ofAll(List.of(PartnerItemRef.of(6))), entity.partnerSet);

        // Setting defaultCostCenterRef to empty after filled replaces the CostCenterRef 4 the
        // helper set, so the later call wins.
        ConsolidationReportingEntity group = filled(ConsolidationReportingEntity.Builder.of())
                .ref(ConsolidationReportingEntityRef.of(7)).defaultCostCenterRef(IOptional.empty()).build();
        assertEquals(ConsolidationReportingEntityRef.of(7), group.financialAreaRef());
        assertEquals(IOptional.empty(), group.defaultCostCenterRef);
    }

    @Test
    void costCenterStructureTakesOnlyCostCentersAndGroups() {
        ReportingEntity.Builder builder = filled(ReportingEntity.Builder.of()).ref(ReportingEntityRef.of(1));
        // Mixing in a ReportingEntityRef makes the whole set invalid, even though CostCenterRef 4
        // on its own is allowed.
        IListSet<AccountingUnitRef> wrong = IListSet.ofAll(List.of(CostCenterRef.of(4), ReportingEntityRef.of(8)));
        assertThrows(IllegalArgumentException.class, () -> builder.costCenterRefs(wrong));
        // the refused set is not taken over
        assertEquals(2, builder.build().costCenterStructure.size());
        // An empty structure is accepted and built as empty.
        builder.costCenterRefs(IListSet.ofAll(List.of()));
        assertTrue(builder.build().costCenterStructure.isEmpty());
    }

    @Test
    void reportsFirstMissingField() {
        ReportingEntity.Builder builder = ReportingEntity.Builder.of();
        String[] messages = {"partner ref must not be null", "name must not be empty",
                "defaultTransactionCurrencyRef must not be null", "defaultReportingCurrencyRef must not be null",
                "startOfFiscalYear must not be null", "defaultCostCenterRef must not be null", "partnerSet must not be null"};
        Runnable[] setters = {() -> builder.ref(ReportingEntityRef.of(1)), () -> builder.name(""),
                () -> builder.defaultTransactionCurrencyRef(TransactionCurrencyRef.of(2)),
                () -> builder.defaultReportingCurrencyRef(ReportingCurrencyRef.of(3)),
                () -> builder.startOfFiscalYear(APRIL), () -> builder.defaultCostCenterRef(IOptional.empty()),
                () -> builder.partnerSet(IListSet.ofAll(List.of()))};
        // The structure is set beforehand, so the loop only walks the seven checks listed.
        builder.costCenterRefs(IListSet.ofAll(List.of()));
        // Each build must fail with the message for the first field still unset; setting that
        // field moves the failure to the next one, so this proves the order of the checks.
        for (int i = 0; i < messages.length; i++) {
            assertEquals(messages[i], assertThrows(IllegalArgumentException.class, builder::build).getMessage());
            setters[i].run();
        }
        // Once every field is set, build succeeds; the name is the empty string, so toString is
        // empty.
        assertEquals("", builder.build().toString());
    }
}
