/*
 * Holds a named subtotal node for consolidation units as an immutable, serializable record with a
 * single flag, calcToPreviousSubtotal. Both constructors validate once the flag is set. $write
 * emits the superclass data and then the flag, matching the read order. The indexed accessors
 * expose the flag after the superclass fields and reject writes to it.
 */
package com.calnolio.fi_api.group;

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
 * Aggregates consolidation units. 
 */
@EnhancedBySuperJava
public final class ConsolidationUnitSubTotal extends Referenceable<ConsolidationUnitSubTotalRef>
{
	/**
	 * Own indexed field at local offset 0; it is boxed to a Boolean when read through
	 * _getFieldValue.
	 */
	private final boolean calcToPreviousSubtotal;
	@GeneratedBySuperJava
	private static final int superFieldCount = Referenceable._txn_staticFieldCount();
	
	@EnhancedBySuperJava
	private ConsolidationUnitSubTotal(
			final ConsolidationUnitSubTotalRef ref,
			final String name,
			final boolean calcToPreviousSubtotal)
	{
		super(ref, name);
		this.calcToPreviousSubtotal = calcToPreviousSubtotal;
		// Validates only after the flag is assigned.
		BEAM_INFO.validate(this);
	}
	
	public boolean calcToPreviousSubtotal()
	{
		return calcToPreviousSubtotal;
	}

	@GeneratedBySuperJava
	public BeamId beamId()
	{
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected ConsolidationUnitSubTotal(final BeamableObjectReader reader) throws IOException
	{
		super(reader,
				new GenericReader[]{refReader -> refReader.readBeamable(ConsolidationUnitSubTotalRef.class)});
		// The serialized key is "isCalcToPreviousSubTotal", not the Java field name, and the
		// reader locates the value by this key, so renaming the field must leave the key
		// unchanged.
		calcToPreviousSubtotal = reader.position("isCalcToPreviousSubTotal").readBoolean();
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(final ConsolidationUnitSubTotal total, final ValueWriter writer) throws IOException
	{
		Referenceable.$write(total, writer,
				new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
		// Written after the superclass data, in the position the reading constructor expects.
		writer.writeBoolean(total.calcToPreviousSubtotal);
	}

	@Override
	@GeneratedBySuperJava
	public Object _getFieldValue(final int i)
	{
		try
		{
			if (i < superFieldCount)
			{
				return super._getFieldValue(i);
			}
		}
		catch (IllegalStateException e)
		{
			throw propagate(e);
		}
		try
		{
			// Index superFieldCount maps to the flag; any larger index falls through to the final
			// exception.
			switch (i - superFieldCount)
			{
				case 0:
					return calcToPreviousSubtotal;
				default:
					break;
			}
		}
		catch (IllegalStateException e)
		{
			throw propagate(e);
		}
		throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
	}

	@Override
	@GeneratedBySuperJava
	public void _setFieldValue(final int i, final Object o)
	{
		try
		{
			if (i < superFieldCount)
			{
				super._setFieldValue(i, o);
				return;
			}
		}
		catch (IllegalStateException e)
		{
			throw propagate(e);
		}
		try
		{
			switch (i - superFieldCount)
			{
				case 0:
					// The message names the serialized key rather than the Java field name.
					throw new IllegalStateException("can't change final field 'isCalcToPreviousSubTotal'");
				default:
					break;
			}
		}
		catch (IllegalStateException e)
		{
			throw propagate(e);
		}
		throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
	}

	private static IllegalStateException propagate(final IllegalStateException e)
	{
		return e;
	}
	
	/**
	 * Validation description used by both constructors and by beamId().
	 */
	public static final BeamInfo<ConsolidationUnitSubTotal> BEAM_INFO = BeamInfo.of(ConsolidationUnitSubTotal.class, 779, 6168);
}
