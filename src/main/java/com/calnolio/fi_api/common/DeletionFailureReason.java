/*
 * A Reason that carries a document Component, stored in its beamed byte form rather than as the
 * object. of() beams the Component once, with version V9 and binary encoding, into an IByteList.
 * getDescription then materializes a fresh Component from those bytes on every call. The byte list
 * is the only persistent field declared here, is final, and alone drives equality, hashing and
 * beaming. httpStatusCode always reports 412, Precondition Failed.
 */
package com.calnolio.fi_api.common;

import com.calnolio.actor.async.Reason;
import com.calnolio.base.collection.list.IByteList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Scotty;
import com.calnolio.base.scotty.TransporterSettings;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.PersistentDeeplyImmutableBeamableObject;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.element.component.Component;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Objects;

@EnhancedBySuperJava
public final class DeletionFailureReason extends PersistentDeeplyImmutableBeamableObject implements Reason {

    public static final BeamInfo<DeletionFailureReason> BEAM_INFO = BeamInfo.of(DeletionFailureReason.class, 779, 5551);

    /**
     * Assigned only in the constructors, and _setFieldValue refuses it, so the stored bytes stay
     * fixed after construction.
     */
    private final IByteList description;

    // number of persistent fields declared by the superclasses
    @GeneratedBySuperJava
    private static final int superFieldCount = PersistentDeeplyImmutableBeamableObject._txn_staticFieldCount();

    public static DeletionFailureReason of(Component description) {
        return new DeletionFailureReason(description);
    }

    @EnhancedBySuperJava
    private DeletionFailureReason(Component description) {
        // The Component is encoded at this point, so later changes to the passed object do not
        // show up in the stored description.
        this.description = IByteList.of(Scotty.beam(TransporterSettings.Version.V9, TransporterSettings.Encoding.BINARY, description));
        BEAM_INFO.validate(this);
    }

    public Component getDescription() {
        try {
            // Each call decodes anew, so callers get separate Component instances. A decoding
            // IOException surfaces as an unchecked IllegalStateException.
            return (Component) Scotty.materialize(this.description.toArray(), Component.class);
        } catch (IOException ex) {
            throw new IllegalStateException("Description was not beamed correctly!", ex);
        }
    }

    public int httpStatusCode() {
        return HttpURLConnection.HTTP_PRECON_FAILED;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DeletionFailureReason reason = (DeletionFailureReason) o;
        // Comparison uses the stored byte lists, not decoded Components, so two reasons match only
        // as far as IByteList equality finds their encodings equal.
        return Objects.equals(description, reason.description);
    }

    @Override
    public int hashCode() {
        return Objects.hash(description);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected DeletionFailureReason(BeamableObjectReader reader) throws IOException {
        super(reader);
        this.description = reader.position("description").readBeamable(IByteList.class);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(DeletionFailureReason reason, ValueWriter writer) throws IOException {
        writer.writeBeamable(reason.description);
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int index) {
        // Indexes are absolute. Those below superFieldCount belong to the superclass, index
        // superFieldCount is description, and any higher index throws.
        if (index < superFieldCount) {
            return super._getFieldValue(index);
        }
        switch (index - superFieldCount) {
            case 0:
                return description;
            default:
                break;
        }
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int index, Object value) {
        if (index < superFieldCount) {
            super._setFieldValue(index, value);
            return;
        }
        switch (index - superFieldCount) {
            case 0:
                // The slot maps to a final field, so every write here fails, even one that passes
                // the current value.
                throw new IllegalStateException("can't change final field 'description'");
            default:
                break;
        }
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
}
