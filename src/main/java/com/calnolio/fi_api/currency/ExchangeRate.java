/*
 * Immutable beamable value linking a transaction currency reference and a reporting currency
 * reference through a double rate. Both constructors validate the finished instance against
 * BEAM_INFO. $write emits the three fields in the same order the reader constructor reads them
 * back, which keeps serialization round-trips intact. equals and hashCode compare all three
 * fields.
 */
package com.calnolio.fi_api.currency;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;
import java.util.Objects;

/**
 * Instances of this class are stored under {@link HistoricalExchangeRates}
 * and represent a transaction and a target currency and the exchange rate connecting them.
 */
@EnhancedBySuperJava
public final class ExchangeRate extends FacelessBeamableValue {
	public static final BeamInfo<ExchangeRate> BEAM_INFO =
			BeamInfo.of(ExchangeRate.class, 779, 0x180C);

	/**
	 * The transaction currency for which this exchange rate is defined.
	 */
	private final TransactionCurrencyRef transactionCurrencyRef;

	/**
	 * The reporting currency for which this exchange rate is defined.
	 */
	private final ReportingCurrencyRef reportingCurrencyRef;

	/**
	 * The exchange rate between the currencies {@link #transactionCurrencyRef} and {@link #reportingCurrencyRef}.
	 */
	private final double rate;

	@EnhancedBySuperJava
	public ExchangeRate(TransactionCurrencyRef transactionCurrencyRef, ReportingCurrencyRef reportingCurrencyRef,
			double rate) {
		this.transactionCurrencyRef = transactionCurrencyRef;
		this.reportingCurrencyRef = reportingCurrencyRef;
		this.rate = rate;
		// Validation runs last, after every field has been assigned.
		BEAM_INFO.validate(this);
	}

	public TransactionCurrencyRef transactionCurrency() {
		return transactionCurrencyRef;
	}

	public ReportingCurrencyRef reportingCurrency() {
		return reportingCurrencyRef;
	}

	public double exchangeRate() {
		return rate;
	}

	@Override
	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected ExchangeRate(BeamableObjectReader reader) throws IOException {
		super(reader);
		// Reading starts at the transactionCurrency position and then takes the three values one
		// after another, so the read order must match $write.
		ValueReader valueReader = reader.position("transactionCurrency");
		transactionCurrencyRef = valueReader.readBeamable(TransactionCurrencyRef.class);
		reportingCurrencyRef = valueReader.readBeamable(ReportingCurrencyRef.class);
		rate = valueReader.readDouble();
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(ExchangeRate exchangeRate, ValueWriter writer) throws IOException {
		// Changing this order without changing the reader constructor would make deserialized
		// values land in the wrong fields.
		writer.writeBeamable(exchangeRate.transactionCurrencyRef)
				.writeBeamable(exchangeRate.reportingCurrencyRef)
				.writeDouble(exchangeRate.rate);
	}

	@Override
	@GeneratedBySuperJava
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o != null && getClass() == o.getClass()) {
			ExchangeRate other = (ExchangeRate) o;
			return Objects.equals(transactionCurrencyRef, other.transactionCurrencyRef)
					&& Objects.equals(reportingCurrencyRef, other.reportingCurrencyRef)
					&& Double.compare(rate, other.rate) == 0;
		}
		return false;
	}

	@Override
	@GeneratedBySuperJava
	public int hashCode() {
		// Objects.hash boxes the rate, so objects that are equal under the Double.compare rule
		// above get equal hashes.
		return Objects.hash(transactionCurrencyRef, reportingCurrencyRef, rate);
	}
}
