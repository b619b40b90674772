/*
 * A group of cost centers and nested groups, tied to one reporting entity and a partner set. It
 * can only be created through its Builder or read back from a BeamableObjectReader. The Builder
 * gathers the ref, name, reporting entity, partner set and member refs, and checks that each
 * member is a CostCenterRef or CostCenterGroupRef. build() rejects any missing value before the
 * private constructor takes the values over. $write emits the Referenceable fields, then
 * reportingEntityRef, partnerSet and costCenterElements, in the order the reading constructor
 * reads them back.
 */
package com.calnolio.fi_api.accounting_unit;

import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.common.Referenceable;
import com.calnolio.fi_api.partner.PartnerItemRef;

import java.io.IOException;

/**
 * Contains information about a group of cost centers or other cost center groups
 */
@EnhancedBySuperJava
public final class CostCenterGroup extends Referenceable<CostCenterGroupRef> {
    public static final BeamInfo<CostCenterGroup> BEAM_INFO = BeamInfo.of(CostCenterGroup.class, 779, 5871);

    /*
     * Reference to the reporting entity the cost center group is assigned to.
     */
    private final ReportingEntityRef reportingEntityRef;

    public final IListSet<PartnerItemRef> partnerSet;

    /**
     * Member refs of the group, each a CostCenterRef or CostCenterGroupRef when built through the
     * Builder, held with the wider Ref element type.
     */
    public final IListSet<Ref> costCenterElements;

    /** number of fields declared by the super classes */
    @GeneratedBySuperJava
    private static final int superFieldCount = Referenceable._txn_staticFieldCount();

    @EnhancedBySuperJava
    private CostCenterGroup(Builder builder) {
        super(builder.ref, builder.name);
        this.reportingEntityRef = builder.reportingEntityRef;
        this.partnerSet = builder.partnerSet;
        this.costCenterElements = builder.costCenterStructure.collect(IListSet.<Ref>collector());

        BEAM_INFO.validate(this);
    }

    public ReportingEntityRef reportingEntityRef() {
        return reportingEntityRef;
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected CostCenterGroup(BeamableObjectReader r) throws IOException {
        super(r, new GenericReader[] {f -> f.readBeamable(CostCenterGroupRef.class)});
        // Reads the three fields in the order $write emits them. The member set uses a reader
        // typed for Ref, since members may be either ref kind.
        final ValueReader v = r.position("reportingEntityRef");
        this.reportingEntityRef = v.readBeamable(ReportingEntityRef.class);
        this.partnerSet = v.readBeamable(IListSet.class, new GenericReader[] {f -> f.readBeamable(PartnerItemRef.class)});
        this.costCenterElements = v.readBeamable(IListSet.class, new GenericReader[] {f -> f.readBeamable(Ref.class)});
        r.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(CostCenterGroup self, ValueWriter v) throws IOException {
        Referenceable.$write(self, v, new GenericWriter[] {(w, e) -> w.writeBeamable((Beamable) e)});
        v.writeBeamable(self.reportingEntityRef)
                .writeBeamable(self.partnerSet, new GenericWriter[] {(w, e) -> w.writeBeamable((Beamable) e)})
                .writeBeamable(self.costCenterElements, new GenericWriter[] {(w, e) -> w.writeBeamable((Beamable) e)});
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int i) {
        if (i < superFieldCount) {
            return super._getFieldValue(i);
        }
        // Offsets past the Referenceable fields: with a superFieldCount of 3, index 5 maps to case
        // 2 and returns costCenterElements.
        switch (i - superFieldCount) {
            case 0:
                return reportingEntityRef;
            case 1:
                return partnerSet;
            case 2:
                return costCenterElements;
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
        switch (i - superFieldCount) {
            case 0:
                throw new IllegalStateException("can't change final field 'reportingEntityRef'");
            case 1:
                throw new IllegalStateException("can't change final field 'partnerSet'");
            case 2:
                throw new IllegalStateException("can't change final field 'costCenterElements'");
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }

    @EnhancedBySuperJava
    public static final class Builder {

        private CostCenterGroupRef ref;
        private String name;
        private ReportingEntityRef reportingEntityRef;
        private IListSet<PartnerItemRef> partnerSet;
        private IListSet<AccountingUnitRef> costCenterStructure;

        public static Builder of() {
            return new Builder();
        }

        private Builder() {}

        /**
         * Throws IllegalArgumentException from validate() if any of the five values is missing or
         * a member has the wrong type. The builder's values are not reset, so a later call builds
         * another group from them.
         */
        public CostCenterGroup build() {
            validate();
            return new CostCenterGroup(this);
        }

        public Builder getThis() {
            return this;
        }

        public Builder ref(final CostCenterGroupRef ref) {
            this.ref = ref;
            return getThis();
        }

        public Builder name(final String name) {
            this.name = name;
            return getThis();
        }

        public Builder reportingEntityRef(final ReportingEntityRef reportingEntityRef) {
            this.reportingEntityRef = reportingEntityRef;
            return getThis();
        }

        public Builder partnerSet(final IListSet<PartnerItemRef> partnerSet) {
            this.partnerSet = partnerSet;
            return getThis();
        }

        /**
         * Checks members before storing them and throws IllegalArgumentException on the first
         * element that is neither a CostCenterRef nor a CostCenterGroupRef, leaving any earlier
         * structure in place. A successful call replaces the earlier structure rather than adding
         * to it, and a null argument fails in forEach with a NullPointerException.
         */
        public Builder addCostCenterStructure(final IListSet<AccountingUnitRef> costCenterStructure) throws IllegalArgumentException {
            validateElements(costCenterStructure);
            this.costCenterStructure = costCenterStructure;
            return getThis();
        }

        private void validateElements(final IListSet<AccountingUnitRef> costCenterStructure) throws IllegalArgumentException {
            costCenterStructure.forEach(el -> {
                // A null element fails both instanceof tests and is rejected as well; the message
                // appends the element's string form.
                if (!(el instanceof CostCenterRef) && !(el instanceof CostCenterGroupRef)) {
                    throw new IllegalArgumentException("Only Elements of type CostCenterRef and CostCenterGroupRef are allowed" + el);
                }
            });
        }

        /**
         * Checks the fields in a fixed order and reports only the first missing one; only null is
         * rejected, so an empty name passes.
         */
        private void validate() {
            if (ref == null) {
                throw new IllegalArgumentException("partner ref must not be null");
            }

            if (name == null) {
                throw new IllegalArgumentException("name must not be empty");
            }

            if (reportingEntityRef == null) {
                throw new IllegalArgumentException("reportingEntityRef must not be null");
            }

            if (partnerSet == null) {
                throw new IllegalArgumentException("partnerSet must not be null");
            }

            if (costCenterStructure == null) {
                throw new IllegalArgumentException("costCenterStructure must not be null");
            }

            // Runs again at build time.
            validateElements(costCenterStructure);
        }
    }
}
