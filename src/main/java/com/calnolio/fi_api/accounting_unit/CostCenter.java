/*
 * A cost center: an accounting unit keyed by a CostCenterRef that belongs to one reporting entity
 * and carries a partner set and an ordinal, and the ordinal alone decides its sort order. It is
 * built through the public constructor or from a BeamableObjectReader. $write emits the superclass
 * fields followed by reportingEntityRef, partnerSet and ordinal, in the order the reading
 * constructor consumes them. Indexed field access hands low indices to the superclass and rejects
 * every write to this class's own fields.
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
import com.calnolio.fi_api.partner.PartnerItemRef;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Represents a cost center inside the organization
 */
@EnhancedBySuperJava
public final class CostCenter extends AccountingUnit<CostCenterRef> implements Comparable<CostCenter> {
    public static final BeamInfo<CostCenter> BEAM_INFO = BeamInfo.of(CostCenter.class, 779, 3906);

    /*
     * Reference to the reporting entity the cost center is assigned to. Multiple
     * cost centers can be assigned to a reporting entity.
     */
    public final ReportingEntityRef reportingEntityRef;

    public final IListSet<PartnerItemRef> partnerSet;

    /** order used for compareTo implementation */
    private final int ordinal;

    /** number of fields declared by the super classes */
    @GeneratedBySuperJava
    private static final int superFieldCount = AccountingUnit._txn_staticFieldCount();

    @EnhancedBySuperJava
    public CostCenter(CostCenterRef ref, String name, int ordinal, ReportingEntityRef reportingEntityRef, IListSet<PartnerItemRef> partnerPurchasingSet) {
        super(ref, name);

        this.reportingEntityRef = reportingEntityRef;
        this.ordinal = ordinal;
        this.partnerSet = partnerPurchasingSet;

        BEAM_INFO.validate(this);
    }

    @Override
    public int compareTo(@NotNull CostCenter o) {
        return Integer.compare(this.ordinal, o.ordinal);
    }

    @Override
    public ReportingEntityRef financialAreaRef() {
        return reportingEntityRef;
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected CostCenter(BeamableObjectReader r) throws IOException {
        super(r, new GenericReader[] {f -> f.readBeamable(CostCenterRef.class)});
        // Positions at the first field of this class and then reads sequentially; changing this
        // order without changing $write the same way would misread the stream.
        final ValueReader v = r.position("reportingEntityRef");
        this.reportingEntityRef = v.readBeamable(ReportingEntityRef.class);
        this.partnerSet = v.readBeamable(IListSet.class, new GenericReader[] {f -> f.readBeamable(PartnerItemRef.class)});
        this.ordinal = v.readInt();
        r.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(CostCenter self, ValueWriter v) throws IOException {
        AccountingUnit.$write(self, v, new GenericWriter[] {(w, e) -> w.writeBeamable((Beamable) e)});
        v.writeBeamable(self.reportingEntityRef)
                .writeBeamable(self.partnerSet, new GenericWriter[] {(w, e) -> w.writeBeamable((Beamable) e)})
                .writeInt(self.ordinal);
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int i) {
        if (i < superFieldCount) {
            return super._getFieldValue(i);
        }
        // Indices are shifted past the superclass fields: with a superFieldCount of 4, index 5
        // maps to case 1 and returns partnerSet.
        switch (i - superFieldCount) {
            case 0:
                return reportingEntityRef;
            case 1:
                return partnerSet;
            case 2:
                return ordinal;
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
                throw new IllegalStateException("can't change final field 'ordinal'");
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }
}
