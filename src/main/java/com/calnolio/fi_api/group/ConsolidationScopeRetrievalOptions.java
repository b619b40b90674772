/*
 * Carries the options for retrieving consolidation scope references: an optional group, a filter
 * mode and a set of scope references that the mode is applied with. The public constructor takes a
 * ConsolidationScopeRetrievalOptionsBuilder, whose defaults are no group, FilterMode.ALL and no
 * set; the constructor turns a missing set into an empty one. Nothing in this class applies the
 * filter; it only holds the values. The reader constructor and $write handle the three fields in
 * the same order, and the group is read as nullable.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJavaEnhancement;
import com.calnolio.document.locale.UIText;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Contains additional options for retrieving consolidation scope refs
 */
@NoSuperJavaEnhancement(componentIds = "objectbase")
@EnhancedBySuperJava
public final class ConsolidationScopeRetrievalOptions extends BeamableObject {
    /**
     * Supplies beamId() and validates instances after construction and after reading.
     */
    public static final BeamInfo<ConsolidationScopeRetrievalOptions> BEAM_INFO = BeamInfo.of(ConsolidationScopeRetrievalOptions.class, 779, 5358);

    @SuppressWarnings("SpellCheckingInspection")
    @EnhancedBySuperJava
    public enum FilterMode implements BeamableEnum {
        ALL("All"),
        INDIVIDUAL("Individual"),
        EXCLUDE("Exclude");

        public final String nameEng;

        FilterMode(@UIText(UIText.Language.EN) String nameEng) {
            this.nameEng = nameEng;
        }

        /**
         * Separate from the outer class's BEAM_INFO, so the enum carries its own beam id when
         * written.
         */
        public static final BeamInfo<FilterMode> BEAM_INFO = BeamInfo.ofEnum(FilterMode.class, 779, 5359);

        @GeneratedBySuperJava
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }
    }

    /**
     * The group to retrieve for, or null if no group was set
     */
    @Nullable
    private final GroupRef groupRef;
    /**
     * How the given consolidation scope refs are applied to the results
     */
    @NotNull
    private final FilterMode filterMode;
    /**
     * Consolidation scopes refs that are used to filter over the results
     */
    @NotNull
    private final ISet<ConsolidationScopeRef> consolidationScopeRefs;

    @EnhancedBySuperJava
    public ConsolidationScopeRetrievalOptions(@NotNull ConsolidationScopeRetrievalOptionsBuilder builder) {
        this.groupRef = builder.groupRef;
        this.filterMode = builder.filterMode;
        // A builder that never set the refs yields an empty set instead of null, which keeps the
        // getter's @NotNull promise; filterMode needs no fallback because the builder starts it at
        // ALL.
        this.consolidationScopeRefs = builder.consolidationScopeRefs == null ? ISet.of() : builder.consolidationScopeRefs;
        BEAM_INFO.validate(this);
    }

    @Nullable
    public GroupRef getGroupRef() {
        return groupRef;
    }

    @NotNull
    public FilterMode getFilterMode() {
        return filterMode;
    }

    @NotNull
    public ISet<ConsolidationScopeRef> getConsolidationScopeRefs() {
        return consolidationScopeRefs;
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ConsolidationScopeRetrievalOptions(BeamableObjectReader reader) throws IOException {
        super(reader);
        ValueReader valueReader = reader.position("groupRef");
        // The group can have been written as null, so it is read through readNullable and cast
        // back to GroupRef.
        groupRef = (GroupRef) valueReader.readNullable(elementReader -> elementReader.readBeamable(GroupRef.class));
        // The order group, filter mode, refs must match the writes in $write.
        filterMode = valueReader.readBeamable(FilterMode.class);
        consolidationScopeRefs = valueReader.readBeamable(ISet.class,
                new GenericReader[]{elementReader -> elementReader.readBeamable(ConsolidationScopeRef.class)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ConsolidationScopeRetrievalOptions options, ValueWriter writer) throws IOException {
        // Writes group, filter mode and refs in the order the reader constructor reads them.
        writer.writeBeamable(options.groupRef).writeBeamable(options.filterMode)
                .writeBeamable(options.consolidationScopeRefs,
                new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)});
    }

    /**
     * A builder for {@link ConsolidationScopeRetrievalOptions}
     */
    @SuppressWarnings("UnusedReturnValue")
    @EnhancedBySuperJava
    public static final class ConsolidationScopeRetrievalOptionsBuilder {
        /**
         * Stays null unless groupRef() is called, which gives options with no group.
         */
        @Nullable
        private GroupRef groupRef;
        /**
         * The mode used when filterMode() is never called.
         */
        @NotNull
        private FilterMode filterMode = FilterMode.ALL;
        /**
         * Null until set; the options constructor replaces null with an empty set.
         */
        @Nullable
        private ISet<ConsolidationScopeRef> consolidationScopeRefs;

        /**
         * Sets the group to retrieve for
         */
        @NotNull
        public ConsolidationScopeRetrievalOptionsBuilder groupRef(@NotNull GroupRef groupRef) {
            this.groupRef = groupRef;
            return this;
        }

        /**
         * Sets how the {@link ConsolidationScopeRetrievalOptions#consolidationScopeRefs given refs} are applied; defaults to {@link FilterMode#ALL}
         */
        @NotNull
        public ConsolidationScopeRetrievalOptionsBuilder filterMode(@NotNull FilterMode filterMode) {
            this.filterMode = filterMode;
            return this;
        }

        /**
         * A set of consolidation scope refs that should either be filtered out or should be the only one included
         */
        @NotNull
        public ConsolidationScopeRetrievalOptionsBuilder consolidationScopeRefs(@NotNull ISet<ConsolidationScopeRef> consolidationScopeRefs) {
            // Stores the caller's set reference, so options built afterwards hold that same set
            // object.
            this.consolidationScopeRefs = consolidationScopeRefs;
            return this;
        }

        @NotNull
        public ConsolidationScopeRetrievalOptions build() {
            // Each call makes new options from the builder's current values, so one builder can be
            // reused; later setter calls do not change options already built, since the
            // constructor reads the fields at build time.
            return new ConsolidationScopeRetrievalOptions(this);
        }
    }
}
