/*
 * Registers serialization definitions for the package's beamable types with the serialization
 * framework. getManagedBeamIds lists the ids this agent handles, and load turns one id into a
 * definition: it splits the id into a class id and a type id, and for class 779 it picks the type
 * by its type id. Each definition names the superclass, declares fields in the order that the
 * type's reader constructor and $write use, and binds those two as the read and write functions.
 */
package com.calnolio.fi_api.ledger;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.category.Category;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.common.Referenceable;
import com.calnolio.fi_api.period.PeriodType;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

    public long[] getManagedBeamIds() {
        return new long[] {
            3345779527369L,
            3345779527512L,
            3345779527537L,
            3345779528345L,
            3345779529431L,
            3345779529968L
        };
    }

    /**
     * Returns null when the class id is not 779 or the type id matches no case, so this agent
     * gives no definition for ids of other classes.
     */
    public BeamableDef<?> load(long beamId) {
        int[] ids = ScottysAgent.splitBeamId(beamId);
        int classId = ids[0];
        // Type ids match the second number passed to each type's BeamInfo.of;
        // WorkspaceRetrievalOptions uses 779 and 4761 and so lands in case 4761.
        int typeId = ids[1];

        if (classId == 779) {
            switch (typeId) {
                case 3785:
                {
                    return ScottysAgent.register(LedgerRef.BEAM_INFO, "LedgerRef")
                        .superClass(Ref.BEAM_INFO.beamId())
                        .read((reader) -> new LedgerRef(reader))
                        .write((value, writer) -> LedgerRef.$write(value, writer));
                }
                case 3928:
                {
                    // Declares generalLedgerRef as nullable, while ledgerType is not.
                    return ScottysAgent.register(Ledger.BEAM_INFO, "Ledger")
                        .superClass(Referenceable.BEAM_INFO.beamId())
                        .field(0, "ledgerType", Ledger.LedgerType.BEAM_INFO.type)
                        .field(0, "generalLedgerRef", Types.nullable(LedgerRef.BEAM_INFO.type))
                        .read((reader) -> new Ledger(reader))
                        .write((value, writer) -> Ledger.$write(value, writer));
                }
                case 3953:
                {
                    // Enum types are registered by BEAM_INFO and name alone, with no fields,
                    // reader or writer.
                    return ScottysAgent.register(Ledger.LedgerType.BEAM_INFO, "Ledger$LedgerType");
                }
                case 4761:
                {
                    // The eight fields are declared in the order WorkspaceRetrievalOptions reads
                    // and writes them, so changing one side without the others breaks the format.
                    // Collection fields carry their element types, and the map values are
                    // themselves generified lists of filters.
                    return ScottysAgent.register(WorkspaceRetrievalOptions.BEAM_INFO, "WorkspaceRetrievalOptions")
                        .superClass(FacelessBeamableValue.BEAM_INFO.beamId())
                        .field(0, "includeStatisticBooks", Types.BOOLEAN)
                        .field(0, "includeSubledgers", Types.BOOLEAN)
                        .field(0, "includeGeneralLedgers", Types.BOOLEAN)
                        .field(0, "includeSchedules", Types.BOOLEAN)
                        .field(0, "crossProductFilters", Types.generified(IList.BEAM_INFO.type, CrossProductFilter.BEAM_INFO.type))
                        .field(0, "crossProductFiltersLedgerCategories", Types.generified(IMap.BEAM_INFO.type, CrossProductFilterEnum.BEAM_INFO.type,Types.generified(IList.BEAM_INFO.type, CrossProductFilter.BEAM_INFO.type)))
                        .field(0, "crossProductFiltersLedgers", Types.generified(IMap.BEAM_INFO.type, LedgerRef.BEAM_INFO.type,Types.generified(IList.BEAM_INFO.type, CrossProductFilter.BEAM_INFO.type)))
                        .field(0, "requestedLedgers", Types.generified(ISet.BEAM_INFO.type, LedgerRef.BEAM_INFO.type))
                        .read((reader) -> new WorkspaceRetrievalOptions(reader))
                        .write((value, writer) -> WorkspaceRetrievalOptions.$write(value, writer));
                }
                case 5847:
                {
                    return ScottysAgent.register(CrossProductFilter.BEAM_INFO, "CrossProductFilter")
                        .superClass(FacelessBeamableValue.BEAM_INFO.beamId())
                        .field(0, "dataTypeFilter", Types.generified(ISet.BEAM_INFO.type, Category.DataType.BEAM_INFO.type))
                        .field(0, "debitCreditTypeFilter", Types.generified(ISet.BEAM_INFO.type, Category.DebitCreditType.BEAM_INFO.type))
                        .field(0, "periodTypeFilter", Types.generified(ISet.BEAM_INFO.type, PeriodType.BEAM_INFO.type))
                        .read((reader) -> new CrossProductFilter(reader))
                        .write((value, writer) -> CrossProductFilter.$write(value, writer));
                }
                case 6384:
                {
                    return ScottysAgent.register(CrossProductFilterEnum.BEAM_INFO, "CrossProductFilterEnum");
                }
            }
        }
        return null;
    }

}
