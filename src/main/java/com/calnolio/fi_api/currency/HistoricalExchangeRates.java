/*
 * Immutable beamable collection of exchange rates grouped by a five-part key of month,
 * consolidation unit, transaction currency, account and transaction type. The nested key class
 * supplies the equality and hashing the map relies on. getExchangeRates builds a key from its
 * arguments and looks up the list, while filter builds a new instance holding only entries whose
 * key month lies in an interval. Serialization nests generic readers and writers for map keys,
 * list values and list elements, and both sides must keep the same structure.
 */
package com.calnolio.fi_api.currency;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.group.ConsolidationUnitRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import java.io.IOException;
import java.util.Objects;

/**
 * Instances of this class contain a collection of historical exchange rates.
 * <p>
 * Use the methods {@link #getExchangeRates(MonthOfYear, ConsolidationUnitRef, TransactionCurrencyRef,
 * AccountRef, TransactionTypeRef)} and {@link #filter(MonthOfYearInterval)} to retrieve all {@link ExchangeRate}s
 * that satisfy all the given parameters.
 */
@EnhancedBySuperJava
public final class HistoricalExchangeRates extends FacelessBeamableValue {

	/**
	 * Key object by which {@link ExchangeRate}s are stored and queried (see: {@link HistoricalExchangeRates}).
	 */
	@EnhancedBySuperJava
	public static final class ExchangeRateQueryKey extends FacelessBeamableValue {
		/**
		 * Identifies the key type when beamed; beamId returns its id.
		 */
		public static final BeamInfo<ExchangeRateQueryKey> BEAM_INFO =
				BeamInfo.of(ExchangeRateQueryKey.class, 779, 0x180D);
		/**
		 * The five fields together form the key, and two keys are equal only when all five are
		 * equal.
		 */
		private final MonthOfYear monthOfYear;
		private final ConsolidationUnitRef consolidationUnitRef;
		private final TransactionCurrencyRef transactionCurrencyRef;
		private final AccountRef accountRef;
		private final TransactionTypeRef transactionTypeRef;

		@EnhancedBySuperJava
		public ExchangeRateQueryKey(MonthOfYear monthOfYear, ConsolidationUnitRef consolidationUnitRef,
				TransactionCurrencyRef transactionCurrencyRef, AccountRef accountRef,
				TransactionTypeRef transactionTypeRef) {
			this.monthOfYear = monthOfYear;
			this.consolidationUnitRef = consolidationUnitRef;
			this.transactionCurrencyRef = transactionCurrencyRef;
			this.accountRef = accountRef;
			this.transactionTypeRef = transactionTypeRef;
			// Validated once all five fields are set.
			BEAM_INFO.validate(this);
		}

		public MonthOfYear month() {
			return monthOfYear;
		}

		public ConsolidationUnitRef consolidationUnit() {
			return consolidationUnitRef;
		}

		public TransactionCurrencyRef transactionCurrency() {
			return transactionCurrencyRef;
		}

		public AccountRef accountRef() {
			return accountRef;
		}

		public TransactionTypeRef transactionTypeRef() {
			return transactionTypeRef;
		}

		@Override
		@GeneratedBySuperJava
		public BeamId beamId() {
			return BEAM_INFO.beamId();
		}

		@GeneratedBySuperJava
		protected ExchangeRateQueryKey(BeamableObjectReader reader) throws IOException {
			super(reader);
			// Positions at the month value and reads the five fields one after another, in the
			// order $write writes them.
			ValueReader valueReader = reader.position("month");
			// The month is read as a beamable particle using MonthOfYear's BEAM_INFO, matching
			// writeBeamableParticle below, and is cast back from the generic result.
			monthOfYear = (MonthOfYear) valueReader.readBeamableParticle(MonthOfYear.BEAM_INFO);
			consolidationUnitRef = valueReader.readBeamable(ConsolidationUnitRef.class);
			transactionCurrencyRef = valueReader.readBeamable(TransactionCurrencyRef.class);
			accountRef = valueReader.readBeamable(AccountRef.class);
			transactionTypeRef = valueReader.readBeamable(TransactionTypeRef.class);
			reader.validate(this, BEAM_INFO);
		}

		@GeneratedBySuperJava
		protected static void $write(ExchangeRateQueryKey key, ValueWriter writer) throws IOException {
			writer.writeBeamableParticle(key.monthOfYear)
					.writeBeamable(key.consolidationUnitRef)
					.writeBeamable(key.transactionCurrencyRef)
					.writeBeamable(key.accountRef)
					.writeBeamable(key.transactionTypeRef);
		}

		@Override
		@GeneratedBySuperJava
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o != null && getClass() == o.getClass()) {
				ExchangeRateQueryKey other = (ExchangeRateQueryKey) o;
				// Equality covers every field, so a key that differs only in account, for example,
				// addresses a separate list.
				return Objects.equals(monthOfYear, other.monthOfYear)
						&& Objects.equals(consolidationUnitRef, other.consolidationUnitRef)
						&& Objects.equals(transactionCurrencyRef, other.transactionCurrencyRef)
						&& Objects.equals(accountRef, other.accountRef)
						&& Objects.equals(transactionTypeRef, other.transactionTypeRef);
			}
			return false;
		}

		@Override
		@GeneratedBySuperJava
		public int hashCode() {
			// Hashes the same five fields that equals compares, which keeps map lookups
			// consistent.
			return Objects.hash(monthOfYear, consolidationUnitRef, transactionCurrencyRef, accountRef,
					transactionTypeRef);
		}
	}
	public static final BeamInfo<HistoricalExchangeRates> BEAM_INFO =
			BeamInfo.of(HistoricalExchangeRates.class, 779, 0x180B);

	/**
	 * Map which associates all {@link ExchangeRate}s with their (monthOfYear, consolidationUnitRef,
	 * transactionCurrencyRef, accountRef, transactionTypeRef) key.
	 */
	private final IMap<ExchangeRateQueryKey, IList<ExchangeRate>> exchangeRatesByKey;

	@EnhancedBySuperJava
	public HistoricalExchangeRates(IMap<ExchangeRateQueryKey, IList<ExchangeRate>> exchangeRatesByKey) {
		// Stores the given map reference as is; the instance exposes it through
		// keyToExchangeRatesMap.
		this.exchangeRatesByKey = exchangeRatesByKey;
		BEAM_INFO.validate(this);
	}

	/**
	 * Returns the {@link ExchangeRate}s that have been defined for a specific (monthOfYear, consolidationUnitRef,
	 * transactionCurrencyRef, accountRef, transactionTypeRef) key.
	 * <p>
	 * If no exchange rates have yet been defined for a specific key, an empty list is returned.
	 */
	public IList<ExchangeRate> getExchangeRates(MonthOfYear monthOfYear, ConsolidationUnitRef consolidationUnitRef, TransactionCurrencyRef transactionCurrencyRef, AccountRef accountRef, TransactionTypeRef transactionTypeRef) {
		// Looks up by a freshly built key and relies on value equality. If rates exist for April
		// under some unit, currency, account and type, asking for May with the same other values
		// yields an empty list from IList::of instead of null.
		return exchangeRatesByKey.getOrDefault(
				new ExchangeRateQueryKey(
						monthOfYear,
						consolidationUnitRef,
						transactionCurrencyRef,
						accountRef,
						transactionTypeRef),
				IList::of);
	}

	/**
	 * Returns the key-to-{@link ExchangeRate}s map held by this instance.
	 */
	public IMap<ExchangeRateQueryKey, IList<ExchangeRate>> keyToExchangeRatesMap() {
		// Callers receive the same map instance this object holds.
		return exchangeRatesByKey;
	}

	/**
	 * Returns a {@link HistoricalExchangeRates} instance that contains only the exchange rates and respective keys defined within the specified {@link MonthOfYearInterval}.
	 */
	public HistoricalExchangeRates filter(MonthOfYearInterval monthOfYearInterval) {
		// Only keys are tested. An interval that contains April but not June keeps an April entry
		// with its whole list and drops a June entry. The remaining entries are collected into a
		// new map for a new instance.
		return new HistoricalExchangeRates(
				exchangeRatesByKey.filter(mapEntry -> monthOfYearInterval.contains(mapEntry.key().monthOfYear)).collect(IMap.collector()));
	}

	@Override
	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected HistoricalExchangeRates(BeamableObjectReader reader) throws IOException {
		super(reader);
		// The raw IMap read takes one generic reader for keys and one for values, and the value
		// reader in turn passes an element reader for the list contents.
		exchangeRatesByKey = (IMap) reader.position("keyToExchangeRatesMap")
				.readBeamable(IMap.class,
						new GenericReader[]{
								keyReader -> keyReader.readBeamable(ExchangeRateQueryKey.class),
								listReader -> listReader.readBeamable(IList.class,
										new GenericReader[]{
												elementReader -> elementReader.readBeamable(ExchangeRate.class)})});
		// Validates after the map field is assigned.
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(HistoricalExchangeRates rates, ValueWriter writer) throws IOException {
		// Mirrors the reader structure: the key writer comes first, then a list writer carrying an
		// element writer, matching the order of the GenericReader array.
		writer.writeBeamable(rates.exchangeRatesByKey,
				new GenericWriter[]{
						(keyWriter, key) -> keyWriter.writeBeamable((Beamable) key),
						(listWriter, list) -> listWriter.writeBeamable((IList) list,
								new GenericWriter[]{
										(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)})});
	}

	@Override
	@GeneratedBySuperJava
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o != null && getClass() == o.getClass()) {
			HistoricalExchangeRates other = (HistoricalExchangeRates) o;
			// Delegates equality to the held maps' equals, so the outcome depends only on the
			// key-to-list contents.
			return Objects.equals(exchangeRatesByKey, other.exchangeRatesByKey);
		}
		return false;
	}

	@Override
	@GeneratedBySuperJava
	public int hashCode() {
		// Hashes only the map, matching equals.
		return Objects.hash(exchangeRatesByKey);
	}
}
