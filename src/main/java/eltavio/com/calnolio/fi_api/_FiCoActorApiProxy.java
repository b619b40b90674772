/*
 * Implements FiCoActorApi as a client-side proxy in which every method forwards to a remote actor
 * instead of computing anything locally. Request-reply methods pass call() a fixed operation-id
 * string, a lambda that writes the arguments, and a lambda that decodes the reply; they return a
 * Promise that completes later. The tree methods instead go through registerObservableTree,
 * building ObserveCallParameters from the inherited targetAddress and an id made by
 * createOperationId. They return an ObservePromise of a NamedRef tree. Each method carries its own
 * id string, and that string is also what tells overloads apart.
 */
package eltavio.com.calnolio.fi_api;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.actor.underthehood.AbstractActorApiProxy;
import com.calnolio.actor.underthehood.ObserveCallParameters;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.fi_api.FiCoActorApi;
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

@GeneratedBySuperJava
final public class _FiCoActorApiProxy extends AbstractActorApiProxy
    implements FiCoActorApi {

  /**
   * The ref is written as the only argument, and the reply is decoded as a Group. The caller
   * receives it through the Promise, not as a direct return value.
   */
  @Override
  public Promise<Group> lookupGroup(GroupRef groupRef) {
    return
        call(
            "779,5038/106",
            argsWriter -> argsWriter.writeBeamable(groupRef),
            returnValueReader -> returnValueReader
                .readBeamable(Group.class));
  }

  @Override
  public Promise<ConsolidationUnit> lookupConsolidationUnit(
      ConsolidationUnitRef consolidationUnitRef) {
    return
        call(
            "779,5038/107",
            argsWriter -> argsWriter.writeBeamable(consolidationUnitRef),
            returnValueReader -> returnValueReader
                .readBeamable(ConsolidationUnit.class));
  }

  /**
   * Arguments go onto the stream one after another in the order written, group first, then data
   * level. Swapping these two writes changes what is sent.
   */
  @Override
  public Promise<GroupHistory> groupHistory(GroupRef groupRef,
      DataLevelRef dataLevelRef) {
    return
        call(
            "779,5038/110",
            argsWriter -> {
              argsWriter.writeBeamable(groupRef);
              argsWriter.writeBeamable(dataLevelRef);
            },
            returnValueReader -> returnValueReader
                .readBeamable(GroupHistory.class));
  }

  /**
   * This overload bundles its inputs into one options object. It uses a different id string from
   * the two-argument form, which is how the two groupHistory variants are distinguished.
   */
  @Override
  public Promise<GroupHistory> groupHistory(
      GroupHistoryRetrievalOptions groupHistoryRetrievalOptions) {
    return call(
        "779,5038/114",
        argsWriter -> argsWriter.writeBeamable(groupHistoryRetrievalOptions),
        returnValueReader -> returnValueReader
            .readBeamable(GroupHistory.class)
    );
  }

  @Override
  public Promise<DirectConsolidationScopeHistory> directConsolidationScopeHistory(
      GroupRef groupRef, DataLevelRef dataLevelRef) {
    return call(
        "779,5038/120",
        argsWriter -> {
          argsWriter.writeBeamable(groupRef);
          argsWriter.writeBeamable(dataLevelRef);
        },
        returnValueReader -> returnValueReader.readBeamable(
            DirectConsolidationScopeHistory.class)
    );
  }

  /**
   * This is the options-object variant of directConsolidationScopeHistory, and it likewise has its
   * own id, separate from the two-argument form above.
   */
  @Override
  public Promise<DirectConsolidationScopeHistory> directConsolidationScopeHistory(
      GroupHistoryRetrievalOptions retrievalOptions) {
    return call(
        "779,5038/121",
        argsWriter -> argsWriter.writeBeamable(retrievalOptions),
        returnValueReader -> returnValueReader.readBeamable(
            DirectConsolidationScopeHistory.class)
    );
  }

  /**
   * Registers an observation rather than making a one-shot call. The argument writer is empty
   * because a group tree needs no input, and the tree reader decodes each node as a NamedRef.
   */
  @Override
  public ObservePromise<RTree<NamedRef>> groupTree() {
    return registerObservableTree(
        new ObserveCallParameters(
            targetAddress,
            createOperationId("779,5038/111"),
            argsWriter -> {}
        ),
        treeReader -> treeReader.readBeamable(NamedRef.class)
    );
  }

  @Override
  public ObservePromise<RTree<NamedRef>> consolidationDimensionTree(
      NamedRef engagementTypeRef) {
    // Follows the same pattern as groupTree, but sends the engagement type ref as the single
    // argument. consolidationScopeTree below differs from this method only in its id string.
    return registerObservableTree(
        new ObserveCallParameters(
            targetAddress,
            createOperationId("779,5038/112"),
            argsWriter -> argsWriter.writeBeamable(engagementTypeRef)
        ),
        treeReader -> treeReader.readBeamable(NamedRef.class)
    );
  }

  @Override
  public ObservePromise<RTree<NamedRef>> consolidationScopeTree(
      NamedRef engagementTypeRef) {
    return registerObservableTree(
        new ObserveCallParameters(
            targetAddress,
            createOperationId("779,5038/115"),
            argsWriter -> argsWriter.writeBeamable(engagementTypeRef)
        ),
        treeReader -> treeReader.readBeamable(NamedRef.class)
    );
  }

  /**
   * The reply reader is given the raw IListSet class plus an element reader. The element type is
   * not carried by the class literal, so each element is decoded explicitly as a
   * ConsolidationScope.
   */
  @Override
  public @NotNull Promise<IListSet<ConsolidationScope>> consolidationScopeListSet(
      ConsolidationScopeRetrievalOptions retrievalOptions) {
    return call(
        "779,5038/116",
        argsWriter -> argsWriter.writeBeamable(retrievalOptions),
        returnValueReader -> returnValueReader.readBeamable(
            IListSet.class,
            listSetValue -> listSetValue
                .readBeamable(ConsolidationScope.class)
        )
    );
  }

  @Override
  public Promise<ConsolidationScope> lookupConsolidationScope(
      ConsolidationScopeRef consolidationScopeRef) {
    return call(
        "779,5038/117",
        argsWriter -> argsWriter.writeBeamable(consolidationScopeRef),
        returnValueReader -> returnValueReader.readBeamable(
            ConsolidationScope.class)
    );
  }

  @Override
  public Promise<IList<ConsolidationUnit>> lookupConsolidationUnits(
      ConsolidationScopeRef consolidationScopeRef) {
    // As with the list set above, the IList class and a per-element reader decode the reply into
    // ConsolidationUnit entries.
    return call(
        "779,5038/118",
        argsWriter -> argsWriter.writeBeamable(consolidationScopeRef),
        returnValueReader -> returnValueReader.readBeamable(
            IList.class,
            listValue -> listValue.readBeamable(ConsolidationUnit.class)
        )
    );
  }

  @Override
  public Promise<ConsolidationUnitGroup> lookupConsolidationUnitGroup(
      ConsolidationUnitGroupRef consolidationUnitGroupRef) {
    return call(
        "779,5038/119",
        argsWriter -> argsWriter.writeBeamable(consolidationUnitGroupRef),
        returnValueReader -> returnValueReader.readBeamable(
            ConsolidationUnitGroup.class)
    );
  }

  @Override
  public Promise<HistoricalExchangeRates> historicalExchangeRates(
      GroupRef groupRef, DataLevelRef dataLevelRef,
      MonthOfYearInterval monthOfYearInterval) {

    // Three arguments are written in order: group, data level, then the month interval. The
    // interval is written as a beamable, just like the refs.
    return call(
        "779,5038/130",
        argsWriter -> {
          argsWriter.writeBeamable(groupRef);
          argsWriter.writeBeamable(dataLevelRef);
          argsWriter.writeBeamable(monthOfYearInterval);
        },
        returnValueReader -> returnValueReader.readBeamable(
            HistoricalExchangeRates.class)
    );
  }

  @Override
  public Promise<IMap<ConsolidationUnitRef, MonthOfYear>> firstPeriodsOfInclusion(
      GroupRef groupRef, DataLevelRef dataLevelRef,
      IList<ConsolidationUnitRef> consolidationUnitRefs) {

    // The unit list is written with a per-element writer lambda whose parameters are named
    // keyWriter and key but receive the list's elements. The map reply takes two readers: the
    // first decodes each key as a ConsolidationUnitRef, and the second decodes each value as a
    // MonthOfYear. That value is read as a particle described by MonthOfYear.BEAM_INFO rather than
    // by class.
    return call(
        "779,5038/131",
        argsWriter -> {
          argsWriter.writeBeamable(groupRef);
          argsWriter.writeBeamable(dataLevelRef);
          argsWriter.writeBeamable(consolidationUnitRefs,
              (keyWriter, key) -> keyWriter.writeBeamable(key));
        },
        returnValueReader -> returnValueReader.readBeamable(
            IMap.class,
            valueReader -> valueReader.readBeamable(ConsolidationUnitRef.class),
            valueReader -> valueReader.readBeamableParticle(
                MonthOfYear.BEAM_INFO)
        )
    );
  }

  //region --- Construction

  public _FiCoActorApiProxy(ActorAddress targetAddress) {
    // Stores the target address in the superclass. The observe methods read it back through the
    // inherited targetAddress field when they build their call parameters.
    super(targetAddress);
  }

  //endregion

}
