/*
 * Models a transaction type as a referenceable entity: the superclass holds its ref and name, and
 * this class adds a vz flag, optional category and group refs and a Type kind, all in final
 * fields. Every instance is built through the factory methods or the beam reader constructor. The
 * factories all go through the private constructor, which rejects Type.DEFAULT for any ref other
 * than the default one and then validates against BEAM_INFO. includes() lets a query-mode constant
 * decide which types it covers. The reader constructor and $write must handle the fields in one
 * order (superclass data, vz, category ref, group ref, type), and the field-index accessors number
 * this class's fields after the superclass's.
 */
package com.calnolio.fi_api.transaction_type;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Referenceable;

import java.io.IOException;
import java.util.Locale;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

/**
 * A transaction type, either a built-in query mode or a type defined within a category and group.
 */
@EnhancedBySuperJava
public final class TransactionType extends Referenceable<TransactionTypeRef> {

	/**
	 * Must stay above the constants below: static fields initialize in textual order, and each
	 * constant's constructor calls BEAM_INFO.validate, which would hit a null BEAM_INFO if this
	 * line came later.
	 */
	public static final BeamInfo<TransactionType> BEAM_INFO = BeamInfo.of(TransactionType.class, 779, 3918);

	/**
	 * Query mode, includes all transaction types
	 */
	public static final TransactionType QUERY_ALL = TransactionType.of(TransactionTypeApi.queryAll(), "All", false, Type.QUERY);
	/**
	 * Query mode for the start.
	 */
	public static final TransactionType QUERY_START = TransactionType.of(TransactionTypeApi.queryStart(), "Start", false, Type.QUERY);
	/**
	 * Query mode, includes all transaction types
	 */
	public static final TransactionType QUERY_SALDO = TransactionType.of(TransactionTypeApi.querySaldo(), "Saldo", false,  Type.QUERY);
	/**
	 * Query mode, includes the transaction types flagged as VZ.
	 */
	public static final TransactionType QUERY_VZ = TransactionType.of(TransactionTypeApi.queryVZ(), "VZ", true, Type.QUERY);
	/**
	 * Standard query mode.
	 */
	public static final TransactionType QUERY_DEFAULT = TransactionType.of(TransactionTypeApi.queryDefault(), "Standard",true, Type.QUERY);

	/**
	 * The default transaction type.
	 */
	public static final TransactionType DEFAULT = TransactionType.of(TransactionTypeApi.transactionTypeDefault(), "-", true, Type.DEFAULT, null, null);

	/**
	 * Read by includes() when the receiver is QUERY_VZ, so it decides whether a type is covered by
	 * the VZ query mode.
	 */
	private final boolean vz;
	/**
	 * Null for every type built with the four-argument factory, which includes all query-mode
	 * constants; DEFAULT also passes null explicitly.
	 */
	@Nullable
	private final TransactionTypeCategoryRef transactionTypeCategoryRef;
	@Nullable
	private final TransactionTypeGroupRef transactionTypeGroupRef;
	private final Type type;

	/**
	 * Used for query modes (for example QUERY_ALL)
	 */
	public static TransactionType of(final TransactionTypeRef ref, final String name, final boolean vz, final Type type){
		// Passes null for both the category and group refs.
		return new TransactionType(ref, name, vz, type, null, null);
	}

	/**
	 * Creates a transaction type belonging to the given category and group.
	 */
	public static TransactionType of(final TransactionTypeRef ref, final String name, final boolean vz, final Type type, @Nullable final TransactionTypeCategoryRef transactionTypeCategoryRef, @Nullable final TransactionTypeGroupRef transactionTypeGroupRef){
		return new TransactionType(ref, name, vz, type, transactionTypeCategoryRef, transactionTypeGroupRef);
	}

	/**
	 * QUERY_ALL and QUERY_SALDO cover every type, QUERY_VZ covers exactly the types whose vz flag
	 * is true, and any other receiver, QUERY_START and QUERY_DEFAULT included, covers only a type
	 * equal to itself. Example: QUERY_VZ.includes(DEFAULT) is true because DEFAULT was built with
	 * vz true, while QUERY_VZ.includes(QUERY_ALL) is false. t is dereferenced only on the QUERY_VZ
	 * branch, where it must not be null.
	 */
	public boolean includes(final TransactionType t) {
		if(this.equals(QUERY_ALL) || this.equals(QUERY_SALDO)) {
			return true;
		} else if(this.equals(QUERY_VZ)) {
			return t.vz;
		} else {
			return this.equals(t);
		}
	}

	/**
	 * @return the ref to the parent category.
	 */
	@Nullable
	public TransactionTypeCategoryRef getTransactionTypeCategoryRef() {
		return transactionTypeCategoryRef;
	}

	/**
	 * @return the ref to the parent group.
	 */
	@Nullable
	public TransactionTypeGroupRef getTransactionTypeGroupRef() {
		return transactionTypeGroupRef;
	}

	/**
	 * The type of the transaction (query mode vs. regular transaction)
	 */
	public Type getType() {
		return type;
	}

	@EnhancedBySuperJava
	private TransactionType(final TransactionTypeRef ref, final String name, final boolean vz, final Type type, //
							@Nullable final TransactionTypeCategoryRef transactionTypeCategoryRef, @Nullable final TransactionTypeGroupRef transactionTypeGroupRef) {
		super(ref, name);

		// Only the DEFAULT kind is tied to a particular ref; the other kinds accept any ref.
		// Because of the short-circuit, ref.equals is called only when the kind is DEFAULT.
		if(type == Type.DEFAULT && !ref.equals(TransactionTypeApi.transactionTypeDefault())) {
			throw new IllegalArgumentException("Type.DEFAULT can only be used with the default transactiontype!");
		}

		this.vz = vz;
		this.type = type;
		this.transactionTypeCategoryRef = transactionTypeCategoryRef;
		this.transactionTypeGroupRef = transactionTypeGroupRef;

		// Runs after every field is assigned, so validation sees a fully built object.
		BEAM_INFO.validate(this);
	}

	/**
	 * The number of field indices taken by the superclass. Lower indices are delegated to it, and
	 * higher ones are shifted down to reach this class's four fields.
	 */
	@GeneratedBySuperJava
	private static final int staticFieldCount = Referenceable._txn_staticFieldCount();

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	/**
	 * The superclass reads the ref using the supplied TransactionTypeRef reader. The remaining
	 * fields are then read in sequence from the "vz" position, matching the order used by $write.
	 */
	@GeneratedBySuperJava
	protected TransactionType(BeamableObjectReader reader) throws IOException {
		super(reader, new GenericReader[]{r -> r.readBeamable(TransactionTypeRef.class)});
		ValueReader valueReader = reader.position("vz");
		vz = valueReader.readBoolean();
		// The two refs that may be null are read through readNullable, while type is read
		// directly.
		transactionTypeCategoryRef = (TransactionTypeCategoryRef) valueReader.readNullable(r -> r.readBeamable(TransactionTypeCategoryRef.class));
		transactionTypeGroupRef = (TransactionTypeGroupRef) valueReader.readNullable(r -> r.readBeamable(TransactionTypeGroupRef.class));
		type = valueReader.readBeamable(Type.class);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(TransactionType txn, ValueWriter writer) throws IOException {
		// The order below must match the reader constructor; reordering these writes would make
		// stored data read back into the wrong fields.
		Referenceable.$write(txn, writer, new GenericWriter[]{(w, value) -> w.writeBeamable((Beamable) value)});
		writer.writeBoolean(txn.vz)
				.writeBeamable(txn.transactionTypeCategoryRef)
				.writeBeamable(txn.transactionTypeGroupRef)
				.writeBeamable(txn.type);
	}

	@Override
	@GeneratedBySuperJava
	public Object _getFieldValue(int index) {
		if (index < staticFieldCount) {
			return super._getFieldValue(index);
		}
		// Example: if staticFieldCount were 2, index 3 would map to case 1 and return the category
		// ref.
		switch (index - staticFieldCount) {
			case 0:
				return vz;
			case 1:
				return transactionTypeCategoryRef;
			case 2:
				return transactionTypeGroupRef;
			case 3:
				return type;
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
		// All four own fields are final, so any index at or beyond the superclass count throws,
		// and only lower indices reach the superclass setter.
		switch (index - staticFieldCount) {
			case 0:
				throw new IllegalStateException("can't change final field 'vz'");
			case 1:
				throw new IllegalStateException("can't change final field 'transactionTypeCategoryRef'");
			case 2:
				throw new IllegalStateException("can't change final field 'transactionTypeGroupRef'");
			case 3:
				throw new IllegalStateException("can't change final field 'type'");
			default:
				throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
		}
	}

	@EnhancedBySuperJava
	public enum Type implements BeamableEnum {
		/**
		 * Only usable with the default transaction type.
		 */
		DEFAULT,

		/**
		 * Used for currency conversion.
		 */
		CURRENCY_CONVERSION,

		/**
		 * Query mode.
		 */
		QUERY,

		/**
		 * Used for regular transactions.
		 */
		REGULAR;

		public static final BeamInfo<Type> BEAM_INFO = BeamInfo.ofEnum(Type.class, 779, 4392);

		@GeneratedBySuperJava
		public BeamId beamId() {
			return BEAM_INFO.beamId();
		}

		/**
		 * Matches raw against the constant names without regard to case, lowercasing both sides
		 * with the English locale so that locale-specific rules, such as the Turkish dotless i,
		 * cannot break names like CURRENCY_CONVERSION. Example: "Regular" and "REGULAR" both
		 * return REGULAR. An empty or unmatched string throws IllegalArgumentException, and
		 * errorContext is evaluated only on these failure paths. raw must not be null.
		 */
		public static Type parse(final String raw, final Supplier<String> errorContext){
			if(! raw.isEmpty()){
				for (final Type type : Type.values()) {
					if (type.name().toLowerCase(Locale.ENGLISH).equals(raw.toLowerCase(Locale.ENGLISH))) {
						return type;
					}
				}

				throw new IllegalArgumentException(errorContext.get() + ": Type not found, given string was " + raw);
			} else {
				throw new IllegalArgumentException(errorContext.get() + ": Type not found, given string was empty");
			}
		}
	}

}
