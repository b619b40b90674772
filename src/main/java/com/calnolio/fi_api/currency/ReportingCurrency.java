/*
 * Models a reporting currency as a referenceable item holding an optional link to a transaction
 * currency and a count of decimal digits, plus two sentinel instances, QUERY_ALL and
 * QUERY_DEFAULT, that act as query wildcards. Regular instances come from of(), whose constructor
 * asserts that the sentinel refs are not reused. The sentinels are built by a separate constructor
 * that leaves the link null, so transactionCurrencyRef() throws for them. includes() turns any
 * item into a membership test and consults the supplied financial area only for QUERY_DEFAULT. The
 * reader constructor and $write move the inherited fields first, then transactionCurrencyRef, then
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
public final class ReportingCurrency extends Referenceable<ReportingCurrencyRef> {
	/**
	 * Shared descriptor: every constructor ends by validating the new object against it, and
	 * beamId() returns its id.
	 */
	public static final BeamInfo<ReportingCurrency> BEAM_INFO = BeamInfo.of(ReportingCurrency.class, 779, 3924);

	/** the magic QUERY_ALL item */
	public static final ReportingCurrency QUERY_ALL = new ReportingCurrency(Constants.REPORTING_CURRENCY_QUERY_ALL, "All", 0);
	/** the magic QUERY_DEFAULT item */
	public static final ReportingCurrency QUERY_DEFAULT = new ReportingCurrency(Constants.REPORTING_CURRENCY_QUERY_DEFAULT, "Default", 0);

	private final @Nullable TransactionCurrencyRef transactionCurrencyRef;
	private final int decimalDigits;

	/** number of fields declared by the super classes; own field indices start here */
	@GeneratedBySuperJava
	private static final int SUPER_FIELD_COUNT = Referenceable._txn_staticFieldCount();

	/**
	 * Public factory for regular items; the sentinels are only reachable through the static fields
	 * above.
	 */
	public static ReportingCurrency of(ReportingCurrencyRef ref, String reportingCurrencyName, @NotNull TransactionCurrencyRef transactionCurrencyRef, int decimalDigits) {
		return new ReportingCurrency(ref, reportingCurrencyName, transactionCurrencyRef, decimalDigits);
	}

	@EnhancedBySuperJava
	private ReportingCurrency(ReportingCurrencyRef ref, String reportingCurrencyName, @NotNull TransactionCurrencyRef transactionCurrencyRef, int decimalDigits) {
		super(ref, reportingCurrencyName);
		// Keeps the sentinel refs reserved for QUERY_ALL and QUERY_DEFAULT; this is checked only
		// when assertions are enabled.
		assert (ref != QUERY_ALL.ref() && ref != QUERY_DEFAULT.ref());
		this.transactionCurrencyRef = transactionCurrencyRef;
		this.decimalDigits = decimalDigits;
		// Runs after every field is assigned, so validation sees the complete object.
		BEAM_INFO.validate(this);
	}

	/**
	 * Creates the QUERY_ALL / QUERY_DEFAULT items, which have no transaction currency.
	 */
	@EnhancedBySuperJava
	private ReportingCurrency(ReportingCurrencyRef ref, String reportingCurrencyName, int decimalDigits) {
		super(ref, reportingCurrencyName);
		this.transactionCurrencyRef = null;
		this.decimalDigits = decimalDigits;
		BEAM_INFO.validate(this);
	}

	public int decimalDigits() {
		return decimalDigits;
	}

	/**
	 * The reference to the transaction currency.
	 * do not call for QUERY_ALL and QUERY_DEFAULT
	 */
	public @NotNull TransactionCurrencyRef transactionCurrencyRef() {
		// The sentinels are singletons, so an identity check is enough to recognise them.
		if (this == QUERY_ALL || this == QUERY_DEFAULT) {
			throw new IllegalStateException("do not call for QUERY_ALL and QUERY_DEFAULT");
		} else {
			assert (transactionCurrencyRef != null);
			return transactionCurrencyRef;
		}
	}

	/**
	 * Is the given element included in the set represented by this?
	 *
	 * @param r      the other ReportingCurrency
	 * @param faceFn function that provides the default info about the associated financial face (for QUERY_DEFAULT
	 *                     handling)
	 */
	public boolean includes(ReportingCurrency r, Supplier<FinancialArea<?>> faceFn) {
		// QUERY_ALL matches any currency without calling faceFn.
		if (this == QUERY_ALL)
			return true;
		if (this == QUERY_DEFAULT) {
			// faceFn is evaluated only in this branch, so the area is fetched lazily; the result
			// is true when r's ref equals the area's default reporting currency ref.
			return faceFn.get().defaultReportingCurrencyRef.equals(r.ref());
		}
		// A regular item includes only an item equal to itself, so an item never includes
		// QUERY_ALL unless it is QUERY_ALL.
		return this.equals(r);
	}

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected ReportingCurrency(BeamableObjectReader reader) throws IOException {
		// Inherited fields are read first; the array gives the reader for the inherited ref, typed
		// as ReportingCurrencyRef.
		super(reader,
				new GenericReader[]{valueReader -> valueReader.readBeamable(ReportingCurrencyRef.class)});
		// Own fields are read in the order $write writes them: the nullable link, then
		// decimalDigits.
		ValueReader fieldReader = reader.position("transactionCurrencyRef");
		transactionCurrencyRef = (TransactionCurrencyRef) fieldReader.readNullable(valueReader -> valueReader.readBeamable(TransactionCurrencyRef.class));
		decimalDigits = fieldReader.readInt();
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(ReportingCurrency currency, ValueWriter writer) throws IOException {
		Referenceable.$write(currency, writer,
				new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)});
		// The order must match the reader constructor: the link first, then the int.
		writer.writeBeamable(currency.transactionCurrencyRef).writeInt(currency.decimalDigits);
	}

	@Override
	@GeneratedBySuperJava
	public Object _getFieldValue(int i) {
		// Indices below SUPER_FIELD_COUNT belong to Referenceable and own fields follow; for
		// example, with SUPER_FIELD_COUNT 2, index 2 is transactionCurrencyRef and index 3 is
		// decimalDigits.
		if (i < SUPER_FIELD_COUNT) {
			return super._getFieldValue(i);
		}
		switch (i - SUPER_FIELD_COUNT) {
			case 0:
				return transactionCurrencyRef;
			case 1:
				// The int is returned boxed as an Integer.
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
				throw new IllegalStateException("can't change final field 'transactionCurrencyRef'");
			case 1:
				throw new IllegalStateException("can't change final field 'decimalDigits'");
			default:
				throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
		}
	}
}
