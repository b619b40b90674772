/*
 * Builds a copy of a DirectConsolidationScopeHistory that keeps only the consolidation units
 * chosen by GroupHistoryRetrievalOptions. filter returns the wrapped history unchanged for ALL.
 * For any other mode, it runs addFilteredScope on each scope, and every call adds to one shared
 * builder. addFilteredScope copies the kept unit histories into a new scope history and adds it
 * only when at least one unit was kept, so scopes left empty disappear from the result.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.NoSuperJavaEnhancement;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
@NoSuperJavaEnhancement(componentIds = { "objectbase" })
public final class DirectConsolidationScopeHistoryFilter {
  @NotNull
  private final DirectConsolidationScopeHistory history;

  public DirectConsolidationScopeHistoryFilter(@NotNull DirectConsolidationScopeHistory history) {
    this.history = history;
  }

  public DirectConsolidationScopeHistory filter(@NotNull GroupHistoryRetrievalOptions options) {
    if (options.getFilterMode() == GroupHistoryRetrievalOptions.FilterMode.ALL) {
      // ALL returns the same instance, not a copy, so the caller gets the object this filter was
      // built with.
      return this.history;
    }

    // One builder collects the output of every addFilteredScope call below.
    IMapBuilder<ConsolidationScopeRef, ConsolidationScopeHistory> consolidationScopeHistoryIMapBuilder = IMapBuilder.of();

    for (RMap.Entry<ConsolidationScopeRef, ConsolidationScopeHistory> entry: this.history.consolidationScopeHistories) {
      // The scope is passed by its map key, and that key becomes the ref of the rebuilt scope
      // history.
      addFilteredScope(entry.key(), entry.value().consolidationUnitHistories, consolidationScopeHistoryIMapBuilder, options);
    }

    // If no scope keeps any unit, the result wraps an empty map.
    return new DirectConsolidationScopeHistory(consolidationScopeHistoryIMapBuilder.build());
  }

  // INDIVIDUAL keeps units whose ref is in the options' list, and EXCLUDE keeps units whose ref is
  // not. Any other mode keeps none. Kept units keep their unit ref as key.
  private void addFilteredScope(ConsolidationScopeRef scopeRef,
                                IMap<ConsolidationUnitRef, ConsolidationUnitHistory> sourceMap,
                                IMapBuilder<ConsolidationScopeRef, ConsolidationScopeHistory> builder,
                                GroupHistoryRetrievalOptions retrievalOptions) {
    // Records whether any unit was kept, so that empty scopes are not added.
    boolean entriesPresent = false;
    WMap<ConsolidationUnitRef, ConsolidationUnitHistory> consolidationUnitHistories = WMap.of();
    for (RMap.Entry<ConsolidationUnitRef, ConsolidationUnitHistory> consolidationUnitEntry : sourceMap) {
      // Example: if the options list is {U1} and the scope holds U1 and U2, INDIVIDUAL keeps U1
      // and EXCLUDE keeps U2.
      if (retrievalOptions.getFilterMode() == GroupHistoryRetrievalOptions.FilterMode.INDIVIDUAL
        && retrievalOptions.getConsolidationUnitRefs().contains(consolidationUnitEntry.key())) {

        consolidationUnitHistories.inject(consolidationUnitEntry.key(), consolidationUnitEntry.value());
        entriesPresent = true;
      } else if (retrievalOptions.getFilterMode() == GroupHistoryRetrievalOptions.FilterMode.EXCLUDE
        && !retrievalOptions.getConsolidationUnitRefs().contains(consolidationUnitEntry.key())) {

        consolidationUnitHistories.inject(consolidationUnitEntry.key(), consolidationUnitEntry.value());
        entriesPresent = true;
      }
    }
    if (entriesPresent) {
      ConsolidationScopeHistory consolidationScopeHistory =
        new ConsolidationScopeHistory(scopeRef, IMap.ofAll(consolidationUnitHistories));
      // The key is the new history's consolidationScopeRef, which was set to scopeRef, so the
      // output stays keyed by the source map's keys.
      builder.inject(consolidationScopeHistory.consolidationScopeRef, consolidationScopeHistory);
    }
  }
}
