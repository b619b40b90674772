/*
 * Models an organization element that carries one flag, calcToPrevSubtotal, besides the inherited
 * name and ref. The Builder sets the flag, and the private constructor copies it after the base
 * checks. The flag is read and written as a boolean right after the inherited fields. It sits at
 * field index inheritedFieldCount for the index-based accessors, which refuse to change it.
 */
package com.calnolio.fi_api.organizationelement;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class OrganizationSubTotal extends OrganizationElement {
    public static final BeamInfo<OrganizationSubTotal> BEAM_INFO = BeamInfo.of(OrganizationSubTotal.class, 779, 6169);

    private final boolean calcToPrevSubtotal;

    @EnhancedBySuperJava
    public static final class Builder extends OrganizationElement.Builder<Builder> {

        /**
         * Starts false as a Java boolean field, so a builder that never calls calcToPrevSubtotal
         * yields a subtotal with the flag off.
         */
        private boolean calcToPrevSubtotal;

        @NotNull
        public static Builder of() {
            return new Builder();
        }

        private Builder() {}

        @Contract("_ -> this")
        public Builder calcToPrevSubtotal(boolean calcToPrevSubtotal) {
            this.calcToPrevSubtotal = calcToPrevSubtotal;
            return this;
        }

        public OrganizationSubTotal build() {
            return new OrganizationSubTotal(this);
        }
    }

    @EnhancedBySuperJava
    private OrganizationSubTotal(@NotNull Builder builder) {
        super(builder);
        calcToPrevSubtotal = builder.calcToPrevSubtotal;
        BEAM_INFO.validate(this);
    }

    public boolean calcToPrevSubtotal() {
        return calcToPrevSubtotal;
    }

    @GeneratedBySuperJava
    private static final int inheritedFieldCount = OrganizationElement._txn_staticFieldCount();

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected OrganizationSubTotal(BeamableObjectReader reader) throws IOException {
        super(reader);
        // Must match $write, which writes this boolean after the inherited fields.
        this.calcToPrevSubtotal = reader.position("calcToPrevSubtotal").readBoolean();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(OrganizationSubTotal object, ValueWriter writer) throws IOException {
        OrganizationElement.$write(object, writer);
        writer.writeBoolean(object.calcToPrevSubtotal);
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int fieldIndex) {
        if (fieldIndex < inheritedFieldCount) return super._getFieldValue(fieldIndex);
        // The one own field sits exactly at inheritedFieldCount, and the boolean is returned boxed
        // as a Boolean.
        if (fieldIndex == inheritedFieldCount) return calcToPrevSubtotal;
        // Any index above inheritedFieldCount reaches this throw, because the class has only one
        // own field.
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int fieldIndex, Object value) {
        if (fieldIndex < inheritedFieldCount) {
            super._setFieldValue(fieldIndex, value);
            return;
        }
        // The field is final, so its index throws rather than assigning value.
        if (fieldIndex == inheritedFieldCount) throw new IllegalStateException("can't change final field 'calcToPrevSubtotal'");
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
}
