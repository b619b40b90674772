/*
 * Checks that tree bindings keep up with every change of a writable source tree: a filter with or
 * without anonymization, an added first branch, and the two stacked. runAllChanges drives one
 * scripted sequence of events at the root and below. After each step, check renders the view and
 * compares it with the same modification applied to a deep copy of the source, and it requires
 * equal revisions. Nodes are looked up by name before each event because earlier steps move them.
 */
package com.calnolio.fi_api.common.bindings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.actor.binding.Binding;
import com.calnolio.actor.binding.State;
import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.TreePath;
import com.calnolio.base.collection.tree.WBranch;
import com.calnolio.base.collection.tree.WLeaf;
import com.calnolio.base.collection.tree.WNode;
import com.calnolio.base.collection.tree.WTree;

import java.util.function.Function;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

/**
 * Filtered and extended tree views follow each change of their source. Each step is checked
 * against a view freshly built from the source's new state.
 */
class TreeBindingTest {

    /** A payload equal only to itself; names starting with x fail the filter. */
    static final class P {
        final String name;
        boolean on;
        /**
         * Set by the anonymization update; rendering ignores it, so it is checked directly on the
         * payload.
         */
        boolean anonymized;

        P(String name) {
            this.name = name;
            this.on = !name.startsWith("x");
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private static final Predicate<P> ON = p -> p.on;
    private static final Update<RNode<P>> ANONYMIZE = n -> n.payload().anonymized = true;
    /**
     * Path of the root node itself, used as the parent for changes among the root's children.
     */
    private static final TreePath ROOT = TreePath.of(0);

    static WBranch<P> br(String name, WNode<P>... children) {
        WBranch<P> branch = WBranch.of(new P(name));
        for (WNode<P> child : children) {
            branch.children().inject(child);
        }
        return branch;
    }

    static WLeaf<P> lf(String name) {
        return WLeaf.of(new P(name));
    }

    static String render(RNode<P> node) {
        // Renders a node as its name followed by its children in parentheses, e.g. a(a1,xa2); a
        // node without children renders as the bare name.
        return node.payload() + (node.children().isEmpty() ? ""
                : node.children().map(TreeBindingTest::render).toString("(", ",", ")"));
    }

    static String render(RTree<P> tree) {
        // A tree without a root renders as a dash, which the empty-source test relies on.
        return tree.hasRoot() ? render(tree.root()) : "-";
    }

    /** r(a(a1,xa2),xb(b1,xb2),c,d(d1)) */
    static WTree<P> source() {
        return WTree.of(br("r", br("a", lf("a1"), lf("xa2")), br("xb", lf("b1"), lf("xb2")), lf("c"), br("d", lf("d1"))));
    }

    /** Starts following: a view syncs when it gets its first listener. */
    static <V extends Binding<RTree<P>>> V follow(V view) {
        // The listener is never removed, so the view stays in sync for the rest of the test.
        view.value().onTreeChanged(e -> {});
        return view;
    }

    static WNode<P> at(WTree<P> tree, int... path) {
        return tree.node(TreePath.of(path));
    }

    /** The source changes, then the view must equal a view built anew from the source. */
    static void check(WTree<P> source, Binding<RTree<P>> view, Function<WTree<P>, String> fresh, Runnable change) {
        change.run();
        assertEquals(fresh.apply(source), render(view.value()));
        assertEquals(source.revision(), view.value().revision());
    }

    static WNode<P> find(WTree<P> tree, String name) {
        // Searches the root and all its descendants for the first payload with that name;
        // Optional.get throws when none matches, so a step naming a removed node fails at once.
        return (WNode<P>) tree.root().followedByDescendants().stream().filter(n -> n.payload().name.equals(name)).findFirst().get();
    }

    static WBranch<P> branch(WTree<P> tree, String name) {
        return (WBranch<P>) find(tree, name);
    }

    /** Every change type, at the root and below, with nodes shown, hidden and anonymized. */
    static void runAllChanges(WTree<P> s, Binding<RTree<P>> view, Function<WTree<P>, String> fresh) {
        check(s, view, fresh, () -> {});
        check(s, view, fresh, () -> branch(s, "a").children().injectAt(1, lf("a3")));
        check(s, view, fresh, () -> branch(s, "r").children().injectAt(0, lf("xe")));
        // xb is hidden, so the new shown b3 appears only when anonymization keeps hidden ancestors
        // of shown nodes.
        check(s, view, fresh, () -> branch(s, "xb").children().inject(lf("b3")));
        // Adds a hidden branch under a hidden branch above a shown leaf, so anonymization must
        // keep two levels.
        check(s, view, fresh, () -> branch(s, "r").children().inject(br("xf", br("xg", lf("g1")))));
        // d1 moves under a
        check(s, view, fresh, () -> s.apply(TreeChangeEvent.ofInjectIntoParent(s, s.revision(), s.revision() + 1,
                find(s, "a").treePath(), 0, IList.of(find(s, "d1")), IList.of(find(s, "d1").treePath()))));
        check(s, view, fresh, () -> branch(s, "a").children().extract(find(s, "a1")));
        // Root children are now [xe, a, xb, c, d, xf], so indices 0 and 2 remove xe and xb
        // together.
        check(s, view, fresh, () -> s.apply(TreeChangeEvent.ofExtractFromParent(s, s.revision(), s.revision() + 1,
                ROOT, IIntList.of(0, 2), IList.of(find(s, "xe"), find(s, "xb")))));
        // Replaces c at root index 1 with a branch holding one shown and one hidden leaf.
        check(s, view, fresh, () -> s.apply(TreeChangeEvent.ofReplaceWithinParent(s, s.revision(), s.revision() + 1,
                ROOT, 1, find(s, "c"), br("h", lf("h1"), lf("xh2")), TreePath.EMPTY)));
        check(s, view, fresh, () -> s.apply(TreeChangeEvent.ofReplaceWithinParent(s, s.revision(), s.revision() + 1,
                ROOT, 0, find(s, "a"), lf("xi"), TreePath.EMPTY)));
        // Hiding h leaves its shown child h1, so only the anonymizing filter keeps h.
        check(s, view, fresh, () -> find(s, "h").update(n -> n.payload().on = false));
        check(s, view, fresh, () -> find(s, "xh2").update(n -> n.payload().on = true));
        check(s, view, fresh, () -> find(s, "h").update(n -> n.payload().on = true));
        check(s, view, fresh, () -> find(s, "xi").update(n -> n.payload().on = true));
        check(s, view, fresh, () -> s.root().update(n -> {}));
        check(s, view, fresh, () -> branch(s, "r").children().inject(lf("xj")));
        check(s, view, fresh, () -> s.apply(TreeChangeEvent.ofMoveWithinParent(s, s.revision(), s.revision() + 1,
                ROOT, 2, 0, 2)));
        // The root now has five children, which this permutation reorders.
        check(s, view, fresh, () -> s.apply(TreeChangeEvent.ofOrderWithinParent(s, s.revision(), s.revision() + 1,
                ROOT, IIntList.of(3, 0, 4, 1, 2))));
        check(s, view, fresh, () -> s.apply(TreeChangeEvent.ofReverseWithinParent(s, s.revision(), s.revision() + 1,
                ROOT)));
        check(s, view, fresh, () -> s.apply(TreeChangeEvent.ofReverseWithinParent(s, s.revision(), s.revision() + 1,
                find(s, "h").treePath())));
        check(s, view, fresh, () -> s.apply(TreeChangeEvent.ofClearWithinParent(s, s.revision(), s.revision() + 1,
                find(s, "h").treePath(), IList.of())));
        // h is carried into the empty d together with its old path, so the reset both moves and
        // creates nodes.
        check(s, view, fresh, () -> s.apply(TreeChangeEvent.ofResetWithinParent(s, s.revision(), s.revision() + 1,
                find(s, "d").treePath(), IList.of(), IList.of(lf("k"), lf("xl"), find(s, "h")),
                IList.of(TreePath.EMPTY, TreePath.EMPTY, find(s, "h").treePath()))));
        check(s, view, fresh, () -> s.apply(TreeChangeEvent.ofResetWithinParent(s, s.revision(), s.revision() + 1,
                ROOT, IList.of(), IList.of(br("m", lf("m1")), lf("xn"), find(s, "k")),
                IList.of(TreePath.EMPTY, TreePath.EMPTY, find(s, "k").treePath()))));
        check(s, view, fresh, () -> s.apply(TreeChangeEvent.ofClearWithinParent(s, s.revision(), s.revision() + 1,
                ROOT, IList.of())));
        check(s, view, fresh, () -> s.apply(TreeChangeEvent.ofReset(s, s.revision(), s.revision() + 1, source().root())));
        // b1 moves to the root ahead of its old parent xb, which keeps no shown child
        check(s, view, fresh, () -> s.apply(TreeChangeEvent.ofInjectIntoParent(s, s.revision(), s.revision() + 1,
                ROOT, 0, IList.of(find(s, "b1")), IList.of(find(s, "b1").treePath()))));
    }

    @Test
    void filteredViewFollowsEveryTreeChange() {
        // Runs everything twice: with a plain filter and with one that anonymizes hidden nodes
        // kept for their shown descendants.
        for (Update<RNode<P>> anonymization : new Update[]{null, ANONYMIZE}) {
            WTree<P> s = source();
            TreeFilterModification<P> filter = new TreeFilterModification<>(s, ON, anonymization);
            TreeBinding<P> view = follow(TreeBinding.modifyTree(ObservePromise.<RTree<P>>of(s), filter));
            assertEquals(anonymization == null ? "r(a(a1),c,d(d1))" : "r(a(a1),xb(b1),c,d(d1))", render(view.value()));
            // Path 0,1 reaches xb in the source; its payload is marked only when an anonymization
            // update is given.
            assertEquals(anonymization != null, at(s, 0, 1).payload().anonymized);
            Function<WTree<P>, String> fresh =
                    t -> render(new TreeFilterModification<>(t, ON, anonymization).modifyTree(TreeBinding.createDeepCopy(t)));
            runAllChanges(s, view, fresh);

            // a new predicate resets the view
            check(s, view, t -> render(new TreeFilterModification<>(t, p -> !p.name.startsWith("a"), anonymization)
                    .modifyTree(TreeBinding.createDeepCopy(t))), () -> filter.setFilterCondition(p -> !p.name.startsWith("a")));
        }
    }

    @Test
    void viewOfAnEmptySourceFollowsItsFirstRoot() {
        WTree<P> s = WTree.of();
        // Built with the two-argument filter; its expected result after the reset matches the
        // non-anonymizing rendering.
        TreeBinding<P> view = follow(TreeBinding.modifyTree(ObservePromise.<RTree<P>>of(s), new TreeFilterModification<>(s, ON)));
        // Even with no root, gaining a listener brings the view to synchronized.
        assertEquals(State.SYNCHRONIZED, view.state());
        assertEquals("-", render(view.value()));
        check(s, view, t -> "r(a(a1),c,d(d1))",
                () -> s.apply(TreeChangeEvent.ofReset(s, s.revision(), s.revision() + 1, source().root())));
    }

    @Test
    void addedBranchComesFirstAndShiftsEveryChange() {
        WNode<P> branch = br("new", lf("n1"));
        WTree<P> s = source();
        // addBranch puts the extra branch first under the root, so every root-level index from the
        // source is one higher in the view.
        TreeBinding<P> view = follow(TreeBinding.addBranch(ObservePromise.<RTree<P>>of(s), branch));
        assertEquals("r(new(n1),a(a1,xa2),xb(b1,xb2),c,d(d1))", render(view.value()));
        runAllChanges(s, view, t -> render(new AdditionalBranchModification<>(branch).modifyTree(TreeBinding.createDeepCopy(t))));
        // After all changes, including clears and resets of the root's children, the added branch
        // is still first.
        assertEquals("new(n1)", render(view.value().root().children().get(0)));
    }

    @Test
    void addedBranchOnAFilteredView() {
        WNode<P> branch = br("new", lf("n1"));
        WTree<P> s = source();
        // Gets no listener of its own; the outer view's listener alone must bring the whole chain
        // into sync.
        TreeBinding<P> filtered = TreeBinding.modifyTree(ObservePromise.<RTree<P>>of(s), new TreeFilterModification<>(s, ON));
        TreeBinding<P> view = follow(TreeBinding.addBranch(filtered, branch));
        assertEquals("r(new(n1),a(a1),c,d(d1))", render(view.value()));
        assertEquals(State.SYNCHRONIZED, view.state());
        // The expected result applies the same two modifications in the same order: the filter
        // first, then the added branch.
        runAllChanges(s, view, t -> render(new AdditionalBranchModification<>(branch).modifyTree(
                new TreeFilterModification<>(t, ON).modifyTree(TreeBinding.createDeepCopy(t)))));
    }
}
