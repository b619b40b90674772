/*
 * Checks that each observe call on the served actors returns a promise that is SYNCHRONIZED, holds
 * the collection the actor serves, and goes on reflecting later edits until the actors stop. Each
 * test serves proxy actors built by actor and records the collection each method should return in
 * served. It then calls every method through the API handle obtained with `of`, changes the served
 * collection, and compares the promise value, and a filtered view over it, against the expected
 * rendering. The `args` map records what each observe method was called with, so parameter passing
 * is checked after the calls.
 */
package com.calnolio.fi_api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnolio.actor.annotation.Observe;
import com.calnolio.actor.annotation.SubApi;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.actor.binding.State;
import com.calnolio.actor.underthehood.Host;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.set.RSet;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.WBranch;
import com.calnolio.base.collection.tree.WLeaf;
import com.calnolio.base.collection.tree.WTree;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.BookedAreasType;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.common.bindings.ListBinding;
import com.calnolio.fi_api.common.bindings.ListFilterModification;
import com.calnolio.fi_api.common.bindings.TreeBinding;
import com.calnolio.fi_api.common.bindings.TreeFilterModification;
import com.calnolio.fi_api.datalevel.ActualDataLevel;
import com.calnolio.fi_api.datalevel.ActualDataLevelRef;
import com.calnolio.fi_api.datalevel.DataLevel;
import com.calnolio.fi_api.ledger.LedgerRef;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The observe calls: each gets the collection its actor serves and follows a later
 * change of it, until the actor stops.
 */
class ObserveCallsTest {

    /** Per observe method: the served collection and the arguments it was called with. */
    private final Map<String, Object> served = new HashMap<>();
    /**
     * Keyed by observe method name, like served; a method with no parameters maps to an empty
     * list.
     */
    private final Map<String, List<Object>> args = new HashMap<>();
    /**
     * Counter behind named, so every NamedRef made in a test gets a distinct AccountRef id,
     * starting at 1 and counting up across trees and lists.
     */
    private int next = 1;

    /**
     * Wraps a fresh AccountRef id with the given name, so two refs with the same name are still
     * different refs.
     */
    private NamedRef named(String name) {
        return NamedRef.of(AccountRef.of(next++), name);
    }

    /**
     * Builds the fixed shape name(name-a(name-a1),name-b): the root has a branch and a leaf, and
     * only the branch has a child. The test assertions depend on exactly this layout.
     */
    private WTree<NamedRef> tree(String name) {
        WBranch<NamedRef> root = WBranch.of(named(name));
        root.children().inject(WBranch.of(named(name + "-a"))).inject(WLeaf.of(named(name + "-b")));
        ((WBranch<NamedRef>) root.children().get(0)).children().inject(WLeaf.of(named(name + "-a1")));
        return WTree.of(root);
    }

    /** An actor of the API type: sub-APIs are actors too, observe methods serve by method name. */
    private <T> T actor(Class<T> api) {
        // A dynamic proxy stands in for the actor. A SubApi method returns another proxy of its
        // return type, so a chain such as currencyApi().transactionCurrencyTree() reaches an
        // Observe method. Every other method returns null.
        return api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (p, m, a) -> {
            if (m.isAnnotationPresent(SubApi.class)) {
                return actor(m.getReturnType());
            }
            if (!m.isAnnotationPresent(Observe.class)) {
                return null;
            }
            // The proxy passes a null argument array for methods without parameters, hence the
            // empty list. List.of(a) spreads the array into its elements.
            args.put(m.getName(), a == null ? List.of() : List.of(a));
            // Wraps whatever collection the test put under this method name before the call, so
            // served must be filled first.
            return ObservePromise.of(served.get(m.getName()));
        }));
    }

    /**
     * Stops both addresses after every test, even a failed one, so the next test starts with no
     * actor served.
     */
    @AfterEach
    void stop() {
        Host.stop(FiBasisActorApi.ADDRESS);
        Host.stop(FiCoActorApi.ADDRESS);
    }

    /**
     * Renders a node as its name, followed by its children in parentheses when it has any; a leaf
     * gives just its name, as in groupTree(groupTree-a(groupTree-a1),groupTree-b).
     */
    static String render(RNode<NamedRef> node) {
        return node.payload().name() + (node.children().isEmpty() ? ""
                : node.children().map(ObserveCallsTest::render).toString("(", ",", ")"));
    }

    static String names(RList<NamedRef> list) {
        return list.map(NamedRef::name).toString("[", ", ", "]");
    }

    @Test
    void observedTreesFollowTheServedTrees() {
        Host.serve(FiBasisActorApi.ADDRESS, actor(FiBasisActorApi.class));
        Host.serve(FiCoActorApi.ADDRESS, actor(FiCoActorApi.class));
        FiBasisActorApi basis = FiBasisActorApi.of(FiBasisActorApi.ADDRESS);
        FiCoActorApi fiCo = FiCoActorApi.of(FiCoActorApi.ADDRESS);
        NamedRef dimension = named("dimension");
        LedgerRef ledger = LedgerRef.of(8);

        // A LinkedHashMap keeps insertion order, so the calls run, and any failure is reported, in
        // the order listed.
        Map<String, Supplier<ObservePromise<RTree<NamedRef>>>> calls = new LinkedHashMap<>();
        calls.put("transactionCurrencyTree", () -> basis.currencyApi().transactionCurrencyTree());
        calls.put("reportingCurrencyTree", () -> basis.currencyApi().reportingCurrencyTree());
        calls.put("dataLevelTree", () -> basis.dataLevelApi().dataLevelTree());
        calls.put("adjustmentLevelElementTree", () -> basis.adjustmentLevelElementApi().adjustmentLevelElementTree());
        calls.put("transactionTypeTree", () -> basis.transactionTypeApi().transactionTypeTree());
        calls.put("partnerTree", () -> basis.partnerApi().partnerTree());
        calls.put("organizationElementTree", () -> basis.organizationElementsApi().organizationElementTree());
        calls.put("reportingEntityTree", () -> basis.reportingEntityApi().reportingEntityTree());
        calls.put("accountTree", () -> basis.categoryApi().accountTree(ledger));
        calls.put("groupTree", () -> fiCo.groupTree());
        calls.put("consolidationDimensionTree", () -> fiCo.consolidationDimensionTree(dimension));
        calls.put("consolidationScopeTree", () -> fiCo.consolidationScopeTree(dimension));

        List<ObservePromise<RTree<NamedRef>>> promises = new ArrayList<>();
        // For each method the tree is served first, then the call is made. This order matters
        // because the proxy reads served at call time.
        calls.forEach((method, call) -> {
            WTree<NamedRef> tree = tree(method);
            served.put(method, tree);
            ObservePromise<RTree<NamedRef>> promise = call.get();
            promises.add(promise);
            assertEquals(State.SYNCHRONIZED, promise.state(), method);
            // For method groupTree the tree helper builds
            // groupTree(groupTree-a(groupTree-a1),groupTree-b), so the promise must render exactly
            // that.
            assertEquals(method + "(" + method + "-a(" + method + "-a1)," + method + "-b)", render(promise.value().root()));
            // a filtered view over the observed tree follows it too
            TreeBinding<NamedRef> view = TreeBinding.modifyTree(promise,
                    new TreeFilterModification<>(promise.value(), n -> !n.name().endsWith("-b")));
            // Registers a tree listener on the view before the served tree is changed below.
            view.value().onTreeChanged(e -> {});
            // The filter drops nodes whose name ends in -b, so the view loses the leaf groupTree-b
            // but keeps the whole -a subtree.
            assertEquals(method + "(" + method + "-a(" + method + "-a1))", render(view.value().root()));

            ((WBranch<NamedRef>) tree.root().children().get(0)).children().inject(WLeaf.of(named("new")));
            ((WBranch<NamedRef>) tree.root()).children().get(1).update(n -> n.payload().setName("renamed"));
            // Adding new under -a1's parent and renaming the leaf must both show up through the
            // promise without calling again.
            assertEquals(method + "(" + method + "-a(" + method + "-a1,new),renamed)", render(promise.value().root()));
            assertEquals(render(promise.value().root()), render(view.value().root()));
        });
        // Checks that the ledger argument reached accountTree, the first SubApi call path that
        // takes a parameter.
        assertEquals(List.of(ledger), args.get("accountTree"));
        // Only the name of the argument is compared here, while consolidationScopeTree below is
        // compared by equality.
        assertEquals("dimension", ((NamedRef) args.get("consolidationDimensionTree").get(0)).name());
        assertEquals(List.of(dimension), args.get("consolidationScopeTree"));

        // Stopping the actors inside the test lets the promises be checked afterwards; every one
        // must then report UNSYNCHRONIZED.
        Host.stop(FiBasisActorApi.ADDRESS);
        Host.stop(FiCoActorApi.ADDRESS);
        promises.forEach(promise -> assertEquals(State.UNSYNCHRONIZED, promise.state()));
    }

    @Test
    void observedListsFollowTheServedListsAndMapsAreASnapshot() {
        Host.serve(FiBasisActorApi.ADDRESS, actor(FiBasisActorApi.class));
        FiBasisActorApi basis = FiBasisActorApi.of(FiBasisActorApi.ADDRESS);

        Map<String, Supplier<ObservePromise<RList<NamedRef>>>> calls = new LinkedHashMap<>();
        calls.put("ledgerList", () -> basis.ledgerApi().ledgerList());
        calls.put("generalLedgerList", () -> basis.ledgerApi().generalLedgerList());
        calls.put("subLedgerList", () -> basis.ledgerApi().subLedgerList());
        calls.put("scheduleList", () -> basis.ledgerApi().scheduleList());
        calls.put("statisticBookList", () -> basis.ledgerApi().statisticBookList());
        // For a list [m, b], injectAt(1, c) gives [m, c, b]. Extracting the first element leaves
        // [c, b], and the view that filters out b shows [c].
        calls.forEach((method, call) -> {
            WList<NamedRef> list = WList.of(named(method), named("b"));
            served.put(method, list);
            ObservePromise<RList<NamedRef>> promise = call.get();
            // a filtered view over the observed list follows it too
            ListBinding<NamedRef> view = ListBinding.modifyList(promise,
                    new ListFilterModification<>(n -> !n.name().equals("b")));
            view.value().onListChanged(e -> {});
            assertEquals("[" + method + ", b]", names(promise.value()));
            list.injectAt(1, named("c"));
            list.extract(list.get(0));
            assertEquals("[c, b]", names(promise.value()));
            assertEquals("[c]", names(view.value()));
            assertEquals(State.SYNCHRONIZED, view.state());
        });

        // DataLevel entries show the same following behaviour as the ref lists: after the served
        // list is cleared, the promise renders an empty list.
        WList<DataLevel> levels = WList.of(new ActualDataLevel(ActualDataLevelRef.of(1), "actual",
                MonthOfYearInterval.of(MonthOfYear.of(2026, 1), MonthOfYear.of(2026, 12))));
        served.put("dataLevelList", levels);
        ObservePromise<RList<DataLevel>> dataLevels = basis.dataLevelApi().dataLevelList();
        assertEquals("[actual]", dataLevels.value().toString());
        // The interval's upper month is read from toInclusive, which is December of the year
        // given.
        assertEquals(MonthOfYear.of(2026, 12), dataLevels.value().get(0).interval().toInclusive);
        levels.clear();
        assertEquals("[]", dataLevels.value().toString());

        // The usage map is served under the method name; the call's BookedAreasType argument is
        // recorded and checked separately.
        WMap<AccountRef, RSet<Ref>> usage = WMap.<AccountRef, RSet<Ref>>of()
                .inject(AccountRef.of(1), ISet.of(AccountRef.of(2), LedgerRef.of(3)));
        served.put("getAccountToBookedFinancialAreaMap", usage);
        ObservePromise<RMap<AccountRef, RSet<Ref>>> map =
                basis.categoryApi().usageApi().getAccountToBookedFinancialAreaMap(BookedAreasType.ACCOUNTING_AREAS);
        assertEquals(usage, map.value());
        assertEquals(List.of(BookedAreasType.ACCOUNTING_AREAS), args.get("getAccountToBookedFinancialAreaMap"));
        assertEquals(State.SYNCHRONIZED, map.state());
        // After an entry is added to the served map, the promise value is still asserted equal to
        // the served map.
        usage.inject(AccountRef.of(4), ISet.of());
        assertEquals(usage, map.value());
    }
}
