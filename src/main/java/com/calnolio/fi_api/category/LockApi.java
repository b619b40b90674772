/*
 * Hands out UniqueLock values for a Ref and releases them, and both calls are asynchronous queries
 * returning Promises.
 */
package com.calnolio.fi_api.category;

import com.calnolio.actor.annotation.Query;
import com.calnolio.actor.api.Api;
import com.calnolio.actor.async.Promise;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.Ref;

@EnhancedBySuperJava
public interface LockApi extends Api {
    @Query(1)
    Promise<UniqueLock> acquireLock(Ref ref);

    @Query(2)
    Promise<Void> releaseLock(UniqueLock lock);

}
