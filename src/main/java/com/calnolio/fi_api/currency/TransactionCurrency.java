/*
 * Models a transaction currency as a referenceable item holding an optional link to a reporting
 * currency and a count of decimal digits, plus two sentinel instances, QUERY_ALL and
 * QUERY_DEFAULT, that act as query wildcards. Regular instances come from of(), whose constructor
 * asserts that the sentinel refs are not reused. The sentinels are built by a separate constructor
 * that leaves the link null, so reportingCurrencyRef() throws for them. includes() turns any item
 * into a membership test and consults the supplied financial area only for QUERY_DEFAULT. The
 * reader constructor and $write move the inherited fields first, then reportingCurrencyRef, then
 * decimalDigits, and _getFieldValue/_setFieldValue address the same fields by index.
 */
package com.calnolio.fi_api.currency;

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
import com.calnolio.fi_api.accounting_unit.FinancialArea;
import com.calnolio.fi_api.common.Referenceable;

import java.io.IOException;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class TransactionCurrency extends Referenceable<TransactionCurrencyRef> {
	/**
	 * Shared descriptor: every constructor ends by validating the new object against it, and
	 * beamId() returns its id.
	 */
	public static final BeamInfo<TransactionCurrency> BEAM_INFO = BeamInfo.of(TransactionCurrency.class, 779, 3920);

	/** the magic QUERY_ALL item */
	public static final TransactionCurrency QUERY_ALL = new TransactionCurrency(Constants.TRANSACTION_CURRENCY_QUERY_ALL, "All", 0);
	/** the magic QUERY_DEFAULT item */
	public static final TransactionCurrency QUERY_DEFAULT = new TransactionCurrency(Constants.TRANSACTION_CURRENCY_QUERY_DEFAULT, "Default", 0);

	/**
	 * Null for the two sentinels; for regular items it comes from of() as given.
	 */
	private final @Nullable ReportingCurrencyRef reportingCurrencyRef;
	private final int decimalDigits;

	/** number of fields declared by the super classes; own field indices start here */
	@GeneratedBySuperJava
	private static final int SUPER_FIELD_COUNT = Referenceable._txn_staticFieldCount();

	public static TransactionCurrency of(TransactionCurrencyRef ref, String transactionCurrencyName, ReportingCurrencyRef reportingCurrencyRef, int decimalDigits) {
		// The private constructor takes the reporting link before the name, which is the reverse
		// of of()'s parameter order.
		return new TransactionCurrency(ref, reportingCurrencyRef, transactionCurrencyName, decimalDigits);
	}

	@EnhancedBySuperJava
	private TransactionCurrency(TransactionCurrencyRef ref, @Nullable ReportingCurrencyRef reportingCurrencyRef, String transactionCurrencyName, int decimalDigits) {
		super(ref, transactionCurrencyName);
		// Keeps the sentinel refs reserved for QUERY_ALL and QUERY_DEFAULT; this is checked only
		// when assertions are enabled.
		assert (ref != QUERY_ALL.ref() && ref != QUERY_DEFAULT.ref());
		this.reportingCurrencyRef = reportingCurrencyRef;
		this.decimalDigits = decimalDigits;
		// Runs after every field is assigned, so validation sees the complete object.
		BEAM_INFO.validate(this);
	}

	/**
	 * Creates the QUERY_ALL / QUERY_DEFAULT items, which have no reporting currency.
	 */
	@EnhancedBySuperJava
	private TransactionCurrency(TransactionCurrencyRef ref, String transactionCurrencyName, int decimalDigits) {
		super(ref, transactionCurrencyName);
		this.reportingCurrencyRef = null;
		this.decimalDigits = decimalDigits;
		BEAM_INFO.validate(this);
	}

	public int decimalDigits() {
		return decimalDigits;
	}

	/**
	 * Is the given element included in the set represented by this?
	 *
	 * @param t      the other TransactionCurrency
	 * @param faceFn function that provides the default info about the associated financial face (for QUERY_DEFAULT
	 *                     handling)
	 */
	public boolean includes(TransactionCurrency t, Supplier<FinancialArea<?>> faceFn) {
		// QUERY_ALL matches any currency without calling faceFn.
		if (this == QUERY_ALL)
			return true;
		if (this == QUERY_DEFAULT) {
			// faceFn is evaluated only in this branch, so the area is fetched lazily; the result
			// is true when t's ref equals the area's default transaction currency ref.
			return faceFn.get().defaultTransactionCurrencyRef.equals(t.ref());
		}
		// A regular item includes only an item equal to itself.
		return this.equals(t);
	}

	/**
	 * The reference to the reporting currency.
	 * do not call for QUERY_ALL or QUERY_DEFAULT
	 */
	public @NotNull ReportingCurrencyRef reportingCurrencyRef() {
		// The sentinels are singletons, so an identity check is enough to recognise them.
		if (this == QUERY_ALL || this == QUERY_DEFAULT) {
			throw new IllegalStateException("do not call for QUERY_ALL or QUERY_DEFAULT");
		} else {
			assert (reportingCurrencyRef != null);
			return reportingCurrencyRef;
		}
	}

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected TransactionCurrency(BeamableObjectReader reader) throws IOException {
		// Inherited fields are read first; the array gives the reader for the inherited ref, typed
		// as TransactionCurrencyRef.
		super(reader,
				new GenericReader[]{valueReader -> valueReader.readBeamable(TransactionCurrencyRef.class)});
		// Own fields are read in the order $write writes them: the nullable link, then
		// decimalDigits.
		ValueReader fieldReader = reader.position("reportingCurrencyRef");
		reportingCurrencyRef = (ReportingCurrencyRef) fieldReader.readNullable(valueReader -> valueReader.readBeamable(ReportingCurrencyRef.class));
		decimalDigits = fieldReader.readInt();
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(TransactionCurrency currency, ValueWriter writer) throws IOException {
		Referenceable.$write(currency, writer,
				new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)});
		// The order must match the reader constructor: the link first, then the int.
		writer.writeBeamable(currency.reportingCurrencyRef).writeInt(currency.decimalDigits);
	}

	@Override
	@GeneratedBySuperJava
	public Object _getFieldValue(int i) {
		// Indices below SUPER_FIELD_COUNT belong to Referenceable and own fields follow; for
		// example, with SUPER_FIELD_COUNT 2, index 2 is reportingCurrencyRef and index 3 is
		// decimalDigits.
		if (i < SUPER_FIELD_COUNT) {
			return super._getFieldValue(i);
		}
		switch (i - SUPER_FIELD_COUNT) {
			case 0:
				return reportingCurrencyRef;
			case 1:
				return decimalDigits;
			default:
				throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
		}
	}

	@Override
	@GeneratedBySuperJava
	public void _setFieldValue(int i, Object o) {
		// Only inherited indices are forwarded; both own fields are final, so any write to them
		// throws.
		if (i < SUPER_FIELD_COUNT) {
			super._setFieldValue(i, o);
			return;
		}
		switch (i - SUPER_FIELD_COUNT) {
			case 0:
				throw new IllegalStateException("can't change final field 'reportingCurrencyRef'");
			case 1:
				throw new IllegalStateException("can't change final field 'decimalDigits'");
			default:
				throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
		}
	}
}
