/*
 * Declares the consolidation actor API, reached at its own fixed address. Numbered query
 * operations look up groups, consolidation units, unit groups and scopes. Others return group and
 * direct-scope histories per data level, historical exchange rates and each unit's first period of
 * inclusion. Numbered observe operations deliver trees of named references through an
 * ObservePromise, while queries return a plain Promise. As with FiBasisActorApi, of passes the
 * address, this class and the generated proxy constructor to ActorApi.getOrCreateApi.
 */
package com.calnolio.fi_api;

import eltavio.com.calnolio.fi_api._FiCoActorApiProxy;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.annotation.ActorApiId;
import com.calnolio.actor.annotation.Observe;
import com.calnolio.actor.annotation.Query;
import com.calnolio.actor.api.ActorApi;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.currency.HistoricalExchangeRates;
import com.calnolio.fi_api.datalevel.DataLevelRef;
import com.calnolio.fi_api.group.ConsolidationScope;
import com.calnolio.fi_api.group.ConsolidationScopeRef;
import com.calnolio.fi_api.group.ConsolidationScopeRetrievalOptions;
import com.calnolio.fi_api.group.ConsolidationUnit;
import com.calnolio.fi_api.group.ConsolidationUnitGroup;
import com.calnolio.fi_api.group.ConsolidationUnitGroupRef;
import com.calnolio.fi_api.group.ConsolidationUnitRef;
import com.calnolio.fi_api.group.DirectConsolidationScopeHistory;
import com.calnolio.fi_api.group.Group;
import com.calnolio.fi_api.group.GroupHistory;
import com.calnolio.fi_api.group.GroupHistoryRetrievalOptions;
import com.calnolio.fi_api.group.GroupRef;

import org.jetbrains.annotations.NotNull;

@ActorApiId(vendorId = 779, classId = 5038)
@EnhancedBySuperJava
public interface FiCoActorApi extends ActorApi {
    /**
     * Fixed address of this actor, separate from FiBasisActorApi.ADDRESS.
     */
    ActorAddress ADDRESS = ActorAddress.of(new int[]{4882});
    /**
     * Each operation is identified by its annotation number, not its method name.
     */
    @Query(106) Promise<Group> lookupGroup(final GroupRef groupRef);
    @Query(107) Promise<ConsolidationUnit> lookupConsolidationUnit(final ConsolidationUnitRef unitRef);
    /**
     * Takes the group and data level directly. The next overload takes a
     * GroupHistoryRetrievalOptions object instead, under its own query number, so the two are
     * separate operations.
     */
    @Query(110) Promise<GroupHistory> groupHistory(final GroupRef groupRef, final DataLevelRef dataLevelRef);
    @Query(114) Promise<GroupHistory> groupHistory(final GroupHistoryRetrievalOptions options);
    /**
     * Same pairing as groupHistory: one form takes group and data level, the other takes retrieval
     * options, and each has a distinct number.
     */
    @Query(120) Promise<DirectConsolidationScopeHistory> directConsolidationScopeHistory(final GroupRef groupRef, final DataLevelRef dataLevelRef);
    @Query(121) Promise<DirectConsolidationScopeHistory> directConsolidationScopeHistory(final GroupHistoryRetrievalOptions options);
    @Observe(111) @NotNull ObservePromise<RTree<NamedRef>> groupTree();
    @Observe(112) @NotNull ObservePromise<RTree<NamedRef>> consolidationDimensionTree(final NamedRef dimension);
    @Observe(115) @NotNull ObservePromise<RTree<NamedRef>> consolidationScopeTree(@NotNull final NamedRef constantUnit);
    /**
     * Returns all scopes selected by the options as one IListSet. lookupConsolidationScope instead
     * resolves a single scope reference.
     */
    @Query(116) @NotNull Promise<IListSet<ConsolidationScope>> consolidationScopeListSet(@NotNull final ConsolidationScopeRetrievalOptions options);
    @Query(117) Promise<ConsolidationScope> lookupConsolidationScope(@NotNull final ConsolidationScopeRef scopeRef);
    @Query(118) Promise<IList<ConsolidationUnit>> lookupConsolidationUnits(final ConsolidationScopeRef scopeRef);
    @Query(119) Promise<ConsolidationUnitGroup> lookupConsolidationUnitGroup(@NotNull final ConsolidationUnitGroupRef groupRef);
    /**
     * Rates are requested for one group at one data level over a month interval.
     */
    @Query(130) Promise<HistoricalExchangeRates> historicalExchangeRates(final GroupRef groupRef, final DataLevelRef dataLevelRef, final MonthOfYearInterval interval);
    /**
     * The reply maps each given unit reference to a MonthOfYear. The units are passed as an IList
     * of references.
     */
    @Query(131) Promise<IMap<ConsolidationUnitRef, MonthOfYear>> firstPeriodsOfInclusion(final GroupRef groupRef, final DataLevelRef dataLevelRef, final IList<ConsolidationUnitRef> unitRefs);

    @GeneratedBySuperJava
    static FiCoActorApi of(final ActorAddress address) {
        return ActorApi.getOrCreateApi(address, FiCoActorApi.class, _FiCoActorApiProxy::new);
    }
}
