/*
 * Exercises the builders of the plain organization elements. Each element is configured by chained
 * setters on one mutable builder and checked by build, which refuses a blank name or a missing
 * ref. Groups also need partner refs and a default reporting currency. The tests reuse a builder
 * after a failed build to reach the next check in order, and show that direct children default to
 * an empty list.
 */
package com.calnolio.fi_api.organizationelement;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.partner.PartnerItemRef;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Builders of the organization elements and the name/ref rule they share. */
class OrganizationElementTest {

    @Test
    void buildsOrganizationGroup() {
        IList<Ref> children = IList.of(OrganizationSubTotalRef.of(3));
        // The group's toString returns just its name, and each value given to a setter is read
        // back unchanged through its getter.
        OrganizationGroup group = OrganizationGroup.Builder.of().name("Europe").ref(OrganizationGroupRef.of(1))
                .defaultReportingCurrencyRef(ReportingCurrencyRef.of(2))
                .partnerRefs(IListSet.ofAll(List.of(PartnerItemRef.of(4)))).directChildren(children).build();
        assertEquals(OrganizationGroupRef.of(1), group.ref());
        assertEquals("Europe", group.toString());
        assertEquals(ReportingCurrencyRef.of(2), group.getDefaultReportingCurrencyRef());
        assertEquals(IListSet.ofAll(List.of(PartnerItemRef.of(4))), group.getPartnerRefs());
        assertEquals(children, group.getDirectChildren());

        // Only name and ref are set here, and the next three steps reuse this builder, so each
        // setter call changes what later builds see.
        OrganizationGroup.Builder noPartners = OrganizationGroup.Builder.of().name("Asia").ref(OrganizationGroupRef.of(5));
        assertEquals("The partner refs must not be null!",
                assertThrows(IllegalArgumentException.class, noPartners::build).getMessage());
        // The method reference evaluates its receiver at once, so the empty partner set stays on
        // the builder. The next build succeeds after adding only a currency, so this throw comes
        // from the missing default reporting currency, and an empty partner set is allowed.
        assertThrows(IllegalArgumentException.class, noPartners.partnerRefs(IListSet.ofAll(List.of()))::build);
        assertTrue(noPartners.defaultReportingCurrencyRef(ReportingCurrencyRef.of(2)).build().getDirectChildren().isEmpty());
    }

    @Test
    void nameMustNotBeBlankAndRefIsRequired() {
        ResidualValue.Builder builder = ResidualValue.Builder.of();
        // The name is checked before the ref, so an empty builder reports the name first.
        assertEquals("The name must be set!", assertThrows(IllegalArgumentException.class, builder::build).getMessage());
        // A name made only of whitespace counts as unset, the same as no name.
        builder.name(" \t");
        assertEquals("The name must be set!", assertThrows(IllegalArgumentException.class, builder::build).getMessage());
        builder.name("Rest");
        assertEquals("The ref must be set!", assertThrows(IllegalArgumentException.class, builder::build).getMessage());
        ResidualValue residual = builder.ref(ResidualValueRef.of(1)).build();
        assertEquals(ResidualValueRef.of(1), residual.ref());
        assertTrue(residual.getDirectChildren().isEmpty());
    }

    @Test
    void buildsOtherElements() {
        OrganizationSubTotal subTotal = OrganizationSubTotal.Builder.of().name("Sum").ref(OrganizationSubTotalRef.of(1)).build();
        assertFalse(subTotal.calcToPrevSubtotal());
        // calcToPrevSubtotal is false unless it is set, and true once it is set.
        assertTrue(OrganizationSubTotal.Builder.of().name("Sum").ref(OrganizationSubTotalRef.of(1))
                .calcToPrevSubtotal(true).build().calcToPrevSubtotal());

        ConsolidationUnitCancellationReference cancellation = ConsolidationUnitCancellationReference.Builder.of()
                .name("Elimination").ref(ConsolidationUnitCancellationReferenceRef.of(2)).build();
        assertEquals(ConsolidationUnitCancellationReferenceRef.of(2), cancellation.ref());
        assertTrue(cancellation.getDirectChildren().isEmpty());

        RestrictedOrganizationGroup restricted = RestrictedOrganizationGroup.Builder.of().name("Restricted")
                .ref(RestrictedOrganizationGroupRef.of(3)).build();
        assertEquals(RestrictedOrganizationGroupRef.of(3), restricted.ref());
        assertTrue(restricted.getDirectChildren().isEmpty());
        IList<Ref> children = IList.of(ResidualValueRef.of(4));
        assertEquals(children, RestrictedOrganizationGroup.Builder.of().name("Restricted")
                .ref(RestrictedOrganizationGroupRef.of(3)).directChildren(children).build().getDirectChildren());
        // An empty name fails the build even with no ref set.
        assertThrows(IllegalArgumentException.class, () -> RestrictedOrganizationGroup.Builder.of().name("").build());
    }
}
