/*
 * Checks how PartnerItem.includes matches items. QUERY_ALL includes every item and itself. An
 * ordinary item includes only an item with the same ref, whatever its name, and never QUERY_ALL.
 */
package com.calnolio.fi_api.partner;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PartnerItemTest {

    @Test
    void queryAllIncludesEveryItemAndAnItemOnlyItself() {
        PartnerItem a = PartnerItem.of(PartnerItemRef.of(801), "A");
        PartnerItem b = PartnerItem.of(PartnerItemRef.of(802), "B");
        assertTrue(PartnerItem.QUERY_ALL.includes(a));
        assertTrue(PartnerItem.QUERY_ALL.includes(PartnerItem.QUERY_ALL));
        assertTrue(a.includes(PartnerItem.of(PartnerItemRef.of(801), "renamed")));
        assertFalse(a.includes(b));
        assertFalse(a.includes(PartnerItem.QUERY_ALL));
    }
}
