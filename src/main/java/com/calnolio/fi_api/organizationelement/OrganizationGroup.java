/*
 * Models an organization element that groups other elements. Besides the inherited name and ref,
 * it keeps a default reporting currency, a set of partner refs and a list of direct child refs.
 * The Builder collects these, and its validate, reached from the base constructor, rejects a
 * missing currency or partner set; missing children become an empty list. Reading and writing
 * place the three values after the inherited ones in one fixed order. The field-index accessors
 * map indices past the inherited count onto these same three fields and refuse every change,
 * because the fields are final.
 */
package com.calnolio.fi_api.organizationelement;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.listset.RListSet;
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
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.partner.PartnerRef;

import java.io.IOException;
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
    private final IList<Ref> directChildren;


    @EnhancedBySuperJava
    public static final class Builder extends OrganizationElement.Builder<Builder> {

        private ReportingCurrencyRef defaultReportingCurrencyRef;
        private IListSet<PartnerRef> partnerRefs;
        /**
         * This one is optional: if left null, it turns into an empty list in the group's
         * constructor.
         */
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
            this.directChildren = directChildren;
            return this;
        }

        @Override
        protected void validate() {
            // Runs the base checks first, so a missing name or ref is reported before the partner
            // refs or the currency.
            super.validate();
            if (partnerRefs == null) {
                throw new IllegalArgumentException("The partner refs must not be null!");
            }
            if (defaultReportingCurrencyRef == null) {
                throw new IllegalArgumentException("The default reporting currency ref must not be null!");
            }
        }

        public OrganizationGroup build() {
            return new OrganizationGroup(this);
        }
    }

    @EnhancedBySuperJava
    private OrganizationGroup(@NotNull Builder builder) {
        // super(builder) calls this class's overridden validate, so a missing name, ref,
        // partnerRefs or default reporting currency ref throws before any field here is assigned.
        super(builder);
        this.defaultReportingCurrencyRef = builder.defaultReportingCurrencyRef;
        this.partnerRefs = builder.partnerRefs;
        // Unlike partnerRefs, a null children list is accepted and replaced by an empty IList, so
        // a group built without children reports an empty list.
        this.directChildren = Objects.requireNonNullElseGet(builder.directChildren, IList::of);
        BEAM_INFO.validate(this);
    }

    @Override
    @NotNull
    public OrganizationGroupRef ref() {
        // The cast holds only when the builder received an OrganizationGroupRef. The builder's ref
        // setter takes any OrganizationElementRef, so another kind would make this call throw
        // ClassCastException.
        return (OrganizationGroupRef) super.ref();
    }

    @NotNull
    public ReportingCurrencyRef getDefaultReportingCurrencyRef() {
        return defaultReportingCurrencyRef;
    }

    @NotNull
    public RListSet<PartnerRef> getPartnerRefs() {
        // Returns the stored set itself, typed as RListSet.
        return partnerRefs;
    }

    @Override
    public @NotNull IList<Ref> getDirectChildren() {
        return directChildren;
    }

    @GeneratedBySuperJava
    private static final int inheritedFieldCount = OrganizationElement._txn_staticFieldCount();

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected OrganizationGroup(BeamableObjectReader reader) throws IOException {
        // Inherited fields are read first, matching $write, which also writes them before this
        // class's fields.
        super(reader);
        // Read in the registered order, which $write follows.
        final ValueReader valueReader = reader.position("defaultReportingCurrencyRef");
        this.defaultReportingCurrencyRef = valueReader.readBeamable(ReportingCurrencyRef.class);
        // The element type is named through the GenericReader, because the raw IListSet class
        // carries no type argument.
        this.partnerRefs = valueReader.readBeamable(IListSet.class,
            new GenericReader[] {r -> r.readBeamable(PartnerRef.class)});
        this.directChildren = valueReader.readBeamable(IList.class,
            new GenericReader[] {r -> r.readBeamable(Ref.class)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(OrganizationGroup object, ValueWriter writer) throws IOException {
        OrganizationElement.$write(object, writer);
        // Written in the same order the reader constructor reads them: currency, partners,
        // children. Reordering either side would misread stored groups.
        writer.writeBeamable(object.defaultReportingCurrencyRef)
            .writeBeamable(object.partnerRefs, new GenericWriter[] {(w, e) -> w.writeBeamable((Beamable) e)})
            .writeBeamable(object.directChildren, new GenericWriter[] {(w, e) -> w.writeBeamable((Beamable) e)});
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int fieldIndex) {
        if (fieldIndex < inheritedFieldCount) return super._getFieldValue(fieldIndex);
        // Own fields are indexed from zero after subtracting the inherited count; with an
        // inherited count of 3, index 4 maps to 1 and returns partnerRefs.
        switch (fieldIndex - inheritedFieldCount) {
            case 0: return defaultReportingCurrencyRef;
            case 1: return partnerRefs;
            case 2: return directChildren;
            // Indices of inheritedFieldCount plus 3 or more land here.
            default: throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int fieldIndex, Object value) {
        // Inherited indices go to the superclass, which decides whether they may change.
        if (fieldIndex < inheritedFieldCount) {
            super._setFieldValue(fieldIndex, value);
            return;
        }
        // All three own fields are final, so every own index throws instead of assigning.
        switch (fieldIndex - inheritedFieldCount) {
            case 0: throw new IllegalStateException("can't change final field 'defaultReportingCurrencyRef'");
            case 1: throw new IllegalStateException("can't change final field 'partnerRefs'");
            case 2: throw new IllegalStateException("can't change final field 'directChildren'");
            default: throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }
}
