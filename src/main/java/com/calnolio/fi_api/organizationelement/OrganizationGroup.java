package com.calnolio.fi_api.organizationelement;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.listset.RListSet;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.partner.PartnerRef;

import java.util.Objects;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * A hierarchical organization grouping element.
 * In other words, as the name already suggests, this element represents a group of organization elements,
 * that are direct children of this organization group.
 */
@EnhancedBySuperJava
public final class OrganizationGroup extends OrganizationElement {
    public static final BeamInfo<OrganizationGroup> BEAM_INFO = BeamInfo.of(OrganizationGroup.class, 779, 5405);

    private final ReportingCurrencyRef defaultReportingCurrencyRef;
    private final IListSet<PartnerRef> partnerRefs;
    /**
     * Never null, because a missing builder value becomes an empty list in the constructor.
     */
    private final IList<Ref> directChildren;


    @EnhancedBySuperJava
    public static final class Builder extends OrganizationElement.Builder<Builder> {

        private ReportingCurrencyRef defaultReportingCurrencyRef;
        private IListSet<PartnerRef> partnerRefs;
        private IList<Ref> directChildren;

        private Builder() {
        }

        @NotNull
        public static Builder of() {
            return new Builder();
        }

        @NotNull
        @Contract("_ -> this")
        public Builder defaultReportingCurrencyRef(@NotNull ReportingCurrencyRef defaultReportingCurrencyRef) {
            this.defaultReportingCurrencyRef = defaultReportingCurrencyRef;
            return this;
        }

        @NotNull
        @Contract("_ -> this")
        public Builder partnerRefs(@NotNull IListSet<PartnerRef> partnerRefs) {
            this.partnerRefs = partnerRefs;
            return this;
        }

        @NotNull
        @Contract("_ -> this")
        public Builder directChildren(@NotNull IList<Ref> directChildren) {
            // Optional. Leaving it unset gives an empty list, not null.
            this.directChildren = directChildren;
            return this;
        }

        @Override
        protected void validate() {
            super.validate();
            if (partnerRefs == null) {
                throw new IllegalArgumentException("The partner refs must not be null!");
            }
        }

        public OrganizationGroup build() {
            return new OrganizationGroup(this);
        }
    }

    @EnhancedBySuperJava
    private OrganizationGroup(@NotNull Builder builder) {
        // super(builder) calls this class's overridden validate, so a missing name, ref or
        // partnerRefs throws before any field here is assigned.
        super(builder);
        this.defaultReportingCurrencyRef = builder.defaultReportingCurrencyRef;
        this.partnerRefs = builder.partnerRefs;
        // For example, a builder without directChildren makes getDirectChildren() return an empty
        // list, as a leaf element would.
        this.directChildren = Objects.requireNonNullElseGet(builder.directChildren, IList::of);
        BEAM_INFO.validate(this);
    }

    @Override
    @NotNull
    public OrganizationGroupRef ref() {
        // Assumes the inherited ref is an OrganizationGroupRef. The builder accepts any
        // OrganizationElementRef, and another subtype makes this cast throw ClassCastException.
        return (OrganizationGroupRef) super.ref();
    }

    @NotNull
    public ReportingCurrencyRef getDefaultReportingCurrencyRef() {
        return defaultReportingCurrencyRef;
    }

    @NotNull
    public RListSet<PartnerRef> getPartnerRefs() {
        return partnerRefs;
    }

    @Override
    public @NotNull IList<Ref> getDirectChildren() {
        return directChildren;
    }
}
