/*
 * Checks that a paste result is an error exactly when its code is not NO_ERROR, and that results
 * compare and hash by both code and message.
 */
package com.calnolio.fi_api.category.paste;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CategoryPasteResultTest {

    @Test
    void successAndErrors() {
        CategoryPasteResult success = CategoryPasteResult.ofSuccess();
        assertFalse(success.isError());
        assertEquals(PasteErrorCode.NO_ERROR, success.errorCode());
        assertEquals("", success.message());
        // ofSuccess equals ofError with NO_ERROR and an empty message, so a success is just that
        // combination.
        assertEquals(success, CategoryPasteResult.ofError(PasteErrorCode.NO_ERROR, ""));

        CategoryPasteResult error = CategoryPasteResult.ofError(PasteErrorCode.NAME_ALREADY_IN_USE, "Cash exists");
        assertTrue(error.isError());
        assertEquals(PasteErrorCode.NAME_ALREADY_IN_USE, error.errorCode());
        assertEquals("Cash exists", error.message());
        assertEquals(error, CategoryPasteResult.ofError(PasteErrorCode.NAME_ALREADY_IN_USE, "Cash exists"));
        assertEquals(error.hashCode(), CategoryPasteResult.ofError(PasteErrorCode.NAME_ALREADY_IN_USE, "Cash exists").hashCode());
        // Changing either the message or the code alone makes two results unequal.
        assertNotEquals(error, CategoryPasteResult.ofError(PasteErrorCode.NAME_ALREADY_IN_USE, "Bank exists"));
        assertNotEquals(error, CategoryPasteResult.ofError(PasteErrorCode.INVERT_VIEW_VALUES, "Cash exists"));
    }
}
