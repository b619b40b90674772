/*
 * Holds a group of transaction types that belongs to one category, keyed for lookup by ref, plus
 * three refs that pick the special types for consolidation-scope addition, consolidation-scope
 * disposal and currency translation. The factory of checks each special ref against the supplied
 * set by oid. Only then does the private constructor copy the set into the lookup map and validate
 * against BEAM_INFO. The three special getters fall back to TransactionType.DEFAULT for a null or
 * default ref and otherwise read the map. A second constructor reads the fields and $write writes
 * them, both in one fixed order. _getFieldValue and _setFieldValue reach the same fields by index
 * after the superclass's fields, and the setter refuses every write.
 */
package com.calnolio.fi_api.transaction_type;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.collection.set.RSet;
import com.calnolio.base.collection.set.WSet;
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
import com.calnolio.fi_api._internal.Constants;
import com.calnolio.fi_api.common.Referenceable;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * TransactionTypeGroup information about the grouping for the TransactionType
 * This class is a {@link Referenceable} with {@link TransactionTypeGroupRef} as the type parameter.
 *
 * @see TransactionType
 */
@EnhancedBySuperJava
public final class TransactionTypeGroup extends Referenceable<TransactionTypeGroupRef> {

    /**
     * Binds this class to its serialization id; case 4933 in _ScottysAgent.load registers this
     * same BEAM_INFO, so changing either number here means changing that case and the agent's id
     * list with it.
     */
    public static final BeamInfo<TransactionTypeGroup> BEAM_INFO = BeamInfo.of(TransactionTypeGroup.class, 779, 4933);

    private final @NotNull TransactionTypeCategoryRef transactionTypeCategoryRef;
    /**
     * The only store of member types, filled once during construction; getAll, contains,
     * containsAll and the special getters all read it.
     */
    private final @NotNull WMap<TransactionTypeRef, TransactionType> lookupTransactionTypes;
    /**
     * Nullable because the reading constructor may read null. The factory can never pass null,
     * since it calls equals on each ref first. Every getter treats null the same as the default
     * ref.
     */
    private final @Nullable TransactionTypeRef consolidationScopeAdditionTransactionTypeRef;
    private final @Nullable TransactionTypeRef consolidationScopeDisposalTransactionTypeRef;
    private final @Nullable TransactionTypeRef currencyTranslationTransactionTypeRef;

    /**
     * Number of field indices owned by Referenceable; the index accessors hand lower indices to
     * the superclass and number this class's own fields starting from it.
     */
    @GeneratedBySuperJava
    private static final int staticFieldCount = Referenceable._txn_staticFieldCount();

    @EnhancedBySuperJava
    private TransactionTypeGroup(TransactionTypeGroupRef ref, String code, @NotNull TransactionTypeCategoryRef transactionTypeCategoryRef,
                                 RSet<TransactionType> transactionTypes,
                                 @Nullable TransactionTypeRef consolidationScopeAdditionTransactionTypeRef,
                                 @Nullable TransactionTypeRef consolidationScopeDisposalTransactionTypeRef,
                                 @Nullable TransactionTypeRef currencyTranslationTransactionTypeRef) {
        super(ref, code);

        lookupTransactionTypes = WMap.of();


        this.transactionTypeCategoryRef = transactionTypeCategoryRef;
        this.consolidationScopeAdditionTransactionTypeRef = consolidationScopeAdditionTransactionTypeRef;
        this.consolidationScopeDisposalTransactionTypeRef = consolidationScopeDisposalTransactionTypeRef;
        this.currencyTranslationTransactionTypeRef = currencyTranslationTransactionTypeRef;
        // Keys each type by its own ref(), so a later lookup succeeds for any ref equal to a
        // member's ref.
        transactionTypes.forEach(transactionType -> this.lookupTransactionTypes.inject(transactionType.ref(), transactionType));

        // Called last, once every final field has its value.
        BEAM_INFO.validate(this);
    }

    /**
     * Creates a group. Each of the given special transaction type refs must either be the default transaction type
     * or be contained in the given transaction types.
     */
    public static TransactionTypeGroup of(TransactionTypeGroupRef ref, String code, @NotNull TransactionTypeCategoryRef transactionTypeCategoryRef,
                                          RSet<TransactionType> transactionTypes,
                                          TransactionTypeRef consolidationScopeAdditionTransactionTypeRef,
                                          TransactionTypeRef consolidationScopeDisposalTransactionTypeRef,
                                          TransactionTypeRef currencyTranslationTransactionTypeRef) {
        // Each check lets a ref through when it equals the default transaction type; otherwise
        // some member must share its oid. Example: with members of oids 10 and 11, an addition ref
        // of oid 12 that is not the default throws here. Membership compares raw oids with ==, not
        // ref equality. A null argument throws NullPointerException at the equals call.
        if (!consolidationScopeAdditionTransactionTypeRef.equals(TransactionTypeApi.transactionTypeDefault()) &&
                !transactionTypes.anyMatch(transactionType -> transactionType.ref().oid == consolidationScopeAdditionTransactionTypeRef.oid)) {
            throw new IllegalArgumentException("The consolidationScopeAdditionTransactionTypeRef must be included in the TransactionTypes!");
        }

        // Same rule for the disposal ref; the checks run in order, so the first failing ref
        // decides which exception message is thrown.
        if (!consolidationScopeDisposalTransactionTypeRef.equals(TransactionTypeApi.transactionTypeDefault()) &&
                !transactionTypes.anyMatch(transactionType -> transactionType.ref().oid == consolidationScopeDisposalTransactionTypeRef.oid)) {
            throw new IllegalArgumentException("The conAreaDisposalTransactionTypeRef must be included in the TransactionTypes!");
        }

        if (!currencyTranslationTransactionTypeRef.equals(TransactionTypeApi.transactionTypeDefault()) &&
                !transactionTypes.anyMatch(transactionType -> transactionType.ref().oid == currencyTranslationTransactionTypeRef.oid)) {
            throw new IllegalArgumentException("The currencyTranslationTransactionTypeRef must be included in the TransactionTypes!");
        }


        // Reached only after all three refs passed; the constructor then builds the lookup map
        // from the same set.
        return new TransactionTypeGroup(ref, code, transactionTypeCategoryRef, transactionTypes, consolidationScopeAdditionTransactionTypeRef,
                consolidationScopeDisposalTransactionTypeRef, currencyTranslationTransactionTypeRef);
    }


    /**
     * method used to lookup the contained TransactionType
     *
     * @return TransactionType
     */
    private TransactionType lookupTransactionType(TransactionTypeRef ref) {
        // Uses the ref's equals and hashCode as the map key; the getters only pass refs that are
        // neither null nor the default constant.
        return lookupTransactionTypes.get(ref);
    }

    /**
     * Returns the shared default instance whatever this group holds; it need not be in
     * lookupTransactionTypes.
     */
    public TransactionType getDefaultTransactionType() {
        return TransactionType.DEFAULT;
    }

    public TransactionType getConsolidationScopeAdditionTransactionType() {
        // Null and the default constant both mean no dedicated type, so the shared default is
        // returned without touching the map; any other ref is looked up.
        if (consolidationScopeAdditionTransactionTypeRef == null || consolidationScopeAdditionTransactionTypeRef.equals(Constants.TRANSACTION_TYPE_DEFAULT)) {
            return TransactionType.DEFAULT;
        }
        return lookupTransactionType(consolidationScopeAdditionTransactionTypeRef);
    }

    public TransactionType getConsolidationScopeDisposalTransactionType() {
        // Same fallback as the addition getter, applied to the disposal ref.
        if (consolidationScopeDisposalTransactionTypeRef == null || consolidationScopeDisposalTransactionTypeRef.equals(Constants.TRANSACTION_TYPE_DEFAULT)) {
            return TransactionType.DEFAULT;
        }
        return lookupTransactionType(consolidationScopeDisposalTransactionTypeRef);
    }

    public TransactionType getCurrencyTranslationTransactionType() {
        // Same fallback again, for the currency translation ref.
        if (currencyTranslationTransactionTypeRef == null || currencyTranslationTransactionTypeRef.equals(Constants.TRANSACTION_TYPE_DEFAULT)) {
            return TransactionType.DEFAULT;
        }
        return lookupTransactionType(currencyTranslationTransactionTypeRef);
    }

    /**
     * Return all contained transaction types.
     *
     * @return set of {@link TransactionType}
     */
    public RSet<TransactionType> getAll() {
        // Collects the map values into a new set on each call, so the cost grows with the size of
        // the group.
        return lookupTransactionTypes.values().collect(WSet.collector());
    }

    /**
     * check if the contained transaction type is present
     *
     * @return true or false
     */
    public boolean contains(TransactionTypeRef transactionTypeRef) {
        // Looks up by key only, so the default type counts as a member only if it was in the set
        // passed to the factory.
        return lookupTransactionTypes.containsKey(transactionTypeRef);
    }

    public boolean containsAll(ObjectIterable<TransactionTypeRef> transactionTypeRefs) {
        // Builds a set of all keys on each call and only then tests the given refs against it.
        return lookupTransactionTypes.keys().collect(WSet.collector()).containsAll(transactionTypeRefs);
    }

    @NotNull
    public TransactionTypeCategoryRef getTransactionTypeCategoryRef() {
        return transactionTypeCategoryRef;
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected TransactionTypeGroup(BeamableObjectReader reader) throws IOException {
        // Reads the superclass part first; the single GenericReader decodes its ref type parameter
        // as a TransactionTypeGroupRef.
        super(reader,
                new GenericReader[]{r -> r.readBeamable(TransactionTypeGroupRef.class)});
        // Moves to this class's first field. The reads that follow must keep the same order as
        // $write and the agent's field registrations, or fields pick up each other's data.
        ValueReader valueReader = reader.position("transactionTypeCategoryRef");
        transactionTypeCategoryRef = valueReader.readBeamable(TransactionTypeCategoryRef.class);
        // Keys and values are each read as beamables, which rebuilds the map directly without
        // running the factory's membership checks.
        lookupTransactionTypes = valueReader.readBeamable(WMap.class,
                new GenericReader[]{r -> r.readBeamable(TransactionTypeRef.class),
                        r -> r.readBeamable(TransactionType.class)});
        // Any of the three special refs may come back null, which the getters map to the default
        // type.
        consolidationScopeAdditionTransactionTypeRef = (TransactionTypeRef) valueReader.readNullable(r -> r.readBeamable(TransactionTypeRef.class));
        consolidationScopeDisposalTransactionTypeRef = (TransactionTypeRef) valueReader.readNullable(r -> r.readBeamable(TransactionTypeRef.class));
        currencyTranslationTransactionTypeRef = (TransactionTypeRef) valueReader.readNullable(r -> r.readBeamable(TransactionTypeRef.class));
        // Validated only after every field has been assigned.
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(TransactionTypeGroup group, ValueWriter writer) throws IOException {
        // Writes the superclass part first, with its ref as a beamable, mirroring the reading
        // constructor.
        Referenceable.$write(group, writer,
                new GenericWriter[]{(w, value) -> w.writeBeamable((Beamable) value)});
        // This order is the stream layout: category ref, map, addition, disposal, then
        // translation. Reordering it without the same change in the reading constructor makes
        // stored data read into the wrong fields.
        writer.writeBeamable(group.transactionTypeCategoryRef)
                .writeBeamable(group.lookupTransactionTypes,
                        new GenericWriter[]{(w, value) -> w.writeBeamable((Beamable) value),
                                (w, value) -> w.writeBeamable((Beamable) value)})
                .writeBeamable(group.consolidationScopeAdditionTransactionTypeRef)
                .writeBeamable(group.consolidationScopeDisposalTransactionTypeRef)
                .writeBeamable(group.currencyTranslationTransactionTypeRef);
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int index) {
        // Indices below staticFieldCount belong to Referenceable, and this class's fields follow
        // in declaration order. Example: with staticFieldCount N, index N+1 returns
        // lookupTransactionTypes and N+5 throws.
        if (index < staticFieldCount) {
            return super._getFieldValue(index);
        }
        switch (index - staticFieldCount) {
            case 0:
                return transactionTypeCategoryRef;
            case 1:
                return lookupTransactionTypes;
            case 2:
                return consolidationScopeAdditionTransactionTypeRef;
            case 3:
                return consolidationScopeDisposalTransactionTypeRef;
            case 4:
                return currencyTranslationTransactionTypeRef;
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int index, Object value) {
        // Superclass indices go to Referenceable; every index belonging to this class throws,
        // because all five fields are final.
        if (index < staticFieldCount) {
            super._setFieldValue(index, value);
            return;
        }
        switch (index - staticFieldCount) {
            case 0:
                throw new IllegalStateException("can't change final field 'transactionTypeCategoryRef'");
            case 1:
                throw new IllegalStateException("can't change final field 'lookupTransactionTypes'");
            case 2:
                throw new IllegalStateException("can't change final field 'consolidationScopeAdditionTransactionTypeRef'");
            case 3:
                throw new IllegalStateException("can't change final field 'consolidationScopeDisposalTransactionTypeRef'");
            case 4:
                throw new IllegalStateException("can't change final field 'currencyTranslationTransactionTypeRef'");
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }
}
