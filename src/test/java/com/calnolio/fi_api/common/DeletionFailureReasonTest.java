/*
 * Checks that a deletion failure reason keeps its description, compares by it and reports HTTP
 * status 412. It also checks which status each custom failure reason maps to.
 */
package com.calnolio.fi_api.common;

import com.calnolio.document.element.component.Component;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The failure reasons the API hands out with their HTTP codes. */
class DeletionFailureReasonTest {

    @Test
    void deletionReasonKeepsItsDescription() {
        DeletionFailureReason reason = DeletionFailureReason.of(Component.of("Account 4711 still has bookings"));
        assertEquals(Component.of("Account 4711 still has bookings"), reason.getDescription());
        // getDescription returns a new but equal Component on every call, as assertNotSame proves.
        assertNotSame(reason.getDescription(), reason.getDescription());
        assertEquals(412, reason.httpStatusCode());
        assertEquals(reason, DeletionFailureReason.of(Component.of("Account 4711 still has bookings")));
        assertEquals(reason.hashCode(), DeletionFailureReason.of(Component.of("Account 4711 still has bookings")).hashCode());
        assertNotEquals(reason, DeletionFailureReason.of(Component.of("Item 1 still has children")));
    }

    @Test
    void customReasonsMapToHttpCodes() {
        // These are the standard HTTP codes for forbidden (403), precondition failed (412), not
        // found (404) and locked (423).
        assertEquals(403, CustomFailureReason.NO_PERMISSION.httpStatusCode());
        assertEquals(412, CustomFailureReason.NO_AUDIT_TRAIL.httpStatusCode());
        assertEquals(404, CustomFailureReason.NO_CREDIT_DEBIT_SHIFT_FOUND.httpStatusCode());
        assertEquals(423, CustomFailureReason.RESOURCE_LOCKED.httpStatusCode());
    }
}
