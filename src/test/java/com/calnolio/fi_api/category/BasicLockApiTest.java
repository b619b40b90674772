/*
 * Checks that the basic lock api hands out one lock per oid, whatever the kind of ref, and that
 * each lock can be released once. Results come as promises: success is read through get and
 * refusal through isFailed.
 */
package com.calnolio.fi_api.category;

import com.calnolio.actor.async.Promise;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BasicLockApiTest {

    @Test
    void locksOneOidAtATime() {
        BasicLockApi api = new BasicLockApi();
        UniqueLock lock = api.acquireLock(AccountRef.of(1)).get();
        assertNotNull(lock);
        // another ref with the same oid is refused, another oid is not
        assertTrue(api.acquireLock(ItemRef.of(1)).isFailed());
        UniqueLock other = api.acquireLock(AccountRef.of(2)).get();
        assertNotEquals(lock, other);

        Promise<Void> released = api.releaseLock(lock);
        assertTrue(released.isDone());
        assertFalse(released.isFailed());
        // Releasing the same lock a second time fails. Releasing a freshly made lock that was
        // never acquired fails too.
        assertTrue(api.releaseLock(lock).isFailed());
        assertTrue(api.releaseLock(new UniqueLock()).isFailed());
        // After the release, oid 1 can be locked again, while oid 2 is still held by other.
        assertFalse(api.acquireLock(AccountRef.of(1)).isFailed());
        assertTrue(api.acquireLock(AccountRef.of(2)).isFailed());
    }
}
