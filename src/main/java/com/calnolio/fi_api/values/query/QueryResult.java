/*
 * Holds a query's output as sub-results keyed by string, each wrapping a list of ValueResponse
 * rows. A new instance starts with an empty map; callers add entries with injectSubResult and read
 * them with containsSubResult and subResult. Both classes can be beamed through the scotty reader
 * and writer. Each reader constructor must read back exactly what its matching $write wrote: the
 * map as string keys with SubQueryResult values, and each SubQueryResult as a list of beamable
 * ValueResponse objects. BEAM_INFO.validate runs at the end of every constructor, after all fields
 * are assigned.
 */
package com.calnolio.fi_api.values.query;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJavaEnhancement;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
@NoSuperJavaEnhancement(componentIds = "objectbase")
public final class QueryResult extends BeamableObject {
    /**
     * The class and the two numbers identify this type's beam id, which beamId() returns; they
     * must stay distinct from the numbers of other beamable types.
     */
    public static final BeamInfo<QueryResult> BEAM_INFO = BeamInfo.of(QueryResult.class, 779, 3944);

    private final WMap<String, SubQueryResult> subResults;

    @EnhancedBySuperJava
    public QueryResult() {
        // Starts empty; sub-results are added only through injectSubResult or come from a beamed
        // map.
        subResults = WMap.of();
        BEAM_INFO.validate(this);
    }

    /**
     * Return sub query result for <code>key</code>
     * @param key the key for the sub query result
     * @return the sub query result
     */
    public SubQueryResult subResult(@NotNull String key) {
        // Performs no presence check itself; containsSubResult tells whether the key was injected.
        return subResults.get(key);
    }

    /**
     * Check if the key exists
     * @param key the key for the sub query result
     * @return <code>true</code> if <code>key</code> exists
     */
    public boolean containsSubResult(@NotNull String key) {
        return subResults.containsKey(key);
    }

    /**
     * Inject sub query result for <code>key</code>
     * @param key the key for the sub query result
     * @param responses the sub query result value responses
     */
    public void injectSubResult(@NotNull String key, IList<ValueResponse> responses) {
        // The only place outside beaming where a SubQueryResult is made, because its constructor
        // is private; the list is stored as given, without a copy here.
        subResults.inject(key, new SubQueryResult(responses));
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected QueryResult(BeamableObjectReader reader) throws IOException {
        super(reader);
        // The reader array is in key-then-value order: string keys, SubQueryResult values. It must
        // stay in step with the writers in $write.
        subResults = reader.position("subResults").readBeamable(WMap.class,
                new GenericReader[]{ValueReader::readString,
                        r -> r.readBeamable(SubQueryResult.class)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(QueryResult result, ValueWriter writer) throws IOException {
        // Writers are given in the same key-then-value order as the readers in the reader
        // constructor; changing one side alone breaks reading.
        writer.writeBeamable(result.subResults,
                new GenericWriter[]{(w, v) -> w.writeString((String) v),
                        (w, v) -> w.writeBeamable((Beamable) v)});
    }

    @EnhancedBySuperJava
    @NoSuperJavaEnhancement(componentIds = "objectbase")
    public static final class SubQueryResult extends BeamableObject {
        public static final BeamInfo<SubQueryResult> BEAM_INFO = BeamInfo.of(SubQueryResult.class, 779, 3954);

        public final IList<ValueResponse> valueResponses;

        @EnhancedBySuperJava
        private SubQueryResult(IList<ValueResponse> valueResponses) {
            this.valueResponses = valueResponses;
            BEAM_INFO.validate(this);
        }

        @GeneratedBySuperJava
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }

        @GeneratedBySuperJava
        protected SubQueryResult(BeamableObjectReader reader) throws IOException {
            super(reader);
            // Each list element is read as a beamable ValueResponse, matching the single writer in
            // $write.
            valueResponses = reader.position("valueResponses").readBeamable(IList.class,
                    new GenericReader[]{r -> r.readBeamable(ValueResponse.class)});
            reader.validate(this, BEAM_INFO);
        }

        @GeneratedBySuperJava
        protected static void $write(SubQueryResult result, ValueWriter writer) throws IOException {
            writer.writeBeamable(result.valueResponses,
                    new GenericWriter[]{(w, v) -> w.writeBeamable((Beamable) v)});
        }
    }
}
