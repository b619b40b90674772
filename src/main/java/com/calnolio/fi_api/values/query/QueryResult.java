package com.calnolio.fi_api.values.query;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.NoSuperJavaEnhancement;

import org.jetbrains.annotations.NotNull;

/**
 * Beamable container of sub query results, each list stored under a string key.
 */
@EnhancedBySuperJava
@NoSuperJavaEnhancement(componentIds = "objectbase")
public final class QueryResult extends BeamableObject {
    public static final BeamInfo<QueryResult> BEAM_INFO = BeamInfo.of(QueryResult.class, 779, 3944);

    private final WMap<String, SubQueryResult> subResults = WMap.of();

    @EnhancedBySuperJava
    public QueryResult() {
        BEAM_INFO.validate(this);
    }

    /**
     * Return sub query result for <code>key</code>
     * @param key the key for the sub query result
     * @return the sub query result
     */
    public SubQueryResult subResult(@NotNull String key) {
        // When the key may be absent, check containsSubResult first. A missing key yields whatever
        // WMap.get returns for it.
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
        // The list is wrapped as given in a new SubQueryResult; the result for a key that already
        // exists follows WMap.inject.
        subResults.inject(key, new SubQueryResult(responses));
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

    }
}
