/*
 * Checks how GroupHistoryFilter and DirectConsolidationScopeHistoryFilter narrow scope histories
 * to the units named by the retrieval options. It also checks GroupHistory's lookups and the
 * defaults and setters of the option builders. In the fixture, scope S1 holds units U1, U2 and U3
 * and scope S2 holds only U3. Every unit history has one FULL change in January 2020. units()
 * flattens a scope map into sorted oids for comparison with Map.of, asserting along the way that
 * each key matches the ref inside its value.
 */
package com.calnolio.fi_api.group;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.fi_api.accountinginfo.AccountingInfoChange;
import com.calnolio.fi_api.accountinginfo.AccountingMethod;
import com.calnolio.fi_api.datalevel.ActualDataLevelRef;
import com.calnolio.fi_api.group.GroupHistoryRetrievalOptions.FilterMode;
import com.calnolio.fi_api.group.GroupHistoryRetrievalOptions.GroupHistoryRetrievalOptionsBuilder;
import com.calnolio.fi_api.period.Moment;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/** Group histories narrowed to chosen units, their lookups and the retrieval options. */
class GroupHistoryFilterTest {

  static final ConsolidationScopeRef S1 = ConsolidationScopeRef.of(1);
  static final ConsolidationScopeRef S2 = ConsolidationScopeRef.of(2);
  static final ConsolidationUnitRef U1 = ConsolidationUnitRef.of(11);
  static final ConsolidationUnitRef U2 = ConsolidationUnitRef.of(12);
  static final ConsolidationUnitRef U3 = ConsolidationUnitRef.of(13);
  static final ConsolidationDimensionElementRef E1 = ConsolidationDimensionElementRef.of(21);

  /**
   * Takes alternating key and value arguments. The casts are unchecked, so a wrong type shows up
   * only when an entry is used, and an odd count throws at keyValue[i + 1].
   */
  static <K, V> IMap<K, V> map(Object... keyValue) {
    IMapBuilder<K, V> builder = IMapBuilder.of();
    for (int i = 0; i < keyValue.length; i += 2) {
      builder.inject((K) keyValue[i], (V) keyValue[i + 1]);
    }
    return builder.build();
  }

  static ConsolidationUnitHistory unitHistory(ConsolidationUnitRef unit) {
    // Every unit gets the same single change, so two unit histories differ only in their unit ref.
    return ConsolidationUnitHistory.of(unit, IList.of(AccountingInfoChange.of(
        ConsolidationUnitHistoryTest.month(1), Moment.START_OF_PERIOD,
        ConsolidationUnitHistoryTest.info(AccountingMethod.FULL, 1.0))));
  }

  static ConsolidationScopeHistory scope(ConsolidationScopeRef scope, ConsolidationUnitRef... units) {
    IMapBuilder<ConsolidationUnitRef, ConsolidationUnitHistory> histories = IMapBuilder.of();
    for (ConsolidationUnitRef unit : units) {
      histories.inject(unit, unitHistory(unit));
    }
    return new ConsolidationScopeHistory(scope, histories.build());
  }

  static final IMap<ConsolidationScopeRef, ConsolidationScopeHistory> SCOPES =
      map(S1, scope(S1, U1, U2, U3), S2, scope(S2, U3));
  /**
   * S1 and S2 default to U1 and U3, U2 has element E1, and E1 resolves to U2 in S1 while S2 has no
   * elements. The lookups at 421 to 424 confirm these roles.
   */
  static final GroupHistory HISTORY = new GroupHistory(SCOPES, IMap.of(), map(S1, U1, S2, U3), map(U2, E1),
      map(S1, map(E1, U2), S2, IMap.of()));

  static GroupHistoryRetrievalOptions options(FilterMode mode, ConsolidationUnitRef... units) {
    // The data level and group stay fixed, so two options differ only in filter mode and unit set.
    return new GroupHistoryRetrievalOptionsBuilder().dataLevelRef(ActualDataLevelRef.of(1)).groupRef(GroupRef.of(2))
        .filterMode(mode).consolidationUnitRefs(IList.ofAll(List.of(units))).build();
  }

  /** scope oid -> unit oids, for comparing. */
  static Map<Long, Set<Long>> units(IMap<ConsolidationScopeRef, ConsolidationScopeHistory> scopes) {
    Map<Long, Set<Long>> out = new TreeMap<>();
    for (RMap.Entry<ConsolidationScopeRef, ConsolidationScopeHistory> scope : scopes) {
      // A filter that rekeyed an entry to another scope would fail here.
      assertEquals(scope.key(), scope.value().consolidationScopeRef);
      Set<Long> units = new TreeSet<>();
      for (RMap.Entry<ConsolidationUnitRef, ConsolidationUnitHistory> unit : scope.value().consolidationUnitHistories) {
        // investmentRef is the unit ref the history was built with, and it must match the key the
        // history is stored under.
        assertEquals(unit.key(), unit.value().investmentRef);
        units.add(unit.key().oid);
      }
      out.put(scope.key().oid, units);
    }
    return out;
  }

  @Test
  void filterKeepsTheChosenUnitsAndDropsEmptyScopes() {
    GroupHistoryFilter filter = new GroupHistoryFilter(HISTORY);
    // ALL returns the very same instance, not a copy, whatever units are given.
    assertSame(HISTORY, filter.filter(options(FilterMode.ALL, U1)));
    GroupHistory individual = filter.filter(options(FilterMode.INDIVIDUAL, U2));
    // INDIVIDUAL U2 keeps only U2 in S1. S2 has no U2, so the whole scope is dropped rather than
    // kept empty.
    assertEquals(Map.of(1L, Set.of(12L)), units(individual.consolidationScopeHistories));
    // EXCLUDE U3 removes U3 from both scopes. That leaves S2 empty, so S2 is dropped.
    assertEquals(Map.of(1L, Set.of(11L, 12L)), units(filter.filter(options(FilterMode.EXCLUDE, U3)).consolidationScopeHistories));
    // INDIVIDUAL with no units keeps nothing, while EXCLUDE with no units on the next line keeps
    // everything.
    assertEquals(Map.of(), units(filter.filter(options(FilterMode.INDIVIDUAL)).consolidationScopeHistories));
    assertEquals(Map.of(1L, Set.of(11L, 12L, 13L), 2L, Set.of(13L)),
        units(filter.filter(options(FilterMode.EXCLUDE)).consolidationScopeHistories));
    // the lookups pass through unfiltered
    assertEquals(U3, individual.getDefaultConsolidationUnit(S2));
    assertEquals(E1, individual.getDimensionElementRef(U2));
  }

  @Test
  void directScopeHistoryFilterFollowsTheSameRules() {
    DirectConsolidationScopeHistory direct = new DirectConsolidationScopeHistory(SCOPES);
    DirectConsolidationScopeHistoryFilter filter = new DirectConsolidationScopeHistoryFilter(direct);
    // The direct filter also hands back the same instance for ALL.
    assertSame(direct, filter.filter(options(FilterMode.ALL)));
    // INDIVIDUAL U3 keeps U3 in both scopes, since it belongs to both.
    assertEquals(Map.of(1L, Set.of(13L), 2L, Set.of(13L)),
        units(filter.filter(options(FilterMode.INDIVIDUAL, U3)).consolidationScopeHistories));
    // Excluding U1 and U3 leaves U2 in S1 and empties S2, which is then dropped.
    assertEquals(Map.of(1L, Set.of(12L)), units(filter.filter(options(FilterMode.EXCLUDE, U1, U3)).consolidationScopeHistories));
  }

  @Test
  void keptUnitsKeepTheirOwnKeysWhenTheirHistoriesShareAnInvestment() {
    // Both U1 and U2 map to histories whose investment is U3. Only selecting by map key keeps them
    // both, so units() is not used here.
    IMap<ConsolidationScopeRef, ConsolidationScopeHistory> shared =
        map(S1, new ConsolidationScopeHistory(S1, map(U1, unitHistory(U3), U2, unitHistory(U3))));
    GroupHistory history = new GroupHistory(shared, IMap.of(), IMap.of(), IMap.of(), IMap.of());
    // EXCLUDE U3 must keep both entries, because U3 is not a key. INDIVIDUAL U1, U2 must keep both
    // as well.
    for (IMap<ConsolidationScopeRef, ConsolidationScopeHistory> kept : List.of(
        new GroupHistoryFilter(history).filter(options(FilterMode.EXCLUDE, U3)).consolidationScopeHistories,
        new DirectConsolidationScopeHistoryFilter(new DirectConsolidationScopeHistory(shared))
            .filter(options(FilterMode.INDIVIDUAL, U1, U2)).consolidationScopeHistories)) {
      assertEquals(2, kept.get(S1).consolidationUnitHistories.size());
      // The value under U2 is still the U3 history, so kept entries are neither rekeyed nor
      // rebuilt.
      assertEquals(unitHistory(U3), kept.get(S1).consolidationUnitHistories.get(U2));
    }
  }

  @Test
  void groupHistoryLookups() {
    assertEquals(E1, HISTORY.getDimensionElementRef(U2));
    assertEquals(U2, HISTORY.getConsolidationUnitRef(S1, E1));
    // S2's element map is empty, so the lookup gives null rather than throwing.
    assertNull(HISTORY.getConsolidationUnitRef(S2, E1));
    assertEquals(U1, HISTORY.getDefaultConsolidationUnit(S1));
  }

  @Test
  void retrievalOptionsBuildersAndDefaults() {
    GroupHistoryRetrievalOptionsBuilder builder = new GroupHistoryRetrievalOptionsBuilder();
    // A builder with nothing set yields mode ALL and no unit refs.
    GroupHistoryRetrievalOptions defaults = builder.build();
    assertEquals(FilterMode.ALL, defaults.getFilterMode());
    assertTrue(defaults.getConsolidationUnitRefs().isEmpty());
    // each setter of unit refs replaces the earlier ones
    builder.consolidationUnitRef(U1).consolidationUnitRefs(IList.ofAll(List.of(U2, U3)));
    // The refs come back as a set, holding only the two from the latest setter.
    ISet<ConsolidationUnitRef> refs = builder.build().getConsolidationUnitRefs();
    assertEquals(2, refs.size());
    assertTrue(refs.contains(U2) && refs.contains(U3));
    // The single-ref setter also replaces the earlier refs, leaving just U1.
    builder.consolidationUnitRef(U1);
    assertEquals(1, builder.build().getConsolidationUnitRefs().size());
    // Unit refs are kept as a set, so the order in which they are given does not affect equality.
    assertEquals(options(FilterMode.EXCLUDE, U1, U2), options(FilterMode.EXCLUDE, U2, U1));

    ConsolidationScopeRetrievalOptions scopeDefaults =
        new ConsolidationScopeRetrievalOptions.ConsolidationScopeRetrievalOptionsBuilder().build();
    // Scope options default to no group ref, mode ALL and no scope refs.
    assertNull(scopeDefaults.getGroupRef());
    assertEquals(ConsolidationScopeRetrievalOptions.FilterMode.ALL, scopeDefaults.getFilterMode());
    assertTrue(scopeDefaults.getConsolidationScopeRefs().isEmpty());
  }
}
