/*
 * UniqueLock is an immutable value identified solely by a random Uuid chosen at construction.
 * Equality, hashing, the written form and indexed field access all go through that one field, so a
 * lock read back from storage equals the lock that was written.
 */
package com.calnolio.fi_api.category;

import com.calnolio.base.misc.Uuid;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.PersistentBeamableValue;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;
import java.util.Objects;

/**
 * This class may be used to prevent conflicting writes using an optimistic lock.
 * First, acquire a lock from a {@link LockApi}. Then you add this lock to an 
 * operation from the original Api, i.e. {@link CategoryApi#updateAccount}.
 * A lock may be released manually via {@link LockApi#releaseLock}.
 */

@EnhancedBySuperJava
public final class UniqueLock extends PersistentBeamableValue {
    /**
     * The lock's identity, since two locks are equal exactly when these values are equal.
     */
    public final Uuid uuid;

    // number of fields declared by the superclass; own fields are indexed after them
    @GeneratedBySuperJava
    private static final int SUPER_FIELD_COUNT = PersistentBeamableValue._txn_staticFieldCount();

    @EnhancedBySuperJava
    public UniqueLock() {
        // Each new lock gets a fresh random id, so two separately constructed locks compare
        // unequal unless their random values coincide.
        this.uuid = Uuid.ofRandom();
        BEAM_INFO.validate(this);
    }

    public static final BeamInfo<UniqueLock> BEAM_INFO = BeamInfo.of(UniqueLock.class, 779, 5659);

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected UniqueLock(BeamableObjectReader reader) throws IOException {
        super(reader);
        // Reads the uuid by name, matching the field registered as "uuid" in _ScottysAgent.
        this.uuid = reader.position("uuid").readBeamable(Uuid.class);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(UniqueLock lock, ValueWriter writer) throws IOException {
        // Only the uuid is written here, and the read constructor reads it back under the name
        // "uuid".
        writer.writeBeamable(lock.uuid);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UniqueLock lock = (UniqueLock) o;
        return Objects.equals(uuid, lock.uuid);
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        return Objects.hash(uuid);
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int index) {
        // Indexes below SUPER_FIELD_COUNT belong to the superclass. For example, with a superclass
        // count of n, index n maps to uuid, and n + 1 or above falls through to the exception
        // below.
        if (index < SUPER_FIELD_COUNT) {
            return super._getFieldValue(index);
        }
        switch (index - SUPER_FIELD_COUNT) {
            case 0:
                return uuid;
            default:
                break;
        }
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int index, Object value) {
        if (index < SUPER_FIELD_COUNT) {
            super._setFieldValue(index, value);
            return;
        }
        switch (index - SUPER_FIELD_COUNT) {
            case 0:
                // The uuid field is final, so writing it through the index API is rejected with an
                // exception instead of being ignored.
                throw new IllegalStateException("can't change final field 'uuid'");
            default:
                break;
        }
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
}
