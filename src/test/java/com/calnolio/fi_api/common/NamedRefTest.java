/*
 * Checks NamedRef, a ref that also carries a display name, icon and row format. It also checks the
 * two updates that copy those display values: NamedRefUpdate onto another NamedRef, and
 * NamedRefNodeUpdate onto the payload of a tree node. Equality rests on the ref alone, so these
 * tests compare display values through the getters.
 */
package com.calnolio.fi_api.common;

import com.calnolio.base.collection.tree.WBranch;
import com.calnolio.base.collection.tree.WLeaf;
import com.calnolio.base.collection.tree.WTree;
import com.calnolio.base.io.Uri;
import com.calnolio.document.attribute.IconSize;
import com.calnolio.document.attribute.Image;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.ItemRef;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** NamedRef and the two updates that carry its display properties. */
class NamedRefTest {

    /**
     * One shared icon, so the tests can see whether icons are carried over by updates.
     */
    private static final Image ICON = Image.ofIcon(Uri.ofResource("com.calnolio.fi_api", "account.svg"), IconSize.XS);

    @Test
    void defaultsNameAndEquality() {
        NamedRef unnamed = NamedRef.of(AccountRef.of(1));
        // Without a name, name() returns "unknown" while hasName is false, so a caller must ask
        // hasName rather than inspect the text.
        assertEquals("unknown", unnamed.name());
        assertFalse(unnamed.hasName());
        // An unnamed ref still gets row format 21 and a default icon. A named ref gets the same
        // icon.
        assertEquals(21, unnamed.rowFormatID());
        assertNotNull(unnamed.iconSource());
        assertEquals(1, unnamed.oid());
        assertEquals(AccountRef.of(1), unnamed.getRef());

        NamedRef named = NamedRef.of(AccountRef.of(1), "Cash");
        assertTrue(named.hasName());
        assertEquals(unnamed.iconSource(), named.iconSource());
        // setName changes the instance in place, after which hasName turns true.
        unnamed.setName("Bank");
        assertTrue(unnamed.hasName());
        assertEquals("Bank", unnamed.name());

        // equal by ref only
        assertEquals(named, unnamed);
        assertEquals(named.hashCode(), unnamed.hashCode());
        // A different name, icon and row format still compare equal. A different ref kind or a
        // different oid does not.
        assertEquals(named, NamedRef.of(AccountRef.of(1), "Other", ICON, 3));
        assertNotEquals(named, NamedRef.of(ItemRef.of(1), "Cash"));
        assertNotEquals(named, NamedRef.of(AccountRef.of(2), "Cash"));
    }

    @Test
    void updateAppliesToRef() {
        NamedRef source = NamedRef.of(AccountRef.of(1), "Cash", ICON, 7);
        NamedRef target = NamedRef.of(ItemRef.of(2));
        // The update captures name, icon and row format from source when it is built. Applying it
        // leaves the target's own item ref in place.
        NamedRefUpdate update = new NamedRefUpdate(source);
        assertEquals("Cash", update.name);
        update.apply(target);
        assertEquals("Cash", target.name());
        assertEquals(ICON, target.iconSource());
        assertEquals(7, target.rowFormatID());
        assertEquals(ItemRef.of(2), target.getRef());
        // An update built from the updated target equals the first one, while a row format of 8
        // instead of 7 breaks equality. So updates compare by the display values they carry.
        assertEquals(update, new NamedRefUpdate(target));
        assertNotEquals(update, new NamedRefUpdate(NamedRef.of(AccountRef.of(1), "Cash", ICON, 8)));
    }

    @Test
    void nodeUpdateAppliesToTreeNode() {
        WBranch<NamedRef> root = WBranch.of(NamedRef.of(ItemRef.of(1), "Assets"));
        WLeaf<NamedRef> leaf = WLeaf.of(NamedRef.of(AccountRef.of(2)));
        root.children().inject(leaf);
        // The tree has root "Assets" with one leaf. The update is applied through the leaf and
        // then read back through the tree.
        WTree<NamedRef> tree = WTree.of(root);
        NamedRefNodeUpdate update = new NamedRefNodeUpdate(NamedRef.of(AccountRef.of(9), "Cash", ICON, 7));
        // Only the leaf payload's display values change: its ref stays account 2 and the root
        // keeps "Assets".
        leaf.update(update);
        NamedRef payload = tree.root().children().get(0).payload();
        assertEquals("Cash", payload.name());
        assertEquals(ICON, payload.iconSource());
        assertEquals(7, payload.rowFormatID());
        assertEquals(AccountRef.of(2), payload.getRef());
        assertEquals("Assets", tree.root().payload().name());
        assertEquals(update, new NamedRefNodeUpdate(payload));
    }
}
