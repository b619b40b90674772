/*
 * Records the sequence of accounting-info changes for one consolidation unit and answers which
 * accounting info applies in a given month and moment. Lookups go through the inherited
 * changeForPeriod, and AccountingInfo.NONE is used when no change applies. accountingInfoPair
 * compares the start and end of a month, then the end of the previous month, to report a single
 * transition. BEAM_INFO registers validateFirstChange as a check, and both constructors validate
 * against BEAM_INFO.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.fi_api._internal.AbstractHistory;
import com.calnolio.fi_api.accountinginfo.AccountingInfo;
import com.calnolio.fi_api.accountinginfo.AccountingInfoChange;
import com.calnolio.fi_api.accountinginfo.AccountingInfoLookup;
import com.calnolio.fi_api.accountinginfo.AccountingInfoPair;
import com.calnolio.fi_api.accountinginfo.AccountingMethod;
import com.calnolio.fi_api.period.Moment;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * Represents the AccountingInfo changes for a consolidation unit in the time.
 */
@EnhancedBySuperJava
public final class ConsolidationUnitHistory extends AbstractHistory<AccountingInfoChange> implements AccountingInfoLookup
{
	/**
	 * Identifies the unit this history belongs to; it takes part in equals and hashCode.
	 */
	public final ConsolidationUnitRef investmentRef;

	/**
	 * Only public factory; the private constructor validates the result, including the
	 * first-change check.
	 */
	public static ConsolidationUnitHistory of(final ConsolidationUnitRef investmentRef, final IList<AccountingInfoChange> changes)
	{
		return new ConsolidationUnitHistory(investmentRef, changes);
	}

	@EnhancedBySuperJava
	private ConsolidationUnitHistory(final ConsolidationUnitRef investmentRef, final IList<AccountingInfoChange> changes)
	{
		super(changes);
		this.investmentRef = investmentRef;
		BEAM_INFO.validate(this);
	}

	@Override
	public AccountingInfo accountingInfo(final MonthOfYear monthOfYear, final Moment moment)
	{
		final AccountingInfoChange change = changeForPeriod(monthOfYear, moment);
		// A period with no applicable change yields NONE rather than null, so callers can always
		// compare results with equals.
		return change == null ? AccountingInfo.NONE : change.info;
	}

	@Nullable
	public AccountingInfoPair accountingInfoPair(final MonthOfYear monthOfYear)
	{
		final AccountingInfo infoAtEndOfPeriod = accountingInfo(monthOfYear, Moment.END_OF_PERIOD);
		final AccountingInfo infoAtStartOfPeriod = accountingInfo(monthOfYear, Moment.START_OF_PERIOD);
		// A change inside the month takes precedence: if start and end differ, the pair is
		// reported at END_OF_PERIOD, even if the month boundary also changed.
		if (!infoAtStartOfPeriod.equals(infoAtEndOfPeriod))
		{
			return AccountingInfoPair.of(monthOfYear, Moment.END_OF_PERIOD, infoAtStartOfPeriod, infoAtEndOfPeriod);
		}
		// Checks the boundary between months: e.g. info A at the end of the previous month and B
		// at both start and end of this month gives (month, START_OF_PERIOD, A, B).
		final AccountingInfo infoAtEndOfPreviousPeriod = accountingInfo(monthOfYear.previous(), Moment.END_OF_PERIOD);
		if (!infoAtEndOfPreviousPeriod.equals(infoAtStartOfPeriod))
		{
			return AccountingInfoPair.of(monthOfYear, Moment.START_OF_PERIOD, infoAtEndOfPreviousPeriod, infoAtStartOfPeriod);
		}
		return null;
	}

	private String validateFirstChange()
	{
		AccountingInfoChange change = changes.first();
		// Rejects a history whose first change has method NONE together with a total effective
		// quota of 0; returns that message, or null when the first change is acceptable.
		if (change.info.accountingMethod == AccountingMethod.NONE && change.info.totalEffectiveQuota().value == 0)
		{
			return "totalQuota == 0 not allowed for first change if it is NONE, was " + change;
		}
		return null;
	}

	@Override
	@GeneratedBySuperJava
	public BeamId beamId()
	{
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected ConsolidationUnitHistory(final BeamableObjectReader reader) throws IOException
	{
		// The array tells the superclass how to decode each change entry.
		super(reader,
				new GenericReader[]{changeReader -> changeReader.readBeamable(AccountingInfoChange.class)});
		// Read after the superclass data, matching the order $write uses.
		investmentRef = reader.position("investmentRef").readBeamable(ConsolidationUnitRef.class);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(final ConsolidationUnitHistory history, final ValueWriter writer) throws IOException
	{
		AbstractHistory.$write(history, writer,
				new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
		writer.writeBeamable(history.investmentRef);
	}

	@Override
	@GeneratedBySuperJava
	public boolean equals(final Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o != null && getClass() == o.getClass())
		{
			final ConsolidationUnitHistory history = (ConsolidationUnitHistory) o;
			return Objects.equals(investmentRef, history.investmentRef) && super.equals(o);
		}
		return false;
	}

	@Override
	@GeneratedBySuperJava
	public int hashCode()
	{
		// Combines the superclass hash with investmentRef, consistent with equals comparing both.
		return Objects.hash(investmentRef) * 31 + super.hashCode();
	}

	/**
	 * Built with validateFirstChange registered as a check, which the validate calls in both
	 * constructors use.
	 */
	public static final BeamInfo<ConsolidationUnitHistory> BEAM_INFO = BeamInfo.of(ConsolidationUnitHistory.class, 779, 3448)
			.check(ConsolidationUnitHistory::validateFirstChange).build();
}
