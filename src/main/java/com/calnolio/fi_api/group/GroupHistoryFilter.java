/*
 * Narrows a GroupHistory to selected consolidation units according to retrieval options. In ALL
 * mode, filter returns the held history unchanged. Otherwise it passes each scope's unit histories
 * through filterScope, which adds the kept scopes to a shared builder. It then builds a new
 * GroupHistory from them together with the unchanged dimension histories and lookup maps.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.NoSuperJavaEnhancement;

import org.jetbrains.annotations.NotNull;

@NoSuperJavaEnhancement(componentIds = "objectbase")
@EnhancedBySuperJava
public final class GroupHistoryFilter {

  @NotNull
  private final GroupHistory history;

  public GroupHistoryFilter(@NotNull GroupHistory history) {
    this.history = history;
  }

  /**
   * Example: with INDIVIDUAL and refs {u1}, a scope holding u1 and u2 keeps only u1, and a scope
   * holding only u3 disappears; with EXCLUDE and {u1}, the first scope keeps u2 and the second
   * keeps u3.
   */
  public GroupHistory filter(@NotNull GroupHistoryRetrievalOptions options) {
    // In ALL mode the unit set is ignored and the same instance is returned, not a new one.
    if (options.getFilterMode() == GroupHistoryRetrievalOptions.FilterMode.ALL) {
      return history;
    }

    IMapBuilder<ConsolidationScopeRef, ConsolidationScopeHistory> modifiedConsolidationScopeHistories = IMapBuilder
        .of();

    for (RMap.Entry<ConsolidationScopeRef, ConsolidationScopeHistory> consolidationScopeHistoryEntry : history.consolidationScopeHistories) {
      ConsolidationScopeRef ref = consolidationScopeHistoryEntry.key();
      ConsolidationScopeHistory value = consolidationScopeHistoryEntry.value();

      filterScope(ref, value.consolidationUnitHistories, modifiedConsolidationScopeHistories, options);
    }

    return new GroupHistory(
        modifiedConsolidationScopeHistories.build(),
        history.consolidationDimensionHistories,
        history.mappings.scopeToDefaultConsolidationUnit,
        history.mappings.consolidationUnitToConsolidationDimensionElementMap,
        history.mappings.consolidationDimensionElementToConsolidationUnitMap);
  }

  /**
   * Keeps a unit when INDIVIDUAL mode lists it or EXCLUDE mode does not list it. The resulting
   * scope history is added to the builder only when at least one unit is kept, so scopes left
   * empty are dropped from the result.
   */
  private void filterScope(ConsolidationScopeRef ref,
      IMap<ConsolidationUnitRef, ConsolidationUnitHistory> consolidationUnitHistories,
      IMapBuilder<ConsolidationScopeRef, ConsolidationScopeHistory> histories,
      GroupHistoryRetrievalOptions options) {

    boolean modified = false;
    WMap<ConsolidationUnitRef, ConsolidationUnitHistory> modifiedHistories = WMap.of();

    for (RMap.Entry<ConsolidationUnitRef, ConsolidationUnitHistory> consolidationUnitHistoryEntry : consolidationUnitHistories) {
      if (options.getFilterMode() == GroupHistoryRetrievalOptions.FilterMode.INDIVIDUAL
          && options.getConsolidationUnitRefs().contains(consolidationUnitHistoryEntry.key())) {
        modifiedHistories.inject(consolidationUnitHistoryEntry.key(),
            consolidationUnitHistoryEntry.value());
        modified = true;
      } else if (options.getFilterMode() == GroupHistoryRetrievalOptions.FilterMode.EXCLUDE
          && !options.getConsolidationUnitRefs().contains(consolidationUnitHistoryEntry.key())) {
        modifiedHistories.inject(consolidationUnitHistoryEntry.key(),
            consolidationUnitHistoryEntry.value());
        modified = true;
      }
    }

    if (modified) {
      ConsolidationScopeHistory filteredConsolidationScopeHistory = new ConsolidationScopeHistory(ref,
          IMap.ofAll(modifiedHistories));
      histories.inject(filteredConsolidationScopeHistory.consolidationScopeRef, filteredConsolidationScopeHistory);
    }
  }
}
