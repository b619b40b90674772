/*
 * Tells the serialization layer which types of this package it describes, and builds each
 * description on request. getManagedBeamIds lists four ids. load splits a requested id into
 * component and entity parts and, for component 779, registers the matching type with its
 * superclass, its fields in serialized order, a reading constructor and a writer. For PostingLine
 * and its Key, these field lists mirror the order used by their reader constructors and $write
 * methods, so a change on one side must be repeated on the other.
 */
package com.calnolio.fi_api.values.posting;

import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.map.WLinkedMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.fi_api.accounting_unit.AccountingUnitRef;
import com.calnolio.fi_api.accounting_unit.FinancialAreaRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.common.MasterCapableRef;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.datalevel.DataLevelRef;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.fi_api.period.PeriodValues;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

    @Override
    public long[] getManagedBeamIds() {
        // Per the comments in load, these four ids belong to the four entity cases handled there.
        return new long[]{
                3345779527532L,
                3345779527534L,
                3345779527535L,
                3345779527536L,
        };
    }

    @Override
    public BeamableDef<?> load(long beamId) {
        // parts[0] is taken as the component id and parts[1] as the entity id within that
        // component.
        var parts = ScottysAgent.splitBeamId(beamId);
        int componentLid = parts[0];
        int entityLid = parts[1];
        if (componentLid == 779) {
            switch (entityLid) {
                // Key's fields are registered as issue, the four refs, then description, matching
                // its reading constructor and $write.
                case 3948:
                    // beamId: 3345779527532 (3345779527532L)
                    return ScottysAgent.register(PostingLine.Key.BEAM_INFO, "PostingLine$Key")
                            .superClass(FacelessBeamableValue.BEAM_INFO.beamId())
                            .field(0, "issue", Types.STRING)
                            .field(0, "categoryRef", CategoryRef.BEAM_INFO.type)
                            .field(0, "accountingUnitRef", AccountingUnitRef.BEAM_INFO.type)
                            .field(0, "partnerItemRef", PartnerItemRef.BEAM_INFO.type)
                            .field(0, "transactionTypeRef", TransactionTypeRef.BEAM_INFO.type)
                            .field(0, "description", Types.STRING)
                            .read(PostingLine.Key::new)
                            .write((i, w) -> PostingLine.Key.$write(i, w));

                // comments and historicalRates are described as generic WMap types so their month
                // keys and nested currency-to-double maps are typed; this nesting must match the
                // GenericReader arrays in PostingLine's reading constructor.
                case 3950:
                    // beamId: 3345779527534 (3345779527534L)
                    return ScottysAgent.register(PostingLine.BEAM_INFO, "PostingLine")
                            .superClass(BeamableObject.BEAM_INFO.beamId())
                            .field(0, "key", PostingLine.Key.BEAM_INFO.type)
                            .field(0, "values", PeriodValues.BEAM_INFO.type)
                            .field(0, "comments", Types.generified(WMap.BEAM_INFO.type, MonthOfYear.BEAM_INFO.type, Types.STRING))
                            .field(0, "historicalRates", Types.generified(WMap.BEAM_INFO.type, MonthOfYear.BEAM_INFO.type, Types.generified(WMap.BEAM_INFO.type, ReportingCurrencyRef.BEAM_INFO.type, Types.DOUBLE)))
                            .read(PostingLine::new)
                            .write((i, w) -> PostingLine.$write(i, w));

                // PostingBlock is registered with a name, a list of issue strings, a map from
                // strings to lists of PostingLine, and lineLookup mapping PostingLine.Key to
                // PostingLine.
                case 3951:
                    // beamId: 3345779527535 (3345779527535L)
                    return ScottysAgent.register(PostingBlock.BEAM_INFO, "PostingBlock")
                            .superClass(BeamableObject.BEAM_INFO.beamId())
                            .field(0, "name", Types.STRING)
                            .field(0, "issues", Types.generified(WList.BEAM_INFO.type, Types.STRING))
                            .field(0, "lines", Types.generified(WMap.BEAM_INFO.type, Types.STRING, Types.generified(WList.BEAM_INFO.type, PostingLine.BEAM_INFO.type)))
                            .field(0, "lineLookup", Types.generified(WMap.BEAM_INFO.type, PostingLine.Key.BEAM_INFO.type, PostingLine.BEAM_INFO.type))
                            .read(PostingBlock::new)
                            .write((i, w) -> PostingBlock.$write(i, w));

                // Posting keeps its blocks in a WLinkedMap keyed by string; masterCapableRef and
                // pathInJournal are the only fields registered as nullable across the four types.
                case 3952:
                    // beamId: 3345779527536 (3345779527536L)
                    return ScottysAgent.register(Posting.BEAM_INFO, "Posting")
                            .superClass(BeamableObject.BEAM_INFO.beamId())
                            .field(0, "dataLevelRef", DataLevelRef.BEAM_INFO.type)
                            .field(0, "financialAreaRef", FinancialAreaRef.BEAM_INFO.type)
                            .field(0, "adjustmentLevelRef", AdjustmentLevelRef.BEAM_INFO.type)
                            .field(0, "transactionCurrencyRef", TransactionCurrencyRef.BEAM_INFO.type)
                            .field(0, "masterCapableRef", Types.nullable(MasterCapableRef.BEAM_INFO.type))
                            .field(0, "pathInJournal", Types.nullable(Types.STRING))
                            .field(0, "name", Types.STRING)
                            .field(0, "createImportBookings", Types.BOOLEAN)
                            .field(0, "blocks", Types.generified(WLinkedMap.BEAM_INFO.type, Types.STRING, PostingBlock.BEAM_INFO.type))
                            .read(Posting::new)
                            .write((i, w) -> Posting.$write(i, w));

                // Unknown entity ids within component 779 yield null, as does any other component
                // after the if.
                default:
                    return null;
            }
        }
        return null;
    }
}
