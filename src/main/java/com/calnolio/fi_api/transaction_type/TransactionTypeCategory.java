/*
 * Holds a category's transaction type groups in a linked map keyed by each group's ref, filled
 * once in the constructor. The query helpers search either the groups or every transaction type
 * inside them. NONE is a built-in category under the none category ref. Its single group uses the
 * none group ref and contains only TransactionType.DEFAULT. Beam reading and writing cover the
 * superclass ref and name plus the group map, and the field-index accessors treat the map as this
 * class's only field, which cannot be set.
 */
package com.calnolio.fi_api.transaction_type;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.map.WLinkedMap;
import com.calnolio.base.collection.set.RSet;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Referenceable;

import java.io.IOException;

/**
 * A transaction type category is a collection of transaction type groups.
 */
@EnhancedBySuperJava
public final class TransactionTypeCategory extends Referenceable<TransactionTypeCategoryRef> {

	/**
	 * Must precede NONE: static fields initialize in textual order, and building NONE calls
	 * BEAM_INFO.validate through the constructor.
	 */
	public static final BeamInfo<TransactionTypeCategory> BEAM_INFO = BeamInfo.of(TransactionTypeCategory.class, 779, 3907);

	/*
	 * A category for transaction types which are not part of any transaction type category.
	 */
	public static final TransactionTypeCategory NONE = createUncategorized();

	/**
	 * Filled in the iteration order of the set given to the constructor. Being a linked map, it
	 * keeps that order for getAllTransactionTypeGroups.
	 */
	private final WLinkedMap<TransactionTypeGroupRef, TransactionTypeGroup> lookupTransactionTypeGroups;

	@EnhancedBySuperJava
	private TransactionTypeCategory(final TransactionTypeCategoryRef ref, final String name, final RSet<TransactionTypeGroup> groups) {
		super(ref,name);
		this.lookupTransactionTypeGroups = WLinkedMap.of();
		// Each group is stored under its own ref(), which is what lookupTransactionTypeGroup is
		// keyed by.
		groups.forEach(g -> this.lookupTransactionTypeGroups.inject(g.ref(), g));

		BEAM_INFO.validate(this);
	}

	public static TransactionTypeCategory of(final TransactionTypeCategoryRef ref, final String name, final RSet<TransactionTypeGroup> groups) {
		return new TransactionTypeCategory(ref, name, groups);
	}

	/**
	 * Gives the group and the category the same "Uncategorized" name. The group's ref and category
	 * ref are the none refs, and its only member is TransactionType.DEFAULT, so NONE covers just
	 * the default type.
	 */
	private static TransactionTypeCategory createUncategorized() {
		final String name = "Uncategorized";
		final TransactionTypeGroup txnTypeGroup = TransactionTypeGroup.of(
				TransactionTypeApi.transactionTypeGroupNone(),
				name,
				TransactionTypeApi.transactionTypeCategoryNone(),
				WSet.of(TransactionType.DEFAULT),
				TransactionTypeApi.transactionTypeDefault(),
				TransactionTypeApi.transactionTypeDefault(),
				TransactionTypeApi.transactionTypeDefault());

		return TransactionTypeCategory.of(TransactionTypeApi.transactionTypeCategoryNone(), name, WSet.of(txnTypeGroup));
	}

	/**
	 * @return the static default transaction type.
	 */
	public TransactionType getDefaultTransactionType() {
		// Returns the shared constant regardless of which groups this category holds.
		return TransactionType.DEFAULT; }

	public TransactionTypeGroup lookupTransactionTypeGroup(TransactionTypeGroupRef transactionTypeGroupRef){
		return lookupTransactionTypeGroups.get(transactionTypeGroupRef);
	}

	public int getNumberOfGroups() {
		return lookupTransactionTypeGroups.size();
	}

	/**
	 * Gathers the types of every group into one set, so the result reflects all groups at once
	 * instead of any single group.
	 */
	public RSet<TransactionType> getAllTransactionTypes() {
		return lookupTransactionTypeGroups.values().flatMap(TransactionTypeGroup::getAll).collect(WSet.<TransactionType>collector());
	}

	public RList<TransactionTypeGroup> getAllTransactionTypeGroups() {
		return lookupTransactionTypeGroups.values().collect(WList.<TransactionTypeGroup>collector());
	}

	/**
	 * Compares refs rather than whole TransactionType objects, so a match depends only on the ref.
	 */
	public boolean containsTransactionTypeRef(TransactionTypeRef txnTypeRef) {
		return lookupTransactionTypeGroups.values()
				.flatMap(TransactionTypeGroup::getAll)
				.map(TransactionType::ref)
				.anyMatch(ref -> ref.equals(txnTypeRef));
	}

	/**
	 * Unlike the single-ref check, this first collects the refs of all types into a set and then
	 * tests the whole input against it, so its cost includes one full pass over every type.
	 */
	public boolean containsAllTransactionTypeRefs(ObjectIterable<TransactionTypeRef> txnTypeRefs){
		return lookupTransactionTypeGroups.values()
				.flatMap(TransactionTypeGroup::getAll)
				.map(TransactionType::ref)
				.collect(WSet.<TransactionTypeRef>collector())
				.containsAll(txnTypeRefs);
	}

	/**
	 * Field indices below this count belong to the superclass; index equal to it is the group map.
	 */
	@GeneratedBySuperJava
	private static final int staticFieldCount = Referenceable._txn_staticFieldCount();

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected TransactionTypeCategory(BeamableObjectReader reader) throws IOException {
		super(reader, new GenericReader[]{r -> r.readBeamable(TransactionTypeCategoryRef.class)});
		// The map is read with two element readers, key then value, which must match the writer
		// order in $write.
		lookupTransactionTypeGroups = reader.position("lookupTransactionTypeGroups").readBeamable(WLinkedMap.class,
				new GenericReader[]{r -> r.readBeamable(TransactionTypeGroupRef.class),
						r -> r.readBeamable(TransactionTypeGroup.class)});
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(TransactionTypeCategory category, ValueWriter writer) throws IOException {
		Referenceable.$write(category, writer, new GenericWriter[]{(w, value) -> w.writeBeamable((Beamable) value)});
		// Keys and values are written in the same key-then-value order that the reader constructor
		// expects.
		writer.writeBeamable(category.lookupTransactionTypeGroups,
				new GenericWriter[]{(w, value) -> w.writeBeamable((Beamable) value),
						(w, value) -> w.writeBeamable((Beamable) value)});
	}

	@Override
	@GeneratedBySuperJava
	public Object _getFieldValue(int index) {
		if (index < staticFieldCount) {
			return super._getFieldValue(index);
		}
		switch (index - staticFieldCount) {
			case 0:
				return lookupTransactionTypeGroups;
			default:
				throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
		}
	}

	@Override
	@GeneratedBySuperJava
	public void _setFieldValue(int index, Object value) {
		if (index < staticFieldCount) {
			super._setFieldValue(index, value);
			return;
		}
		// The map is this class's only own field and is final, so setting it throws.
		switch (index - staticFieldCount) {
			case 0:
				throw new IllegalStateException("can't change final field 'lookupTransactionTypeGroups'");
			default:
				throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
		}
	}
}
