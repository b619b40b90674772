/*
 * Pairs a persistent object with a typed Ref and a display name, using the ref alone as identity
 * for equality and hashing and the name for toString. Serialization writes the ref through the
 * first generic writer, because its type is the parameter T, and then the name as a string. The
 * reader constructor follows the same order. Both fields are also exposed by index for the
 * persistence layer: indices below superFieldCount go to the superclass, the next two map to ref
 * and name, and attempts to set either of them fail because both are final.
 */
package com.calnolio.fi_api.common;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;
import java.util.Objects;

/**
 * A generic wrapper for a persistent business object bundled with a {@link Ref}.
 */
@EnhancedBySuperJava
public abstract class Referenceable<T extends Ref> extends PersistentBeamableObject {
    public static final BeamInfo<Referenceable> BEAM_INFO = BeamInfo.ofAbstract(Referenceable.class, 779, 3919);
    private final T ref;
    public final String name;
    // number of persistent fields declared by the superclasses
    @GeneratedBySuperJava
    private static final int superFieldCount = PersistentBeamableObject._txn_staticFieldCount();

    /**
     * Both values are fixed for the object's lifetime; validation runs only after they are set.
     */
    @EnhancedBySuperJava
    protected Referenceable(T ref, String name) {
        this.ref = ref;
        this.name = name;
        BEAM_INFO.validate(this);
    }

    public T ref() {
        return ref;
    }

    @Override
    public final String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Referenceable<?> that = (Referenceable<?>) o;
        // The name is ignored, so two wrappers of one class with equal refs but different names
        // are equal.
        return Objects.equals(ref, that.ref);
    }

    @Override
    public int hashCode() {
        // Uses ref's hash to stay consistent with equals; ref must be non-null here.
        return ref.hashCode();
    }

    @GeneratedBySuperJava
    protected Referenceable(BeamableObjectReader reader, GenericReader[] readers) throws IOException {
        super(reader);
        ValueReader reader_ref_ = reader.position("ref");
        // Because ref is typed by T, it is decoded by the first generic reader passed in; the name
        // string follows in the same stream, matching $write's order.
        this.ref = (T) readers[0].read(reader_ref_);
        this.name = reader_ref_.readString();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(Referenceable _this_, ValueWriter _writer_, GenericWriter[] _writers_)
            throws IOException {
        _writers_[0].write(_writer_, _this_.ref);
        _writer_.writeString(_this_.name);
    }

    @GeneratedBySuperJava
    protected static int _txn_staticFieldCount() {
        // Adds this class's two fields, ref and name, to the superclass count, so a subclass can
        // place its own field indices after them.
        return 2 + superFieldCount;
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int i) {
        // Example: if superFieldCount were 3, index 3 yields ref, 4 yields name and 5 reaches the
        // default branch and throws.
        if (i < superFieldCount) {
            return super._getFieldValue(i);
        }
        switch (i - superFieldCount) {
            case 0:
                return ref;
            case 1:
                return name;
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int i, Object o) {
        if (i < superFieldCount) {
            super._setFieldValue(i, o);
            return;
        }
        // Both own fields are final, so writes through this index path are rejected instead of
        // changing the object's identity.
        switch (i - superFieldCount) {
            case 0:
                throw new IllegalStateException("can't change final field 'ref'");
            case 1:
                throw new IllegalStateException("can't change final field 'name'");
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }
}
