/*
 * In-memory LockApi that allows at most one lock per object id. acquireLock records a fresh
 * UniqueLock against the ref, and releaseLock removes that entry. Both methods decide
 * synchronously and return a promise carrying the outcome.
 */
package com.calnolio.fi_api.category;

import com.calnolio.actor.async.Failure;
import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.Ref;

@EnhancedBySuperJava
public final class BasicLockApi implements LockApi {
    /**
     * Keyed by lock rather than by ref, so lookups by object id need the linear scan in
     * acquireLock.
     */
    private final WMap<UniqueLock, Ref> lockedRefs = WMap.of();

    @Override
    public Promise<UniqueLock> acquireLock(Ref ref) {
        // Compares only oid, so two refs of different types with the same oid block each other; a
        // second request fails with the NOT_FOUND reason.
        if (lockedRefs.values().anyMatch(r -> r.oid == ref.oid)) {
            return Promise.failed(Failure.ofReason(Failure.BasicReason.NOT_FOUND, "Reference with object id" + ref.oid + " is already locked!")).comment(BasicLockApi.class, "acquireLock");
        }

        UniqueLock lock = new UniqueLock();
        // The caller must keep the returned lock, because only that object can release the ref.
        lockedRefs.inject(lock, ref);

        return Promise.of(lock).comment(BasicLockApi.class, "acquireLock");
    }

    @Override
    public Promise<Void> releaseLock(UniqueLock lock) {
        // An unknown or already released lock takes the else branch and yields a failed promise.
        if (lockedRefs.containsKey(lock)) {
            lockedRefs.extract(lock);
            return Promise.okVoid();
        } else {
            return Promise.failed(Failure.ofReason(Failure.BasicReason.NOT_FOUND, "Lock was not acquired before!")).comment(BasicLockApi.class, "releaseLock");
        }
    }
}
