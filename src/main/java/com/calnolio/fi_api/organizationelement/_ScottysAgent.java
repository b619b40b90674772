/*
 * Registers this package's beamable classes with the Scotty framework on demand. load splits a
 * beam id into an objectbase number and an app number and handles only objectbase 779. For each
 * known app number it builds a definition from the class name, its superclass's beam id, its own
 * declared fields, and the read constructor and write function used for streaming. Unknown ids
 * return null. getManagedBeamIds lists the ids this agent answers for.
 */
package com.calnolio.fi_api.organizationelement;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Type;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.common.Referenceable;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.partner.PartnerRef;
import com.calnolio.fi_api.values.query.FinancialValueHolderRef;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

    /**
     * Builds a new array on every call, so a caller that changes it does not affect later calls.
     */
    public long[] getManagedBeamIds() {
        return new long[] {
            3345779528988L,
            3345779528989L,
            3345779528990L,
            3345779528991L,
            3345779529049L,
            3345779529050L,
            3345779529746L,
            3345779529747L,
            3345779529748L,
            3345779529750L,
            3345779529753L,
            3345779529754L
        };
    }

    public BeamableDef<?> load(long beamId) {
        // parts[0] is the objectbase number and parts[1] the app number, the same two numbers each
        // class passes to BeamInfo.of; for example, ResidualValue's (779, 6166) selects case 6166
        // below.
        final int[] parts = ScottysAgent.splitBeamId(beamId);
        final int objectbaseId = parts[0];
        final int appId = parts[1];
        // Any other objectbase skips the switch and falls through to the null return.
        if (objectbaseId == 779) {
            switch (appId) {
                case 6169: {
                    // read takes each class's protected BeamableObjectReader constructor and write
                    // takes its static $write; this agent can reach both because it sits in the
                    // same package.
                    return ScottysAgent.register(OrganizationSubTotal.BEAM_INFO, "OrganizationSubTotal")
                        .superClass(OrganizationElement.BEAM_INFO.beamId())
                        .field(0, "calcToPrevSubtotal", Types.BOOLEAN)
                        .read(OrganizationSubTotal::new)
                        .write((obj, writer) -> OrganizationSubTotal.$write(obj, writer));
                }
                case 6170: {
                    return ScottysAgent.register(ConsolidationUnitCancellationReference.BEAM_INFO, "ConsolidationUnitCancellationReference")
                        .superClass(OrganizationElement.BEAM_INFO.beamId())
                        .read(ConsolidationUnitCancellationReference::new)
                        .write((obj, writer) -> ConsolidationUnitCancellationReference.$write(obj, writer));
                }
                case 6162: {
                    return ScottysAgent.register(ResidualValueRef.BEAM_INFO, "ResidualValueRef")
                        .superClass(OrganizationElementRef.BEAM_INFO.beamId())
                        .read(ResidualValueRef::new)
                        .write((obj, writer) -> ResidualValueRef.$write(obj, writer));
                }
                case 6163: {
                    return ScottysAgent.register(OrganizationSubTotalRef.BEAM_INFO, "OrganizationSubTotalRef")
                        .superClass(OrganizationElementRef.BEAM_INFO.beamId())
                        .read(OrganizationSubTotalRef::new)
                        .write((obj, writer) -> OrganizationSubTotalRef.$write(obj, writer));
                }
                case 6164: {
                    return ScottysAgent.register(ConsolidationUnitCancellationReferenceRef.BEAM_INFO, "ConsolidationUnitCancellationReferenceRef")
                        .superClass(OrganizationElementRef.BEAM_INFO.beamId())
                        .read(ConsolidationUnitCancellationReferenceRef::new)
                        .write((obj, writer) -> ConsolidationUnitCancellationReferenceRef.$write(obj, writer));
                }
                case 6166: {
                    // No fields are declared here, which matches a class whose $write only
                    // forwards to OrganizationElement.$write.
                    return ScottysAgent.register(ResidualValue.BEAM_INFO, "ResidualValue")
                        .superClass(OrganizationElement.BEAM_INFO.beamId())
                        .read(ResidualValue::new)
                        .write((obj, writer) -> ResidualValue.$write(obj, writer));
                }
                case 5466: {
                    // The directChildren type is an IList generified with Ref, the same element
                    // type that RestrictedOrganizationGroup reads and writes for each entry.
                    return ScottysAgent.register(RestrictedOrganizationGroup.BEAM_INFO, "RestrictedOrganizationGroup")
                        .superClass(OrganizationElement.BEAM_INFO.beamId())
                        .field(0, "directChildren", Types.generified(IList.BEAM_INFO.type, new Type[] {Ref.BEAM_INFO.type}))
                        .read(RestrictedOrganizationGroup::new)
                        .write((obj, writer) -> RestrictedOrganizationGroup.$write(obj, writer));
                }
                case 5404: {
                    return ScottysAgent.register(OrganizationGroupRef.BEAM_INFO, "OrganizationGroupRef")
                        .superClass(OrganizationElementRef.BEAM_INFO.beamId())
                        .read(OrganizationGroupRef::new)
                        .write((obj, writer) -> OrganizationGroupRef.$write(obj, writer));
                }
                case 5405: {
                    // OrganizationGroup declares three fields, including the same IList-of-Ref
                    // type used for RestrictedOrganizationGroup's directChildren.
                    return ScottysAgent.register(OrganizationGroup.BEAM_INFO, "OrganizationGroup")
                        .superClass(OrganizationElement.BEAM_INFO.beamId())
                        .field(0, "defaultReportingCurrencyRef", ReportingCurrencyRef.BEAM_INFO.type)
                        .field(0, "partnerRefs", Types.generified(IListSet.BEAM_INFO.type, new Type[] {PartnerRef.BEAM_INFO.type}))
                        .field(0, "directChildren", Types.generified(IList.BEAM_INFO.type, new Type[] {Ref.BEAM_INFO.type}))
                        .read(OrganizationGroup::new)
                        .write((obj, writer) -> OrganizationGroup.$write(obj, writer));
                }
                case 5406: {
                    // This case and the next register the superclasses named by every other case
                    // here; each gets a name and a superclass but no read or write function.
                    return ScottysAgent.register(OrganizationElementRef.BEAM_INFO, "OrganizationElementRef")
                        .superClass(FinancialValueHolderRef.BEAM_INFO.beamId());
                }
                case 5407: {
                    // The element side extends Referenceable, whereas the ref side above extends
                    // FinancialValueHolderRef.
                    return ScottysAgent.register(OrganizationElement.BEAM_INFO, "OrganizationElement")
                        .superClass(Referenceable.BEAM_INFO.beamId());
                }
                case 5465: {
                    return ScottysAgent.register(RestrictedOrganizationGroupRef.BEAM_INFO, "RestrictedOrganizationGroupRef")
                        .superClass(OrganizationElementRef.BEAM_INFO.beamId())
                        .read(RestrictedOrganizationGroupRef::new)
                        .write((obj, writer) -> RestrictedOrganizationGroupRef.$write(obj, writer));
                }
                default: break;
            }
        }
        // Null means this agent does not define the requested id, whether the objectbase or the
        // app number was unrecognized.
        return null;
    }
}
