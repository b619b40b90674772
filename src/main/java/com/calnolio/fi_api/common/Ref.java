/*
 * Identifies a referenced object solely by a long oid: ordering, equality, hashing and the "#oid"
 * text all derive from that one value. The oid is serialized as a single long field through the
 * generated reader constructor and $write.
 */
package com.calnolio.fi_api.common;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJava;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Reference to a business object or a global component, identified by its oid.
 */
@EnhancedBySuperJava
public abstract class Ref extends FacelessBeamableValue implements Comparable<Ref> {
    /**
     * Registered as abstract; the agent gives Ref an oid field but no read or write step.
     */
    public static final BeamInfo<Ref> BEAM_INFO = BeamInfo.ofAbstract(Ref.class, 779, 3905);
    public final long oid;

    @EnhancedBySuperJava
    protected Ref(long oid) {
        this.oid = oid;
        BEAM_INFO.validate(this);
    }

    @Override
    public final String toString() {
        // An oid of 42 prints as "#42".
        return "#"+oid;
    }

    @Override
    public final int compareTo(@NotNull Ref o) {
        // Orders by oid alone with Long.compare, which cannot overflow the way subtracting two
        // longs could; the concrete class plays no part, unlike in equals.
        return Long.compare(oid, o.oid);
    }

    @Override
    @NoSuperJava
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so refs of two different subclasses with the same
        // oid are unequal.
        if (o == null || getClass() != o.getClass()) return false;
        final Ref ref = (Ref) o;
        return oid == ref.oid;
    }

    @Override
    @NoSuperJava
    public int hashCode() {
        return Objects.hash(oid);
    }

    @GeneratedBySuperJava
    protected Ref(BeamableObjectReader reader) throws IOException {
        super(reader);
        this.oid = reader.position("oid").readLong();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(Ref _this_, ValueWriter _writer_) throws IOException {
        _writer_.writeLong(_this_.oid);
    }
}
