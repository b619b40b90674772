package com.calnolio.fi_api.organizationelement;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Element that keeps the inherited empty child list and adds one boolean flag.
 */
@EnhancedBySuperJava
public final class OrganizationSubTotal extends OrganizationElement {
    public static final BeamInfo<OrganizationSubTotal> BEAM_INFO = BeamInfo.of(OrganizationSubTotal.class, 779, 6169);

    /**
     * False unless the builder setter is called, because the builder field is a plain boolean.
     */
    private final boolean calcToPrevSubtotal;

    @EnhancedBySuperJava
    public static final class Builder extends OrganizationElement.Builder<Builder> {

        private boolean calcToPrevSubtotal;

        @NotNull
        public static Builder of() {
            return new Builder();
        }

        private Builder() {}

        /**
         * Optional. validate only requires the base name and ref.
         */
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

}
