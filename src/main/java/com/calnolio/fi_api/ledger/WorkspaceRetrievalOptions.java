/*
 * Holds an immutable set of options for fetching a workspace: four flags that choose which ledger
 * kinds to include, generic cross product filters, filters keyed by ledger category or by single
 * ledger, and a set of requested ledgers. Instances come from the nested builder, which collects
 * mutable lists and maps and turns them into immutable forms in build(). The builder accepts a
 * category or ledger filter only after the matching include flag is set, so the include calls must
 * come first. $write serializes the value and the reader constructor rebuilds it, both walking the
 * fields in the order registered by the package's agent class.
 */
package com.calnolio.fi_api.ledger;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.set.ISetBuilder;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJavaEnhancement;
import com.calnolio.fi_api.category.Category;
import com.calnolio.fi_api.period.PeriodType;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@NoSuperJavaEnhancement(componentIds = {"objectbase"})
@EnhancedBySuperJava
public final class WorkspaceRetrievalOptions extends FacelessBeamableValue {

    // Class id 779 and type id 4761 are the pair the agent class switches on in load to register
    // this type.
    public static final BeamInfo<WorkspaceRetrievalOptions> BEAM_INFO = BeamInfo.of(WorkspaceRetrievalOptions.class, 779, 4761);

    // Each flag is set from the builder and stays false unless the matching builder method was
    // called.
    private final boolean includeStatisticBooks;
    private final boolean includeSubledgers;
    private final boolean includeGeneralLedgers;
    private final boolean includeSchedules;

    // These filters apply regardless of ledger and are the only ones includeCrossProductFilter
    // consults.
    @NotNull
    private final IList<CrossProductFilter> crossProductFilters;

    // The builder adds a key only once its category is included, and every list it creates holds
    // at least one filter.
    @NotNull
    private final IMap<CrossProductFilterEnum, IList<CrossProductFilter>> crossProductFiltersLedgerCategories;

    // The builder fills this map under the same rule as the category map, checked against the
    // ledger type given when each filter is added.
    @NotNull
    private final IMap<LedgerRef, IList<CrossProductFilter>> crossProductFiltersLedgers;

    // Unlike the other collections this field has no @NotNull; the builder supplies a set built
    // from its includeLedger calls.
    private final ISet<LedgerRef> requestedLedgers;


    @EnhancedBySuperJava
    private WorkspaceRetrievalOptions(
            boolean includeStatisticBooks,
            boolean includeSubledgers,
            boolean includeGeneralLedgers,
            boolean includeSchedules,
            @NotNull IList<CrossProductFilter> crossProductFilters,
            @NotNull IMap<CrossProductFilterEnum, IList<CrossProductFilter>> crossProductFiltersLedgerCategories,
            @NotNull IMap<LedgerRef, IList<CrossProductFilter>> crossProductFiltersLedgers,
            ISet<LedgerRef> requestedLedgers) {
        this.includeStatisticBooks = includeStatisticBooks;
        this.includeSubledgers = includeSubledgers;
        this.includeGeneralLedgers = includeGeneralLedgers;
        this.includeSchedules = includeSchedules;
        this.crossProductFilters = crossProductFilters;
        this.requestedLedgers = requestedLedgers;
        this.crossProductFiltersLedgerCategories = crossProductFiltersLedgerCategories;
        this.crossProductFiltersLedgers = crossProductFiltersLedgers;
        // Validation runs last so that it sees every field assigned; the order of the assignments
        // above it does not matter.
        BEAM_INFO.validate(this);
    }

    // Every flag starts false and every collection starts empty.
    public static WorkspaceRetrievalOptionsBuilder of() {
        return new WorkspaceRetrievalOptionsBuilder();
    }

    public boolean includeSchedules() {
        return includeSchedules;
    }

    public boolean includeStatisticBooks() {
        return includeStatisticBooks;
    }

    public boolean includeSubledgers() {
        return includeSubledgers;
    }

    public boolean includeGeneralLedgers() {
        return includeGeneralLedgers;
    }

    /**
     * Checks whether any of the generic cross product filters matches the given types.
     * This check does not depend on any ledger.
     */
    public boolean includeCrossProductFilter(Category.DataType dataType, Category.DebitCreditType debitCreditType, PeriodType periodType) {
        // Returns true at the first filter that matches, so later filters are not consulted. With
        // no generic filters the result is false; an options value holding only per-ledger filters
        // returns false here for every combination of types.
        for (CrossProductFilter filter : crossProductFilters) {
            if (filter.filter(dataType, debitCreditType, periodType)) {
                return true;
            }
        }
        return false;
    }

    @NotNull
    public IList<CrossProductFilter> getCrossProductFilters() {
        return crossProductFilters;
    }

    @NotNull
    public IMap<CrossProductFilterEnum, IList<CrossProductFilter>> getCrossProductFiltersLedgerCategories() {
        return crossProductFiltersLedgerCategories;
    }

    @NotNull
    public IMap<LedgerRef, IList<CrossProductFilter>> getCrossProductFiltersLedgers() {
        return crossProductFiltersLedgers;
    }

    // True only when all three filter collections are empty; a single generic filter or a single
    // category entry makes it false.
    public boolean areAllCrossProductFiltersEmpty() {
        return getCrossProductFilters().isEmpty() &&
                getCrossProductFiltersLedgerCategories().isEmpty() &&
                getCrossProductFiltersLedgers().isEmpty();
    }


    // Requested ledgers are kept apart from the per-ledger filters, so a ledger can have filters
    // without being requested.
    public ISet<LedgerRef> requestedLedgers() {
        return requestedLedgers;
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    // Rebuilds an instance from serialized data; the reads must follow exactly the order in which
    // $write emits the fields, or values land in the wrong fields.
    @GeneratedBySuperJava
    protected WorkspaceRetrievalOptions(BeamableObjectReader reader) throws IOException {
        super(reader);
        // Positions the reader at the first field; the reads that follow take the remaining fields
        // one after another from that point.
        ValueReader valueReader = reader.position("includeStatisticBooks");
        includeStatisticBooks = valueReader.readBoolean();
        includeSubledgers = valueReader.readBoolean();
        includeGeneralLedgers = valueReader.readBoolean();
        includeSchedules = valueReader.readBoolean();
        crossProductFilters = valueReader.readBeamable(IList.class,
                new GenericReader[]{itemReader -> itemReader.readBeamable(CrossProductFilter.class)});
        // Map keys and values each get their own reader: the first entry of the array reads the
        // key, and the second reads a list of filters.
        crossProductFiltersLedgerCategories = valueReader.readBeamable(IMap.class,
                new GenericReader[]{itemReader -> itemReader.readBeamable(CrossProductFilterEnum.class),
                        itemReader -> itemReader.readBeamable(IList.class,
                                new GenericReader[]{elementReader -> elementReader.readBeamable(CrossProductFilter.class)})});
        crossProductFiltersLedgers = valueReader.readBeamable(IMap.class,
                new GenericReader[]{itemReader -> itemReader.readBeamable(LedgerRef.class),
                        itemReader -> itemReader.readBeamable(IList.class,
                                new GenericReader[]{elementReader -> elementReader.readBeamable(CrossProductFilter.class)})});
        requestedLedgers = valueReader.readBeamable(ISet.class,
                new GenericReader[]{itemReader -> itemReader.readBeamable(LedgerRef.class)});
        // Validates after all eight fields are filled, as the private constructor does at its end.
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(WorkspaceRetrievalOptions options, ValueWriter writer) throws IOException {
        // Writes the four flags and then the four collections in the order the reader constructor
        // takes them; each map writer gets a key writer followed by a value writer.
        writer.writeBoolean(options.includeStatisticBooks).writeBoolean(options.includeSubledgers)
                .writeBoolean(options.includeGeneralLedgers).writeBoolean(options.includeSchedules)
                .writeBeamable(options.crossProductFilters,
                        new GenericWriter[]{(itemWriter, item) -> itemWriter.writeBeamable((Beamable) item)})
                .writeBeamable(options.crossProductFiltersLedgerCategories,
                        new GenericWriter[]{(itemWriter, item) -> itemWriter.writeBeamable((Beamable) item),
                                (itemWriter, item) -> writeCategoryFilters(itemWriter, (IList) item)})
                .writeBeamable(options.crossProductFiltersLedgers,
                        new GenericWriter[]{(itemWriter, item) -> itemWriter.writeBeamable((Beamable) item),
                                (itemWriter, item) -> writeLedgerFilters(itemWriter, (IList) item)})
                .writeBeamable(options.requestedLedgers,
                        new GenericWriter[]{(itemWriter, item) -> itemWriter.writeBeamable((Beamable) item)});
    }

    // Writes one filter list as a map value; writeLedgerFilters below does the same for the ledger
    // map.
    @GeneratedBySuperJava
    private static void writeCategoryFilters(ValueWriter writer, IList list) throws IOException {
        writer.writeBeamable(list, new GenericWriter[]{(itemWriter, item) -> itemWriter.writeBeamable((Beamable) item)});
    }

    @GeneratedBySuperJava
    private static void writeLedgerFilters(ValueWriter writer, IList list) throws IOException {
        writer.writeBeamable(list, new GenericWriter[]{(itemWriter, item) -> itemWriter.writeBeamable((Beamable) item)});
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares runtime classes rather than using instanceof, so only exact
        // WorkspaceRetrievalOptions instances can be equal.
        if (o != null && getClass() == o.getClass()) {
            WorkspaceRetrievalOptions options = (WorkspaceRetrievalOptions) o;
            return includeStatisticBooks == options.includeStatisticBooks
                    && includeSubledgers == options.includeSubledgers
                    && includeGeneralLedgers == options.includeGeneralLedgers
                    && includeSchedules == options.includeSchedules
                    && Objects.equals(crossProductFilters, options.crossProductFilters)
                    && Objects.equals(crossProductFiltersLedgerCategories, options.crossProductFiltersLedgerCategories)
                    && Objects.equals(crossProductFiltersLedgers, options.crossProductFiltersLedgers)
                    && Objects.equals(requestedLedgers, options.requestedLedgers);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal values always get equal
        // hashes.
        return Objects.hash(includeStatisticBooks, includeSubledgers, includeGeneralLedgers, includeSchedules,
                crossProductFilters, crossProductFiltersLedgerCategories, crossProductFiltersLedgers, requestedLedgers);
    }

    // Mutable collector for the options, turned into a WorkspaceRetrievalOptions by build.
    @EnhancedBySuperJava
    public static final class WorkspaceRetrievalOptionsBuilder {

        private boolean includeSubledgers;
        private boolean includeStatisticBooks;
        /**
         * Passed into the includeGeneralLedgers field of the built value.
         */
        private boolean includeMainLedgers;
        private boolean includeSchedules;

        @NotNull
        private final WList<CrossProductFilter> crossProductFilters = WList.of();

        @NotNull
        private final WMap<CrossProductFilterEnum, WList<CrossProductFilter>> crossProductFiltersLedgerCategories = WMap.of();

        @NotNull
        private final WMap<LedgerRef, WList<CrossProductFilter>> crossProductFiltersLedgers = WMap.of();

        private final ISetBuilder<LedgerRef> requestedLedgers = ISetBuilder.of();

        /**
         * Flags can only be switched on; no builder method clears them.
         */
        public @NotNull WorkspaceRetrievalOptionsBuilder includeSchedules() {
            includeSchedules = true;
            return this;
        }

        public @NotNull WorkspaceRetrievalOptionsBuilder includeSubledgers() {
            includeSubledgers = true;
            return this;
        }

        public @NotNull WorkspaceRetrievalOptionsBuilder includeStatisticBooks() {
            includeStatisticBooks = true;
            return this;
        }

        public @NotNull WorkspaceRetrievalOptionsBuilder includeMainLedgers() {
            includeMainLedgers = true;
            return this;
        }

        /**
         * Adds a generic filter; no include flag is checked for it.
         */
        public WorkspaceRetrievalOptionsBuilder includeCrossProductFilter(CrossProductFilter filter) {
            crossProductFilters.inject(filter);
            return this;
        }

        /**
         * The category must already be included: calling includeSchedules() and then this method
         * with SCHEDULES succeeds, while the same call without includeSchedules() throws
         * IllegalStateException.
         */
        public WorkspaceRetrievalOptionsBuilder includeCrossProductFilter(CrossProductFilterEnum cpfe, CrossProductFilter filter) {
            if (isCategoryIncluded(cpfe)) {
                if (crossProductFiltersLedgerCategories.containsKey(cpfe)) {
                    // The key is known to be present here, so the existing list is fetched and the
                    // filter appended to it; two calls for SUB_LEDGERS give one list holding two
                    // filters.
                    crossProductFiltersLedgerCategories.presentReturningValue(cpfe, WList::of).inject(filter);
                } else {
                    // The first filter for a category starts a new one-element list.
                    crossProductFiltersLedgerCategories.inject(cpfe, WList.of(filter));
                }
            } else {
                throw new IllegalStateException("Can't include Filter for not included ledger category");
            }
            return this;
        }

        /**
         * The ledger type is used only to check that its kind is included and is never stored;
         * filters are grouped by ledgerRef alone. The ledger is not checked against the requested
         * ledgers.
         */
        public WorkspaceRetrievalOptionsBuilder includeCrossProductFilter(LedgerRef ledgerRef, Ledger.LedgerType ledgerType, CrossProductFilter filter) {
            if (isLedgerTypeIncluded(ledgerType)) {
                if (crossProductFiltersLedgers.containsKey(ledgerRef)) {
                    crossProductFiltersLedgers.presentReturningValue(ledgerRef, WList::of).inject(filter);
                } else {
                    crossProductFiltersLedgers.inject(ledgerRef, WList.of(filter));
                }
            } else {
                throw new IllegalStateException("Can't include Filter for not included ledger");
            }
            return this;
        }

        /**
         * Requesting a ledger is independent of adding filters for it.
         */
        public @NotNull WorkspaceRetrievalOptionsBuilder includeLedger(LedgerRef ledgerRef) {
            requestedLedgers.inject(ledgerRef);
            return this;
        }

        public @NotNull WorkspaceRetrievalOptions build() {
            // includeMainLedgers fills the includeGeneralLedgers parameter, and the collections
            // are passed as IList, IMap and ISet forms.
            return new WorkspaceRetrievalOptions(
                    includeStatisticBooks,
                    includeSubledgers,
                    includeMainLedgers,
                    includeSchedules,
                    IList.ofAll(crossProductFilters),
                    freezeFilterMap(crossProductFiltersLedgerCategories),
                    freezeFilterMap(crossProductFiltersLedgers),
                    requestedLedgers.build()
            );
        }

        /**
         * Helper method, to "freeze" all lists and the map itself
         */
        private <T, S> IMap<T, IList<S>> freezeFilterMap(WMap<T, WList<S>> filterMap) {
            // Converts each value list to an IList and injects it with its key into a new map
            // builder, then builds the map.
            IMapBuilder<T, IList<S>> frozenMap = IMapBuilder.of();
            filterMap.forEach(entry -> frozenMap.inject(entry.key(), IList.ofAll(entry.value())));

            return frozenMap.build();
        }

        private boolean isCategoryIncluded(@NotNull CrossProductFilterEnum cpfe) {
            switch (cpfe) {
                case SCHEDULES:
                    return includeSchedules;

                case STATISTIC_BOOKS:
                    return includeStatisticBooks;
                case SUB_LEDGERS:
                    return includeSubledgers;
                case GENERAL_LEDGER:
                    return includeMainLedgers;
                // ALL counts as included when any one of the four flags is set; with only
                // includeSubledgers() called, a filter under ALL is accepted.
                case ALL:
                    return includeStatisticBooks || includeSchedules || includeMainLedgers || includeSubledgers;
                // Any other constant counts as not included, so adding a filter for it throws.
                default:
                    return false;
            }
        }

        /**
         * Maps ledger types onto builder flags; STATISTICAL_LEDGER uses the statistic books flag.
         */
        private boolean isLedgerTypeIncluded(@NotNull Ledger.LedgerType ledgerType) {
            switch (ledgerType) {
                case SUBLEDGER:
                    return includeSubledgers;
                case GENERAL_LEDGER:
                    return includeMainLedgers;
                case STATISTICAL_LEDGER:
                    return includeStatisticBooks;
                // Unlisted ledger types are never included, so filters for them are rejected.
                default:
                    return false;
            }
        }

    }

}
