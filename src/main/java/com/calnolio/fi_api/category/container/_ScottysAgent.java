/*
 * Tells the beam framework which four type ids this package handles, and builds the definition for
 * any one of them on request. getManagedBeamIds packs each id into one long, with 779 in the upper
 * half and a distinct value in the lower half. load takes such a long apart and switches on the
 * two halves to pick the matching definition. The definitions form a supertype chain:
 * AccountCreationProperties names CategoryCreationProperties as its superclass, that names
 * MandatoryProperties, and MandatoryProperties, like CategoryShiftConfiguration, names
 * PersistentBeamableObject. Each definition gives its superclass by beam id and lists its own
 * fields with their beam types; three of them also give a reader constructor and a static writer.
 */
package com.calnolio.fi_api.category.container;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.Category;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.period.PeriodType;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

    /**
     * Each entry puts the first value in the upper 32 bits and ORs in the second; for example,
     * (779L << 32) | 4386L is 3345779527970. The L suffix is required, because Java uses only the
     * low five bits of an int shift count, so 779 << 32 on an int would leave 779 unshifted.
     */
    public long[] getManagedBeamIds() {
        return new long[] {
                (779L << 32) | 4386L,
                (779L << 32) | 4413L,
                (779L << 32) | 4414L,
                (779L << 32) | 4415L
        };
    }

    public BeamableDef<?> load(long beamId) {
        // The switches below take the first element as the upper half and the second as the lower
        // half, mirroring the packing in getManagedBeamIds.
        int[] sbids = ScottysAgent.splitBeamId(beamId);
        switch (sbids[0]) {
            case 779:
                switch (sbids[1]) {
                    case 4386:
                        // Ten fields are declared, none of them wrapped in Types.nullable; reading
                        // goes through the class's reader constructor and writing through its
                        // static $write.
                        return ScottysAgent.register(CategoryShiftConfiguration.BEAM_INFO, "CategoryShiftConfiguration")
                                .superClass(PersistentBeamableObject.BEAM_INFO.beamId())
                                .field(0, "owner", CategoryRef.BEAM_INFO.type)
                                .field(0, "targetAccountDebit", AccountRef.BEAM_INFO.type)
                                .field(0, "targetAccountCredit", AccountRef.BEAM_INFO.type)
                                .field(0, "contraItem", ItemRef.BEAM_INFO.type)
                                .field(0, "debitCreditType", Category.DebitCreditType.BEAM_INFO.type)
                                .field(0, "debitCategoryDebitTransactionType", TransactionTypeRef.BEAM_INFO.type)
                                .field(0, "debitCategoryCreditTransactionType", TransactionTypeRef.BEAM_INFO.type)
                                .field(0, "creditCategoryDebitTransactionType", TransactionTypeRef.BEAM_INFO.type)
                                .field(0, "creditCategoryCreditTransactionType", TransactionTypeRef.BEAM_INFO.type)
                                .field(0, "isByPartnerShift", Types.BOOLEAN)
                                .read(CategoryShiftConfiguration::new)
                                .write(CategoryShiftConfiguration::$write);
                    case 4413:
                        // Only a superclass and the two fields name and parentRef are declared
                        // here. The 4414 entry names this one as its superclass, so these fields
                        // lie beneath every creation property set.
                        return ScottysAgent.register(MandatoryProperties.BEAM_INFO, "MandatoryProperties")
                                .superClass(PersistentBeamableObject.BEAM_INFO.beamId())
                                .field(0, "name", Types.STRING)
                                .field(0, "parentRef", Ref.BEAM_INFO.type);
                    case 4414:
                        // categoryShift is the only field here wrapped in Types.nullable; its type
                        // is the CategoryShiftConfiguration definition registered under 4386.
                        return ScottysAgent.register(CategoryCreationProperties.BEAM_INFO, "CategoryCreationProperties")
                                .superClass(MandatoryProperties.BEAM_INFO.beamId())
                                .field(0, "periodType", PeriodType.BEAM_INFO.type)
                                .field(0, "transactionTypeCategoryRef", TransactionTypeCategoryRef.BEAM_INFO.type)
                                .field(0, "dataType", Category.DataType.BEAM_INFO.type)
                                .field(0, "decimals", Types.INT)
                                .field(0, "debitCreditType", Category.DebitCreditType.BEAM_INFO.type)
                                .field(0, "categoryShift", Types.nullable(CategoryShiftConfiguration.BEAM_INFO.type))
                                .field(0, "ledgerRef", LedgerRef.BEAM_INFO.type)
                                .field(0, "ledgerType", Ledger.LedgerType.BEAM_INFO.type)
                                .read(CategoryCreationProperties::new)
                                .write(CategoryCreationProperties::$write);
                    case 4415:
                        // Both added fields are nullable; the remaining fields come through the
                        // superclass chain from 4414 and 4413.
                        return ScottysAgent.register(AccountCreationProperties.BEAM_INFO, "AccountCreationProperties")
                                .superClass(CategoryCreationProperties.BEAM_INFO.beamId())
                                .field(0, "transferAccountRef", Types.nullable(AccountRef.BEAM_INFO.type))
                                .field(0, "transferTransactionTypeRef", Types.nullable(TransactionTypeRef.BEAM_INFO.type))
                                .read(AccountCreationProperties::new)
                                .write(AccountCreationProperties::$write);
                }
                // Reached when the upper half is 779 but the lower half matches no case; control
                // leaves the outer switch and falls through to the null return.
                break;
        }
        // Any id other than the four packed above ends here.
        return null;
    }
}
