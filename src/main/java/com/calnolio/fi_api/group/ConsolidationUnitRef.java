/*
 * Typed identifier for a consolidation unit, built from a long id through of(). It adds no
 * serialized data of its own, and equals accepts only instances of exactly this class before
 * deferring to the superclass comparison.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.accounting_unit.AccountingUnitRef;

import java.io.IOException;

@EnhancedBySuperJava
public final class ConsolidationUnitRef extends AccountingUnitRef
{
	/**
	 * Public entry point; the private constructor validates each new ref.
	 */
	public static ConsolidationUnitRef of(long id)
	{
		return new ConsolidationUnitRef(id);
	}

	@EnhancedBySuperJava
	private ConsolidationUnitRef(final long id)
	{
		super(id);
		BEAM_INFO.validate(this);
	}

	@Override
	@GeneratedBySuperJava
	public BeamId beamId()
	{
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected ConsolidationUnitRef(final BeamableObjectReader reader) throws IOException
	{
		// There is nothing of its own to read, so validation follows the superclass read.
		super(reader);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(final ConsolidationUnitRef ref, final ValueWriter writer) throws IOException
	{
		// Writes only superclass data, mirroring the reading constructor.
		AccountingUnitRef.$write(ref, writer);
	}

	@Override
	@GeneratedBySuperJava
	public boolean equals(final Object o)
	{
		if (this == o)
		{
			return true;
		}
		// The exact class match keeps other AccountingUnitRef subclasses with the same superclass
		// state from counting as equal.
		if (o != null && getClass() == o.getClass())
		{
			return super.equals(o);
		}
		return false;
	}

	@Override
	@GeneratedBySuperJava
	public int hashCode()
	{
		// Equality only narrows the superclass rule, so the inherited hash still agrees with it.
		return super.hashCode();
	}

	public static final BeamInfo<ConsolidationUnitRef> BEAM_INFO = BeamInfo.of(ConsolidationUnitRef.class, 779, 3476);
}
