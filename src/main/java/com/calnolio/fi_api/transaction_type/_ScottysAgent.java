/*
 * Tells the serialization framework which beam ids this package handles, and on request builds the
 * definition for one of them. getManagedBeamIds lists the ids. load splits a requested id into two
 * parts and switches on them. It then registers the matching class's BEAM_INFO and name along with
 * its superclass, fields, reading constructor and $write. An id outside the handled cases yields
 * null.
 */
package com.calnolio.fi_api.transaction_type;

import com.calnolio.base.collection.map.WLinkedMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.common.Referenceable;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

    @Override
    public long[] getManagedBeamIds() {
        // Every id listed here needs a matching case in load, so adding a type means adding both
        // an entry and a case.
        return new long[] {
            3345779527042L, //779/3458
            3345779527248L, //779/3664
            3345779527491L, //779/3907
            3345779527502L, //779/3918
            3345779527976L, //779/4392
            3345779528516L, //779/4932
            3345779528517L  //779/4933
        };
    }

    @Override
    public BeamableDef<?> load(final long beamId) {
        // The cases below match the two numbers each class passes to BeamInfo.of, for example 779
        // and 4933 for TransactionTypeGroup.
        final int[] ids = ScottysAgent.splitBeamId(beamId);
        switch (ids[0]) {
            case 779:
                switch (ids[1]) {
                    // Ref subclasses register only a superclass plus a reader and writer, since
                    // they add no fields beyond Ref.
                    case 3458: return ScottysAgent
                        .register(TransactionTypeRef.BEAM_INFO, "TransactionTypeRef")
                        .superClass(Ref.BEAM_INFO.beamId())
                        .read(TransactionTypeRef::new)
                        .write((TransactionTypeRef txn, ValueWriter w) -> TransactionTypeRef.$write(txn, w));
                    case 3664: return ScottysAgent
                        .register(TransactionTypeCategoryRef.BEAM_INFO, "TransactionTypeCategoryRef")
                        .superClass(Ref.BEAM_INFO.beamId())
                        .read(TransactionTypeCategoryRef::new)
                        .write((TransactionTypeCategoryRef txn, ValueWriter w) -> TransactionTypeCategoryRef.$write(txn, w));
                    // The category's single field is a linked map from group ref to group, so
                    // whole groups are written inside category data.
                    case 3907: return ScottysAgent
                        .register(TransactionTypeCategory.BEAM_INFO, "TransactionTypeCategory")
                        .superClass(Referenceable.BEAM_INFO.beamId())
                        .field(0, "lookupTransactionTypeGroups", Types.generified(
                            WLinkedMap.BEAM_INFO.type,
                            TransactionTypeGroupRef.BEAM_INFO.type,
                            TransactionTypeGroup.BEAM_INFO.type))
                        .read(TransactionTypeCategory::new)
                        .write((TransactionTypeCategory txn, ValueWriter w) -> TransactionTypeCategory.$write(txn, w));
                    // Both back-references, one to a category and one to a group, are declared
                    // nullable here.
                    case 3918: return ScottysAgent
                        .register(TransactionType.BEAM_INFO, "TransactionType")
                        .superClass(Referenceable.BEAM_INFO.beamId())
                        .field(0, "vz", Types.BOOLEAN)
                        .field(0, "transactionTypeCategoryRef", Types.nullable(TransactionTypeCategoryRef.BEAM_INFO.type))
                        .field(0, "transactionTypeGroupRef", Types.nullable(TransactionTypeGroupRef.BEAM_INFO.type))
                        .field(0, "type", TransactionType.Type.BEAM_INFO.type)
                        .read(TransactionType::new)
                        .write((TransactionType txn, ValueWriter w) -> TransactionType.$write(txn, w));
                    // Only the nested Type's info and name are registered, with no superclass,
                    // fields, reader or writer.
                    case 4392: return ScottysAgent
                        .register(TransactionType.Type.BEAM_INFO, "TransactionType$Type");
                    case 4932: return ScottysAgent
                        .register(TransactionTypeGroupRef.BEAM_INFO, "TransactionTypeGroupRef")
                        .superClass(Ref.BEAM_INFO.beamId())
                        .read(TransactionTypeGroupRef::new)
                        .write((TransactionTypeGroupRef txn, ValueWriter w) -> TransactionTypeGroupRef.$write(txn, w));
                    // The five fields are declared in the same order as TransactionTypeGroup's
                    // $write, its reading constructor and its _getFieldValue indices. The map is
                    // typed with TransactionTypeRef keys and TransactionType values, and the three
                    // special refs are nullable.
                    case 4933: return ScottysAgent
                        .register(TransactionTypeGroup.BEAM_INFO, "TransactionTypeGroup")
                        .superClass(Referenceable.BEAM_INFO.beamId())
                        .field(0, "transactionTypeCategoryRef", TransactionTypeCategoryRef.BEAM_INFO.type)
                        .field(0, "lookupTransactionTypes", Types.generified(
                            WMap.BEAM_INFO.type,
                            TransactionTypeRef.BEAM_INFO.type,
                            TransactionType.BEAM_INFO.type))
                        .field(0, "consolidationScopeAdditionTransactionTypeRef", Types.nullable(TransactionTypeRef.BEAM_INFO.type))
                        .field(0, "consolidationScopeDisposalTransactionTypeRef", Types.nullable(TransactionTypeRef.BEAM_INFO.type))
                        .field(0, "currencyTranslationTransactionTypeRef", Types.nullable(TransactionTypeRef.BEAM_INFO.type))
                        .read(TransactionTypeGroup::new)
                        .write((TransactionTypeGroup txn, ValueWriter w) -> TransactionTypeGroup.$write(txn, w));
                    // An unknown second part returns null rather than throwing, as does an unknown
                    // first part below.
                    default:
                        return null;
                }
            default:
                return null;
        }
    }
}
