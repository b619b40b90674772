/*
 * Holds an immutable set of shift settings for a category: the owning category reference, debit
 * and credit target accounts, a contra item, a debit/credit type, four transaction type references
 * and a by-partner flag. New instances come from the nested Builder, whose build step hands the
 * builder to the private constructor. Persisted instances are rebuilt by the reader constructor
 * from a stream that $write produced in the same field order. The index accessors _getFieldValue
 * and _setFieldValue place the own fields after the superclass's fields, and the setter refuses
 * every own field because all are final. Builder.of(configuration) and initialize let a caller
 * start from an existing instance, change some values and build a new one.
 */
package com.calnolio.fi_api.category.container;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.sugar.Checks;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.Category.DebitCreditType;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class CategoryShiftConfiguration extends PersistentBeamableObject {

	/**
	 * Type metadata for this class; both constructors pass each new instance to it for validation,
	 * and beamId returns the id it holds.
	 */
	public static final BeamInfo<CategoryShiftConfiguration> BEAM_INFO =
			BeamInfo.of(CategoryShiftConfiguration.class, 779, 4386);


	/**
	 * The category this configuration belongs to; it is fixed when the Builder is created and is
	 * never replaced by the Builder's copy, initialize or clear methods.
	 */
	@NotNull
	public final CategoryRef owner;

	@NotNull
	public final AccountRef targetAccountDebit;

	@NotNull
	public final AccountRef targetAccountCredit;

	@NotNull
	public final ItemRef contraItem;

	@NotNull
	public final DebitCreditType debitCreditType;

	@NotNull
	public final TransactionTypeRef debitCategoryDebitTransactionType;

	@NotNull
	public final TransactionTypeRef debitCategoryCreditTransactionType;

	@NotNull
	public final TransactionTypeRef creditCategoryDebitTransactionType;

	@NotNull
	public final TransactionTypeRef creditCategoryCreditTransactionType;

	/**
	 * A primitive, so unlike the reference fields it has no unset state; a fresh Builder leaves it
	 * false.
	 */
	public final boolean isByPartnerShift;

	// number of fields declared by the superclasses; own field indices start here
	@GeneratedBySuperJava
	private static final int superFieldCount = PersistentBeamableObject._txn_staticFieldCount();

	/**
	 * Copies every value from the builder and only then validates, so validation sees the instance
	 * with all fields assigned.
	 */
	@EnhancedBySuperJava
	private CategoryShiftConfiguration(@NotNull Builder builder) {
		this.owner = builder.owner;
		this.targetAccountDebit = builder.targetAccountDebit;
		this.targetAccountCredit = builder.targetAccountCredit;
		this.contraItem = builder.contraItem;
		this.debitCreditType = builder.debitCreditType;
		this.debitCategoryDebitTransactionType = builder.debitCategoryDebitTransactionType;
		this.debitCategoryCreditTransactionType = builder.debitCategoryCreditTransactionType;
		this.creditCategoryDebitTransactionType = builder.creditCategoryDebitTransactionType;
		this.creditCategoryCreditTransactionType = builder.creditCategoryCreditTransactionType;
		this.isByPartnerShift = builder.isByPartnerShift;

		BEAM_INFO.validate(this);
	}

	/**
	 * Delegates to builder.build(), so the same per-field checks run as when build is called
	 * directly.
	 */
	public static CategoryShiftConfiguration of(@NotNull Builder builder) {
		return builder.build();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		CategoryShiftConfiguration that = (CategoryShiftConfiguration) o;
		return isByPartnerShift == that.isByPartnerShift
				&& owner.equals(that.owner)
				&& targetAccountDebit.equals(that.targetAccountDebit)
				&& targetAccountCredit.equals(that.targetAccountCredit)
				&& contraItem.equals(that.contraItem)
				&& debitCreditType == that.debitCreditType
				&& debitCategoryDebitTransactionType.equals(that.debitCategoryDebitTransactionType)
				&& debitCategoryCreditTransactionType.equals(that.debitCategoryCreditTransactionType)
				&& creditCategoryDebitTransactionType.equals(that.creditCategoryDebitTransactionType)
				&& creditCategoryCreditTransactionType.equals(that.creditCategoryCreditTransactionType);
	}

	/**
	 * Hashes the same ten fields that equals compares, so equal instances share a hash code.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(owner, targetAccountDebit, targetAccountCredit, contraItem, debitCreditType,
				debitCategoryDebitTransactionType, debitCategoryCreditTransactionType, creditCategoryDebitTransactionType,
				creditCategoryCreditTransactionType, isByPartnerShift);
	}

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	/**
	 * Restores an instance from a persisted stream: the superclass reads its fields first, then
	 * the reader is positioned at 'owner' and the ten fields are read in exactly the order $write
	 * writes them; reordering either side would shift every later value into the wrong field.
	 */
	@GeneratedBySuperJava
	protected CategoryShiftConfiguration(BeamableObjectReader reader) throws IOException {
		super(reader);
		ValueReader valueReader = reader.position("owner");
		this.owner = valueReader.readBeamable(CategoryRef.class);
		this.targetAccountDebit = valueReader.readBeamable(AccountRef.class);
		this.targetAccountCredit = valueReader.readBeamable(AccountRef.class);
		this.contraItem = valueReader.readBeamable(ItemRef.class);
		this.debitCreditType = valueReader.readBeamable(DebitCreditType.class);
		this.debitCategoryDebitTransactionType = valueReader.readBeamable(TransactionTypeRef.class);
		this.debitCategoryCreditTransactionType = valueReader.readBeamable(TransactionTypeRef.class);
		this.creditCategoryDebitTransactionType = valueReader.readBeamable(TransactionTypeRef.class);
		this.creditCategoryCreditTransactionType = valueReader.readBeamable(TransactionTypeRef.class);
		this.isByPartnerShift = valueReader.readBoolean();
		// Validation runs after every field has been read, as in the builder constructor.
		reader.validate(this, BEAM_INFO);
	}

	/**
	 * Writes the fields in the order the reader constructor reads them; the flag goes last as a
	 * plain boolean rather than a beamable.
	 */
	@GeneratedBySuperJava
	protected static void $write(CategoryShiftConfiguration configuration, ValueWriter writer) throws IOException {
		writer.writeBeamable(configuration.owner)
				.writeBeamable(configuration.targetAccountDebit)
				.writeBeamable(configuration.targetAccountCredit)
				.writeBeamable(configuration.contraItem)
				.writeBeamable(configuration.debitCreditType)
				.writeBeamable(configuration.debitCategoryDebitTransactionType)
				.writeBeamable(configuration.debitCategoryCreditTransactionType)
				.writeBeamable(configuration.creditCategoryDebitTransactionType)
				.writeBeamable(configuration.creditCategoryCreditTransactionType)
				.writeBoolean(configuration.isByPartnerShift);
	}

	/**
	 * Maps a global field index to a value: indices below superFieldCount go to the superclass,
	 * the rest are offset by it, e.g. with a superFieldCount of 3, index 5 becomes case 2 and
	 * returns targetAccountCredit. The flag comes back as a boxed Boolean.
	 */
	@Override
	@GeneratedBySuperJava
	public Object _getFieldValue(int i) {
		if (i < superFieldCount) {
			return super._getFieldValue(i);
		}
		switch (i - superFieldCount) {
			case 0:
				return owner;
			case 1:
				return targetAccountDebit;
			case 2:
				return targetAccountCredit;
			case 3:
				return contraItem;
			case 4:
				return debitCreditType;
			case 5:
				return debitCategoryDebitTransactionType;
			case 6:
				return debitCategoryCreditTransactionType;
			case 7:
				return creditCategoryDebitTransactionType;
			case 8:
				return creditCategoryCreditTransactionType;
			case 9:
				return isByPartnerShift;
			default:
				// Reached only for an index past the ten own fields.
				throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
		}
	}

	/**
	 * Indices in the superclass range are delegated; every own index throws, since all ten fields
	 * are final and can only be set through a constructor.
	 */
	@Override
	@GeneratedBySuperJava
	public void _setFieldValue(int i, Object o) {
		if (i < superFieldCount) {
			super._setFieldValue(i, o);
			return;
		}
		switch (i - superFieldCount) {
			case 0:
				throw new IllegalStateException("can't change final field 'owner'");
			case 1:
				throw new IllegalStateException("can't change final field 'targetAccountDebit'");
			case 2:
				throw new IllegalStateException("can't change final field 'targetAccountCredit'");
			case 3:
				throw new IllegalStateException("can't change final field 'contraItem'");
			case 4:
				throw new IllegalStateException("can't change final field 'debitCreditType'");
			case 5:
				throw new IllegalStateException("can't change final field 'debitCategoryDebitTransactionType'");
			case 6:
				throw new IllegalStateException("can't change final field 'debitCategoryCreditTransactionType'");
			case 7:
				throw new IllegalStateException("can't change final field 'creditCategoryDebitTransactionType'");
			case 8:
				throw new IllegalStateException("can't change final field 'creditCategoryCreditTransactionType'");
			case 9:
				throw new IllegalStateException("can't change final field 'isByPartnerShift'");
			default:
				throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
		}
	}

	/**
	 * Mutable holder for the values of one configuration. The owner is fixed at creation; the
	 * other references start null and the flag starts false, and they are filled by the setters or
	 * copied from an existing instance.
	 */
	@EnhancedBySuperJava
	public static final class Builder {

		@NotNull
		private final CategoryRef owner;

		@Nullable
		private AccountRef targetAccountDebit;

		@Nullable
		private AccountRef targetAccountCredit;

		@Nullable
		private ItemRef contraItem;

		@Nullable
		private DebitCreditType debitCreditType;

		@Nullable
		private TransactionTypeRef debitCategoryDebitTransactionType;

		@Nullable
		private TransactionTypeRef debitCategoryCreditTransactionType;

		@Nullable
		private TransactionTypeRef creditCategoryDebitTransactionType;

		@Nullable
		private TransactionTypeRef creditCategoryCreditTransactionType;

		private boolean isByPartnerShift;

		private Builder(@NotNull CategoryRef owner) {
			this.owner = owner;
		}

		public static Builder of(@NotNull CategoryRef owner) {
			return new Builder(owner);
		}

		/**
		 * Starts a builder as a full copy of an existing configuration, owner included, so a
		 * caller can change a few values and build a modified instance.
		 */
		public static Builder of(@NotNull CategoryShiftConfiguration configuration) {
			Builder builder = new Builder(configuration.owner);
			builder.targetAccountDebit = configuration.targetAccountDebit;
			builder.targetAccountCredit = configuration.targetAccountCredit;
			builder.contraItem = configuration.contraItem;
			builder.debitCreditType = configuration.debitCreditType;
			builder.debitCategoryDebitTransactionType = configuration.debitCategoryDebitTransactionType;
			builder.debitCategoryCreditTransactionType = configuration.debitCategoryCreditTransactionType;
			builder.creditCategoryDebitTransactionType = configuration.creditCategoryDebitTransactionType;
			builder.creditCategoryCreditTransactionType = configuration.creditCategoryCreditTransactionType;
			builder.isByPartnerShift = configuration.isByPartnerShift;
			return builder;
		}

		/**
		 * True only when all eight references other than owner are set. Owner is not checked
		 * because the constructor takes it, and the flag has no unset state. Callers can use this
		 * to test readiness before calling build.
		 */
		public boolean isValid() {
			return this.contraItem != null && this.targetAccountDebit != null && this.targetAccountCredit != null &&
					this.debitCreditType != null &&
					this.debitCategoryDebitTransactionType != null &&
					this.debitCategoryCreditTransactionType != null &&
					this.creditCategoryDebitTransactionType != null &&
					this.creditCategoryCreditTransactionType != null;
		}

		/**
		 * Copies all values except owner from another configuration, so the builder keeps its own
		 * owner even when the source belongs to a different category.
		 */
		@Contract("_ -> this")
		public Builder categoryShiftConfiguration(CategoryShiftConfiguration configuration) {
			this.targetAccountDebit = configuration.targetAccountDebit;
			this.targetAccountCredit = configuration.targetAccountCredit;
			this.contraItem = configuration.contraItem;
			this.debitCreditType = configuration.debitCreditType;
			this.debitCategoryDebitTransactionType = configuration.debitCategoryDebitTransactionType;
			this.debitCategoryCreditTransactionType = configuration.debitCategoryCreditTransactionType;
			this.creditCategoryDebitTransactionType = configuration.creditCategoryDebitTransactionType;
			this.creditCategoryCreditTransactionType = configuration.creditCategoryCreditTransactionType;
			this.isByPartnerShift = configuration.isByPartnerShift;
			return this;
		}

		@Contract("_ -> this")
		public Builder targetAccountDebit(@NotNull AccountRef targetAccountDebit) {
			this.targetAccountDebit = targetAccountDebit;
			return this;
		}

		@Contract("_ -> this")
		public Builder targetAccountCredit(@NotNull AccountRef targetAccountCredit) {
			this.targetAccountCredit = targetAccountCredit;
			return this;
		}

		/**
		 * Unlike the other setters this one accepts null, which leaves isValid false until an item
		 * is set again.
		 */
		@Contract("_ -> this")
		public Builder contraItem(@Nullable ItemRef contraItem) {
			this.contraItem = contraItem;
			return this;
		}

		@Contract("_ -> this")
		public Builder debitCreditType(@NotNull DebitCreditType debitCreditType) {
			this.debitCreditType = debitCreditType;
			return this;
		}

		@Contract("_ -> this")
		public Builder debitCategoryDebitTransactionType(@NotNull TransactionTypeRef debitCategoryDebitTransactionType) {
			this.debitCategoryDebitTransactionType = debitCategoryDebitTransactionType;
			return this;
		}

		@Contract("_ -> this")
		public Builder debitCategoryCreditTransactionType(@NotNull TransactionTypeRef debitCategoryCreditTransactionType) {
			this.debitCategoryCreditTransactionType = debitCategoryCreditTransactionType;
			return this;
		}

		@Contract("_ -> this")
		public Builder creditCategoryDebitTransactionType(@NotNull TransactionTypeRef creditCategoryDebitTransactionType) {
			this.creditCategoryDebitTransactionType = creditCategoryDebitTransactionType;
			return this;
		}

		@Contract("_ -> this")
		public Builder creditCategoryCreditTransactionType(@NotNull TransactionTypeRef creditCategoryCreditTransactionType) {
			this.creditCategoryCreditTransactionType = creditCategoryCreditTransactionType;
			return this;
		}

		@Contract("_ -> this")
		public Builder byPartnerShift(boolean isByPartnerShift) {
			this.isByPartnerShift = isByPartnerShift;
			return this;
		}

		/**
		 * Passes Checks one condition per required field, contra item first, each with a message
		 * naming that field, then hands this builder to the private constructor, which copies the
		 * values.
		 */
		public CategoryShiftConfiguration build() {
			Checks.checkStateNotNull(contraItem != null, "Please specify an item for the debit/credit shift!");
			Checks.checkStateNotNull(targetAccountDebit != null, "The field 'targetAccountDebit' should not be null!");
			Checks.checkStateNotNull(targetAccountCredit != null, "The field 'targetAccountCredit' should not be null!");
			Checks.checkStateNotNull(debitCreditType != null, "The field 'debitCreditType' should not be null!");
			Checks.checkStateNotNull(debitCategoryDebitTransactionType != null, "The field 'debitCategoryDebitTransactionType' should not be null!");
			Checks.checkStateNotNull(debitCategoryCreditTransactionType != null, "The field 'debitCategoryCreditTransactionType' should not be null!");
			Checks.checkStateNotNull(creditCategoryDebitTransactionType != null, "The field 'creditCategoryDebitTransactionType' should not be null!");
			Checks.checkStateNotNull(creditCategoryCreditTransactionType != null, "The field 'creditCategoryCreditTransactionType' should not be null!");

			return new CategoryShiftConfiguration(this);
		}

		/**
		 * Resets the builder to the values of a source configuration, or empties it when source is
		 * null; in both cases owner stays as it was.
		 */
		public void initialize(@Nullable CategoryShiftConfiguration source) {
			if (source != null) {
				this.categoryShiftConfiguration(source);
			} else {
				this.clear();
			}
		}

		/**
		 * Empties every value except owner, which is final; the flag goes back to false, its
		 * default in a new builder.
		 */
		public void clear() {
			this.targetAccountDebit = null;
			this.targetAccountCredit = null;
			this.contraItem = null;
			this.debitCreditType = null;
			this.debitCategoryDebitTransactionType = null;
			this.debitCategoryCreditTransactionType = null;
			this.creditCategoryDebitTransactionType = null;
			this.creditCategoryCreditTransactionType = null;
			this.isByPartnerShift = false;
		}
	}
}
