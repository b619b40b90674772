/*
 * Lists the beam ids of the accounting-unit types and, through load, builds a definition for each
 * one. A definition holds a name, a superclass, any declared fields and, for concrete classes, how
 * to read and write instances. The superclass links form chains such as ReportingEntityRef to
 * FinancialAreaRef to AccountingUnitRef to FinancialValueHolderRef. Another chain runs
 * ReportingEntity to AbstractReportingEntity to FinancialArea to AccountingUnit to Referenceable.
 * Unknown ids yield null rather than an exception.
 */
package com.calnolio.fi_api.accounting_unit;

import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.solo.IOptional;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Type;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.CalendarMonth;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.common.Referenceable;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.fi_api.values.query.FinancialValueHolderRef;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
    @Override
    public long[] getManagedBeamIds() {
        // A fresh array is built on every call, so a caller that changes it affects nothing here.
        // It holds 13 ids, the same count as the cases in load.
        return new long[]{
                3345779527051L,
                3345779527052L,
                3345779527482L,
                3345779527490L,
                3345779527495L,
                3345779527507L,
                3345779529197L,
                3345779529198L,
                3345779529199L,
                3345779529244L,
                3345779529247L,
                3345779529454L,
                3345779529455L,
        };
    }

    @Override
    public BeamableDef<?> load(long beamIdLong) {
        // The long is split into two ints. The first is compared with 779, the group every
        // BEAM_INFO in these files is created with, and the second picks the case.
        int[] _ids = ScottysAgent.splitBeamId(beamIdLong);
        int beamSort = _ids[0];
        int beamId   = _ids[1];

        // Any other group skips the switch and reaches the final return null.
        if (beamSort == 779) {
            switch (beamId) {
                // Concrete ref types register a reader, which is the constructor taking a
                // BeamableObjectReader, and a writer that calls the class's static $write.
                // CostCenterRef sits directly under AccountingUnitRef.
                case 3467: return ScottysAgent.register(CostCenterRef.BEAM_INFO, "CostCenterRef")
                        .superClass(AccountingUnitRef.BEAM_INFO.beamId())
                        .read(CostCenterRef::new)
                        .write((_o, _w) -> CostCenterRef.$write(_o, _w));
                case 3468: return ScottysAgent.register(ReportingEntityRef.BEAM_INFO, "ReportingEntityRef")
                        .superClass(FinancialAreaRef.BEAM_INFO.beamId())
                        .read(ReportingEntityRef::new)
                        .write((_o, _w) -> ReportingEntityRef.$write(_o, _w));
                // Abstract types register only a name and a superclass, plus fields where they
                // declare any, with no read or write step.
                case 3898: return ScottysAgent.register(AccountingUnitRef.BEAM_INFO, "AccountingUnitRef")
                        .superClass(FinancialValueHolderRef.BEAM_INFO.beamId());
                // Each field entry gives a name and a type. Collection fields use Types.generified
                // to pair IListSet or IOptional with an element type, for example partnerSet as an
                // IListSet of PartnerItemRef.
                case 3906: return ScottysAgent.register(CostCenter.BEAM_INFO, "CostCenter")
                        .superClass(AccountingUnit.BEAM_INFO.beamId())
                        .field(0, "reportingEntityRef", ReportingEntityRef.BEAM_INFO.type)
                        .field(0, "partnerSet", Types.generified(IListSet.BEAM_INFO.type, new Type[] {PartnerItemRef.BEAM_INFO.type}))
                        .field(0, "ordinal", Types.INT)
                        .read(CostCenter::new)
                        .write((_o, _w) -> CostCenter.$write(_o, _w));
                // Declares no fields of its own. costCenterStructure, partnerSet and
                // defaultCostCenterRef are declared on AbstractReportingEntity (5615), and the
                // currency and fiscal-year fields on FinancialArea (5663).
                case 3911: return ScottysAgent.register(ReportingEntity.BEAM_INFO, "ReportingEntity")
                        .superClass(AbstractReportingEntity.BEAM_INFO.beamId())
                        .read(ReportingEntity::new)
                        .write((_o, _w) -> ReportingEntity.$write(_o, _w));
                case 3923: return ScottysAgent.register(AccountingUnit.BEAM_INFO, "AccountingUnit")
                        .superClass(Referenceable.BEAM_INFO.beamId());
                // ConsolidationReportingEntity shares the AbstractReportingEntity parent with
                // ReportingEntity. Its ref shares the FinancialAreaRef parent with
                // ReportingEntityRef.
                case 5613: return ScottysAgent.register(ConsolidationReportingEntity.BEAM_INFO, "ConsolidationReportingEntity")
                        .superClass(AbstractReportingEntity.BEAM_INFO.beamId())
                        .read(ConsolidationReportingEntity::new)
                        .write((_o, _w) -> ConsolidationReportingEntity.$write(_o, _w));
                case 5614: return ScottysAgent.register(ConsolidationReportingEntityRef.BEAM_INFO, "ConsolidationReportingEntityRef")
                        .superClass(FinancialAreaRef.BEAM_INFO.beamId())
                        .read(ConsolidationReportingEntityRef::new)
                        .write((_o, _w) -> ConsolidationReportingEntityRef.$write(_o, _w));
                case 5615: return ScottysAgent.register(AbstractReportingEntity.BEAM_INFO, "AbstractReportingEntity")
                        .superClass(FinancialArea.BEAM_INFO.beamId())
                        .field(0, "costCenterStructure", Types.generified(IListSet.BEAM_INFO.type, new Type[] {AccountingUnitRef.BEAM_INFO.type}))
                        .field(0, "partnerSet", Types.generified(IListSet.BEAM_INFO.type, new Type[] {PartnerItemRef.BEAM_INFO.type}))
                        .field(0, "defaultCostCenterRef", Types.generified(IOptional.BEAM_INFO.type, new Type[] {CostCenterRef.BEAM_INFO.type}));
                case 5660: return ScottysAgent.register(FinancialAreaRef.BEAM_INFO, "FinancialAreaRef")
                        .superClass(AccountingUnitRef.BEAM_INFO.beamId());
                case 5663: return ScottysAgent.register(FinancialArea.BEAM_INFO, "FinancialArea")
                        .superClass(AccountingUnit.BEAM_INFO.beamId())
                        .field(0, "defaultTransactionCurrencyRef", TransactionCurrencyRef.BEAM_INFO.type)
                        .field(0, "defaultReportingCurrencyRef", ReportingCurrencyRef.BEAM_INFO.type)
                        .field(0, "startOfFiscalYear", CalendarMonth.BEAM_INFO.type);
                case 5870: return ScottysAgent.register(CostCenterGroupRef.BEAM_INFO, "CostCenterGroupRef")
                        .superClass(AccountingUnitRef.BEAM_INFO.beamId())
                        .read(CostCenterGroupRef::new)
                        .write((_o, _w) -> CostCenterGroupRef.$write(_o, _w));
                // Unlike CostCenter, CostCenterGroup points straight at Referenceable and skips
                // AccountingUnit. Its costCenterElements set holds plain Ref values rather than
                // one specific ref type.
                case 5871: return ScottysAgent.register(CostCenterGroup.BEAM_INFO, "CostCenterGroup")
                        .superClass(Referenceable.BEAM_INFO.beamId())
                        .field(0, "reportingEntityRef", ReportingEntityRef.BEAM_INFO.type)
                        .field(0, "partnerSet", Types.generified(IListSet.BEAM_INFO.type, new Type[] {PartnerItemRef.BEAM_INFO.type}))
                        .field(0, "costCenterElements", Types.generified(IListSet.BEAM_INFO.type, new Type[] {Ref.BEAM_INFO.type}))
                        .read(CostCenterGroup::new)
                        .write((_o, _w) -> CostCenterGroup.$write(_o, _w));

                // An id in group 779 that has no case here also yields null.
                default:
                    return null;
            }
        }

        return null;
    }
}
