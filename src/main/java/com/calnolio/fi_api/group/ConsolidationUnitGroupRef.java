/*
 * Typed identifier for a consolidation unit group: it wraps a long id, serializes nothing beyond
 * the superclass, and is equal only to another instance of exactly this class.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.values.query.FinancialValueHolderRef;

import java.io.IOException;

@EnhancedBySuperJava
public final class ConsolidationUnitGroupRef extends FinancialValueHolderRef
{
	public static ConsolidationUnitGroupRef of(long id)
	{
		// Only public way to build one; the private constructor validates each new ref.
		return new ConsolidationUnitGroupRef(id);
	}

	@EnhancedBySuperJava
	private ConsolidationUnitGroupRef(final long id)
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
	protected ConsolidationUnitGroupRef(final BeamableObjectReader reader) throws IOException
	{
		// There are no own fields, so the reading constructor only validates after the superclass
		// state is read.
		super(reader);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(final ConsolidationUnitGroupRef ref, final ValueWriter writer) throws IOException
	{
		FinancialValueHolderRef.$write(ref, writer);
	}

	@Override
	@GeneratedBySuperJava
	public boolean equals(final Object o)
	{
		if (this == o)
		{
			return true;
		}
		// The exact class check keeps a different ref subclass from matching, even when its
		// superclass state is the same.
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

	public static final BeamInfo<ConsolidationUnitGroupRef> BEAM_INFO = BeamInfo.of(ConsolidationUnitGroupRef.class, 779, 5443);
}
