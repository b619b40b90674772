/*
 * Maps beam ids in folder 0x30b to registration definitions for this package's accounting-unit
 * reference types, so the scotty framework can build readers and writers for them on demand.
 * getManagedBeamIds announces which ids this agent answers for. load turns one of those ids into a
 * BeamableDef by splitting it into folder and object parts and switching on both. Each definition
 * names its superclass by beam id, forming chains such as ReportingEntityReference to
 * AbstractReportingEntityReference to AccountingUnitReference to OrganizationElement, while every
 * Ref type hangs directly off OrganizationElementRef.
 */
package com.calnolio.fi_api.organizationelement.accounting_unit;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.organizationelement.OrganizationElement;
import com.calnolio.fi_api.organizationelement.OrganizationElementRef;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
    /**
     * Each of the ten ids carries folder 0x30b in its high 32 bits and an object id in its low 32
     * bits, and each has a matching case in load, so adding a type means updating both places. A
     * fresh array is returned on every call.
     */
    public long[] getManagedBeamIds() {
        return new long[] { 0x0000030b00001520L, 0x0000030b00001521L, 0x0000030b00001523L, 0x0000030b00001524L, 0x0000030b00001525L, 0x0000030b00001526L, 0x0000030b00001530L, 0x0000030b000015eaL, 0x0000030b000015ecL, 0x0000030b000015f3L };
    }

    public BeamableDef<?> load(long beamId) {
        // For 0x0000030b000015eaL the cases below expect folderId 0x30b and objectId 0x15ea, which
        // selects ConsolidationReportingEntityReference.
        final int[] splitBeamId = ScottysAgent.splitBeamId(beamId);
        final int folderId = splitBeamId[0];
        final int objectId = splitBeamId[1];
        // Every case returns, so nothing falls through. An unknown folder or object id leaves both
        // switches and reaches the null return.
        switch(folderId){
            case 0x0000030b:
                switch(objectId){
                    case 0x00001520:
                        // The name string beside BEAM_INFO is the class's simple name. read takes
                        // the reader constructor and write takes the static $write of the same
                        // class.
                        return ScottysAgent.<ReportingEntityReference>register(
                            ReportingEntityReference.BEAM_INFO,
                            "ReportingEntityReference"
                        )
                            .superClass(AbstractReportingEntityReference.beamInfo.beamId())
                            .read(ReportingEntityReference::new)
                            .write(ReportingEntityReference::$write);
                    case 0x00001521:
                        return ScottysAgent.<ReportingEntityReferenceRef>register(
                            ReportingEntityReferenceRef.BEAM_INFO,
                            "ReportingEntityReferenceRef"
                        )
                            .superClass(OrganizationElementRef.BEAM_INFO.beamId())
                            .read(ReportingEntityReferenceRef::new)
                            .write(ReportingEntityReferenceRef::$write);
                    case 0x00001523:
                        return ScottysAgent.<CostCenterReferenceRef>register(
                            CostCenterReferenceRef.BEAM_INFO,
                            "CostCenterReferenceRef"
                        )
                            .superClass(OrganizationElementRef.BEAM_INFO.beamId())
                            .read(CostCenterReferenceRef::new)
                            .write(CostCenterReferenceRef::$write);
                    // CostCenterReference sits directly under AccountingUnitReference, while the
                    // reporting-entity types pass through AbstractReportingEntityReference first.
                    case 0x00001524:
                        return ScottysAgent.<CostCenterReference>register(
                            CostCenterReference.BEAM_INFO,
                            "CostCenterReference"
                        )
                            .superClass(AccountingUnitReference.BEAM_INFO.beamId())
                            .read(CostCenterReference::new)
                            .write(CostCenterReference::$write);
                    case 0x00001525:
                        return ScottysAgent.<CostCenterGroupReferenceRef>register(
                            CostCenterGroupReferenceRef.BEAM_INFO,
                            "CostCenterGroupReferenceRef"
                        )
                            .superClass(OrganizationElementRef.BEAM_INFO.beamId())
                            .read(CostCenterGroupReferenceRef::new)
                            .write(CostCenterGroupReferenceRef::$write);
                    // Unlike the other concrete types registered here, this one also declares a
                    // directChildren field typed as an IList of Ref.
                    case 0x00001526:
                        return ScottysAgent.<CostCenterGroupReference>register(
                            CostCenterGroupReference.BEAM_INFO,
                            "CostCenterGroupReference"
                        )
                            .superClass(AccountingUnitReference.BEAM_INFO.beamId())
                            .field(0, "directChildren", Types.generified(com.calnolio.base.collection.list.IList.BEAM_INFO.type, Ref.BEAM_INFO.type))
                            .read(CostCenterGroupReference::new)
                            .write(CostCenterGroupReference::$write);
                    // No read or write function is attached here, only the superclass and three
                    // field types: sourceRef as AccountingUnitRef, partnerRefs as an IListSet of
                    // PartnerRef, and quota as a double.
                    case 0x00001530:
                        return ScottysAgent.<AccountingUnitReference>register(
                            AccountingUnitReference.BEAM_INFO,
                            "AccountingUnitReference"
                        )
                            .superClass(OrganizationElement.BEAM_INFO.beamId())
                            .field(0, "sourceRef", com.calnolio.fi_api.accounting_unit.AccountingUnitRef.BEAM_INFO.type)
                            .field(0, "partnerRefs", Types.generified(com.calnolio.base.collection.listset.IListSet.BEAM_INFO.type, com.calnolio.fi_api.partner.PartnerRef.BEAM_INFO.type))
                            .field(1, "quota", Types.DOUBLE);
                    case 0x000015ea:
                        return ScottysAgent.<ConsolidationReportingEntityReference>register(
                            ConsolidationReportingEntityReference.BEAM_INFO,
                            "ConsolidationReportingEntityReference"
                        )
                            .superClass(AbstractReportingEntityReference.beamInfo.beamId())
                            .read(ConsolidationReportingEntityReference::new)
                            .write(ConsolidationReportingEntityReference::$write);
                    case 0x000015ec:
                        return ScottysAgent.<ConsolidationReportingEntityReferenceRef>register(
                            ConsolidationReportingEntityReferenceRef.BEAM_INFO,
                            "ConsolidationReportingEntityReferenceRef"
                        )
                            .superClass(OrganizationElementRef.BEAM_INFO.beamId())
                            .read(ConsolidationReportingEntityReferenceRef::new)
                            .write(ConsolidationReportingEntityReferenceRef::$write);
                    // Like AccountingUnitReference, this entry declares a superclass and a
                    // directChildren field but no read or write. Its BEAM_INFO is reached through
                    // the field named beamInfo.
                    case 0x000015f3:
                        return ScottysAgent.<AbstractReportingEntityReference>register(
                            AbstractReportingEntityReference.beamInfo,
                            "AbstractReportingEntityReference"
                        )
                            .superClass(AccountingUnitReference.BEAM_INFO.beamId())
                            .field(0, "directChildren", Types.generified(com.calnolio.base.collection.list.IList.BEAM_INFO.type, Ref.BEAM_INFO.type));
                }
        }
        // Returned for any beam id not matched by the cases above.
        return null;
    }

}
