/*
 * Defines an organization element that also holds an ordered list of Ref children, set once at
 * construction and exposed through getDirectChildren. Instances come from the Builder, where an
 * unset list falls back to an empty IList, or from a BeamableObjectReader, which reads the
 * inherited fields first and then directChildren. $write emits them in the same order.
 * _getFieldValue and _setFieldValue address fields by one flat index in which the inherited fields
 * come first and directChildren follows them.
 */
package com.calnolio.fi_api.organizationelement;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class RestrictedOrganizationGroup extends OrganizationElement {

    @EnhancedBySuperJava
    public static final class Builder extends OrganizationElement.Builder<Builder> {
        /**
         * Stays null until directChildren(...) is called; the constructor replaces null with an
         * empty list.
         */
        private IList<Ref> directChildren;

        private Builder() {}

        @NotNull
        public static Builder of() {
            return new Builder();
        }

        @NotNull
        @Contract("_ -> this")
        public Builder directChildren(@NotNull IList<Ref> directChildren) {
            // Stores the given list reference as is; a second call replaces the first list.
            this.directChildren = directChildren;
            return this;
        }

        public RestrictedOrganizationGroup build() {
            return new RestrictedOrganizationGroup(this);
        }
    }

    @EnhancedBySuperJava
    private RestrictedOrganizationGroup(@NotNull Builder builder) {
        super(builder);
        // requireNonNullElseGet creates an empty IList only when the builder's list is null, so a
        // group built without children returns an empty list rather than null.
        this.directChildren = Objects.requireNonNullElseGet(
            builder.directChildren,
            IList::of);
        BEAM_INFO.validate(this);
    }

    @Override
    @NotNull
    public RestrictedOrganizationGroupRef ref() {
        // The cast succeeds only if OrganizationElement.ref() yields a
        // RestrictedOrganizationGroupRef for this object; otherwise a ClassCastException is thrown
        // here.
        return (RestrictedOrganizationGroupRef) super.ref();
    }

    @Override
    @NotNull
    public IList<Ref> getDirectChildren() {
        return directChildren;
    }

    private final IList<Ref> directChildren;

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected RestrictedOrganizationGroup(BeamableObjectReader reader) throws IOException {
        super(reader);
        this.directChildren = reader.position("directChildren").readBeamable(IList.class,
            new GenericReader[] {
                r -> r.readBeamable(Ref.class)
            });
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(RestrictedOrganizationGroup object, ValueWriter writer) throws IOException {
        // Inherited fields are written before directChildren, the same order in which the reader
        // constructor consumes them.
        OrganizationElement.$write(object, writer);
        writer.writeBeamable(object.directChildren,
            new GenericWriter[] {
                (w, e) -> w.writeBeamable((Beamable) e)
            });
    }

    @GeneratedBySuperJava
    private static final int inheritedFieldCount = OrganizationElement._txn_staticFieldCount();

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int fieldIndex) {
        try {
            // For example, an index equal to inheritedFieldCount becomes 0 after the subtraction
            // and returns directChildren, while any larger index falls through to the final
            // IllegalStateException.
            if (fieldIndex < inheritedFieldCount) return super._getFieldValue(fieldIndex);
        } catch (IllegalStateException ex) {
            throw passThrough(ex);
        }
        fieldIndex -= inheritedFieldCount;
        try {
            switch (fieldIndex) {
                case 0: return directChildren;
                default: break;
            }
        } catch (IllegalStateException ex) {
            throw passThrough(ex);
        }
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int fieldIndex, Object value) {
        try {
            if (fieldIndex < inheritedFieldCount) {
                super._setFieldValue(fieldIndex, value);
                return;
            }
        } catch (IllegalStateException ex) {
            throw passThrough(ex);
        }
        fieldIndex -= inheritedFieldCount;
        try {
            switch (fieldIndex) {
                case 0:
                // directChildren is final, so writing its index always fails, and only inherited
                // indices can be set.
                throw new IllegalStateException("can't change final field 'directChildren'");
                default: break;
            }
        } catch (IllegalStateException ex) {
            throw passThrough(ex);
        }
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }

    /**
     * Returns its argument unchanged, so each catch block rethrows the same exception instance.
     */
    private static IllegalStateException passThrough(IllegalStateException e) {
        return e;
    }

    public static final BeamInfo<RestrictedOrganizationGroup> BEAM_INFO = BeamInfo.of(RestrictedOrganizationGroup.class, 779, 5466);
}
