/*
 * Checks which types each query mode of TransactionType includes, that the DEFAULT kind is kept
 * for the default ref only, and how Type.parse reads names and reports failures. Its type helper
 * and its CATEGORY and GROUP refs serve as fixtures for the other transaction-type tests.
 */
package com.calnolio.fi_api.transaction_type;

import com.calnolio.fi_api.transaction_type.TransactionType.Type;

import java.util.Locale;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TransactionTypeTest {

    static final TransactionTypeCategoryRef CATEGORY = TransactionTypeCategoryRef.of(701);
    static final TransactionTypeGroupRef GROUP = TransactionTypeGroupRef.of(702);

    /**
     * Makes a REGULAR type named "T" plus the oid (711 gives "T711") and placed in CATEGORY and
     * GROUP; vz sets the flag that QUERY_VZ selects on.
     */
    static TransactionType type(long oid, boolean vz) {
        return TransactionType.of(TransactionTypeRef.of(oid), "T" + oid, vz, Type.REGULAR, CATEGORY, GROUP);
    }

    @Test
    void queryModesIncludeTheirTypes() {
        TransactionType vz = type(711, true);
        TransactionType plain = type(712, false);
        for (TransactionType all : new TransactionType[]{TransactionType.QUERY_ALL, TransactionType.QUERY_SALDO}) {
            assertTrue(all.includes(vz));
            assertTrue(all.includes(plain));
            assertTrue(all.includes(TransactionType.DEFAULT));
        }
        assertTrue(TransactionType.QUERY_VZ.includes(vz));
        assertTrue(TransactionType.QUERY_VZ.includes(TransactionType.DEFAULT));
        assertFalse(TransactionType.QUERY_VZ.includes(plain));
        assertFalse(TransactionType.QUERY_START.includes(plain));
        // QUERY_DEFAULT is expected not to include the default type itself.
        assertFalse(TransactionType.QUERY_DEFAULT.includes(TransactionType.DEFAULT));
        assertTrue(TransactionType.QUERY_START.includes(TransactionType.QUERY_START));
        // Inclusion by a regular type goes by ref only: oid 712 with another name, vz set and no
        // category or group still counts.
        assertTrue(plain.includes(TransactionType.of(TransactionTypeRef.of(712), "renamed", true, Type.REGULAR)));
        assertFalse(plain.includes(vz));
        assertFalse(plain.includes(TransactionType.QUERY_ALL));
    }

    @Test
    void defaultKindIsReservedForTheDefaultRef() {
        assertThrows(IllegalArgumentException.class,
                () -> TransactionType.of(TransactionTypeRef.of(713), "x", false, Type.DEFAULT));
        assertEquals(Type.DEFAULT, TransactionType.DEFAULT.getType());
    }

    @Test
    void parseMatchesNamesIgnoringCaseAndNamesTheContextOnFailure() {
        assertEquals(Type.REGULAR, Type.parse("Regular", () -> "row 1"));
        assertEquals(Type.QUERY, Type.parse("QUERY", () -> "row 1"));
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.forLanguageTag("tr"));
            assertEquals(Type.CURRENCY_CONVERSION, Type.parse("CURRENCY_CONVERSION", () -> "row 1"));
        } finally {
            Locale.setDefault(before);
        }
        // The message is the context supplier's text, then "Type not found, given string was" and
        // the input, with an empty input named as empty.
        assertEquals("row 3: Type not found, given string was bogus",
                assertThrows(IllegalArgumentException.class, () -> Type.parse("bogus", () -> "row 3")).getMessage());
        assertEquals("row 4: Type not found, given string was empty",
                assertThrows(IllegalArgumentException.class, () -> Type.parse("", () -> "row 4")).getMessage());
    }
}
