/*
 * Checks that a filtered list binding tracks its source list through every kind of change while it
 * is listened to. Each step changes the source, then requires the view to equal the source
 * filtered by the same predicate, in the same order and at the same revision. The second test
 * shows that the view subscribes to the source only while the view has listeners, and that it
 * rebuilds from the current state when a listener returns.
 */
package com.calnolio.fi_api.common.bindings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.actor.binding.State;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.list.ListChangeEvent.Type;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.list.WList;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

/** A filtered list view follows each change of its observed source list. */
class ListBindingTest {

    /** An element equal only to itself; names starting with x fail the filter. */
    static final class I {
        final String name;
        /**
         * Mutable so that update events can move an element into or out of the filter without
         * replacing it.
         */
        boolean on;

        I(String name) {
            this.name = name;
            this.on = !name.startsWith("x");
        }

        @Override
        public String toString() {
            return name;
        }
    }

    static I i(String name) {
        return new I(name);
    }

    private final WList<I> s = WList.of(i("a"), i("xb"), i("c"), i("xd"), i("e"));
    private final ListFilterModification<I> filter = new ListFilterModification<>(p -> p.on);
    private final ListBinding<I> view = ListBinding.modifyList(ObservePromise.<RList<I>>of(s), filter);
    private final List<Type> seen = new ArrayList<>();
    private final Consumer<ListChangeEvent<I>> listener = e -> seen.add(e.type());

    /** The source changes, then the view holds exactly the accepted elements in source order. */
    void check(Predicate<I> accepted, Runnable change) {
        change.run();
        assertEquals(s.filter(accepted).toString("[", ", ", "]"), view.value().toString());
        // Revisions must match even when a change leaves the view's contents unchanged, as with a
        // hidden insert.
        assertEquals(s.revision(), view.value().revision());
    }

    void check(Runnable change) {
        check(p -> p.on, change);
    }

    int rev() {
        return s.revision();
    }

    @Test
    void filteredViewFollowsEveryListChange() {
        // The first listener starts the view following the source; until then it stays
        // uninitialised and empty, as the next test shows.
        view.value().onListChanged(listener);
        check(() -> {});
        assertEquals("[a, c, e]", view.value().toString());
        // The source becomes [a, xb, f, c, xd, e], so the view must insert f between a and c.
        check(() -> s.injectAt(2, i("f")));
        check(() -> s.injectAt(1, i("xg")));
        check(() -> s.injectAll(List.of(i("xh"), i("k"))));
        // The source is now [a, xg, xb, f, c, xd, e, xh, k], so index 3 is the shown f.
        check(() -> s.extract(s.get(3)));
        check(() -> s.extract(s.get(2)));
        // Removes one shown and one hidden element in a single change, leaving [xg, c, e, xh, k].
        check(() -> s.extractIf(p -> p.name.equals("a") || p.name.equals("xd")));
        // replace: shown by shown, shown by hidden, hidden by shown, hidden by hidden
        check(() -> s.apply(ListChangeEvent.ofReplace(s, rev(), rev() + 1, 1, s.get(1), i("m"))));
        check(() -> s.apply(ListChangeEvent.ofReplace(s, rev(), rev() + 1, 1, s.get(1), i("xn"))));
        check(() -> s.apply(ListChangeEvent.ofReplace(s, rev(), rev() + 1, 1, s.get(1), i("o"))));
        check(() -> s.apply(ListChangeEvent.ofReplace(s, rev(), rev() + 1, 3, s.get(3), i("xp"))));
        check(() -> s.apply(ListChangeEvent.ofReplace(s, rev(), rev() + 1, 3, s.get(3), i("xq"))));
        // update: shown stays, shown hides, hidden shows, hidden stays
        check(() -> s.apply(ListChangeEvent.ofUpdateElement(s, rev(), rev() + 1, 1, e -> e.on = true)));
        check(() -> s.apply(ListChangeEvent.ofUpdateElement(s, rev(), rev() + 1, 1, e -> e.on = false)));
        check(() -> s.apply(ListChangeEvent.ofUpdateElement(s, rev(), rev() + 1, 3, e -> e.on = true)));
        // Index 1 now holds o, which the previous update hid, so clearing its flag again leaves
        // the view unchanged.
        check(() -> s.apply(ListChangeEvent.ofUpdateElement(s, rev(), rev() + 1, 1, e -> e.on = false)));
        check(() -> s.apply(ListChangeEvent.ofReverse(s, rev(), rev() + 1)));
        check(() -> s.apply(ListChangeEvent.ofReset(s, rev(), rev() + 1, IList.ofAll(s), IList.of(i("r"), i("xs"), i("t")))));
        check(() -> s.clear());
        check(() -> s.injectAll(List.of(i("u"), i("xv"), i("w"))));
        check(() -> s.apply(ListChangeEvent.ofMove(s, rev(), rev() + 1, 0, 1, 2)));
        check(() -> s.apply(ListChangeEvent.ofOrder(s, rev(), rev() + 1, IIntList.of(2, 0, 1))));
        assertEquals(State.SYNCHRONIZED, view.state());

        // a new predicate resets the view
        seen.clear();
        Predicate<I> noU = p -> !p.name.startsWith("u");
        // The new predicate ignores the flag, so hidden names such as xv now show while u is
        // dropped.
        check(noU, () -> filter.setFilterCondition(noU));
        // A predicate change arrives as one reset rather than as a series of per-element events.
        assertEquals(List.of(Type.RESET), seen);
        check(noU, () -> s.injectAt(0, i("xy")));
    }

    @Test
    void followsOnlyWhileItHasListeners() {
        s.extract(s.get(0));
        assertEquals(State.UNINITIALISED, view.state());
        assertTrue(view.value().isEmpty());
        assertFalse(s.hasListenersAsSolo().get());

        view.value().onListChanged(listener);
        assertEquals(State.SYNCHRONIZED, view.state());
        assertEquals("[c, e]", view.value().toString());
        assertTrue(s.hasListenersAsSolo().get());

        // Removing the last listener unsubscribes from the source, so the following source insert
        // and predicate change leave the view as it was.
        view.value().offListChanged(listener);
        assertEquals(State.UNSYNCHRONIZED, view.state());
        assertFalse(s.hasListenersAsSolo().get());
        s.inject(i("f"));
        filter.setFilterCondition(p -> true);
        assertEquals("[c, e]", view.value().toString());

        view.value().onListChanged(listener);
        // Relistening rebuilds from the current source, which now holds f, with the predicate that
        // accepts everything.
        assertEquals("[xb, c, xd, e, f]", view.value().toString());
        assertEquals(State.SYNCHRONIZED, view.state());
    }
}
