package com.calnolio.fi_api.values.query;

import com.calnolio.actor.api.Api;
import com.calnolio.actor.async.Promise;
import com.calnolio.base.superjava.EnhancedBySuperJava;

/**
 * Asynchronous query entry point. The result arrives through the returned Promise.
 */
@EnhancedBySuperJava
public interface QueryApi extends Api {

    /**
     * Execute a query.
     *
     * @param query the query
     * @return the query result
     */
    @com.calnolio.actor.annotation.Query(1)
    Promise<QueryResult> execute(Query query);
}
