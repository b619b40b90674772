/*
 * Checks that a ledger's constructor demands a general ledger ref only for the subledger type,
 * throwing IllegalArgumentException when it is null. General and statistical ledgers built with
 * null keep null.
 */
package com.calnolio.fi_api.ledger;

import com.calnolio.fi_api.ledger.Ledger.LedgerType;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class LedgerTest {

    @Test
    void onlyASubLedgerNeedsItsGeneralLedger() {
        LedgerRef general = LedgerRef.of(601);
        // A subledger without a general ledger is rejected at construction.
        assertThrows(IllegalArgumentException.class, () -> new Ledger(LedgerRef.of(602), "Sub", LedgerType.SUBLEDGER, null));
        assertEquals(general, new Ledger(LedgerRef.of(602), "Sub", LedgerType.SUBLEDGER, general).generalLedgerRef());
        assertNull(new Ledger(general, "GL", LedgerType.GENERAL_LEDGER, null).generalLedgerRef());
        // A statistical ledger, like a general one, needs no general ledger ref.
        assertNull(new Ledger(LedgerRef.of(603), "Stat", LedgerType.STATISTICAL_LEDGER, null).generalLedgerRef());
    }
}
