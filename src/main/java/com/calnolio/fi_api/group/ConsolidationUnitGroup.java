/*
 * Holds a named group of consolidation units as an immutable, serializable record bound to one
 * consolidation scope. Construction and deserialization both validate after the scope ref is
 * assigned. $write emits the superclass data followed by the scope ref, matching the read order.
 * The indexed field accessors map index superFieldCount to the scope ref and refuse any write to
 * it because it is final.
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
 * Aggregates several ConsolidationUnits.
 */
@EnhancedBySuperJava
public final class ConsolidationUnitGroup extends Referenceable<ConsolidationUnitGroupRef>
{
	public static final BeamInfo<ConsolidationUnitGroup> BEAM_INFO = BeamInfo.of(ConsolidationUnitGroup.class, 779, 5444);
	/**
	 * The only field added on top of the superclass; both serialization paths and the indexed
	 * accessors treat it as local offset 0.
	 */
	private final ConsolidationScopeRef consolidationScopeRef;
	@GeneratedBySuperJava
	private static final int superFieldCount = Referenceable._txn_staticFieldCount();

	@EnhancedBySuperJava
	public ConsolidationUnitGroup(
			final ConsolidationUnitGroupRef ref,
			final String name,
			final ConsolidationScopeRef consolidationScopeRef)
	{
		super(ref, name);
		this.consolidationScopeRef = consolidationScopeRef;
		// Validates only after the scope ref is set, so the check sees the complete object.
		BEAM_INFO.validate(this);
	}

	public ConsolidationScopeRef consolidationScopeRef() {
		return consolidationScopeRef;
	}

	@GeneratedBySuperJava
	public BeamId beamId()
	{
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected ConsolidationUnitGroup(final BeamableObjectReader reader) throws IOException
	{
		// The reader array tells the superclass to decode its ref as a ConsolidationUnitGroupRef.
		super(reader,
				new GenericReader[]{refReader -> refReader.readBeamable(ConsolidationUnitGroupRef.class)});
		// The value is located by the key "consolidationScopeRef", so this key must stay as it is
		// even if the Java field is renamed.
		consolidationScopeRef = reader.position("consolidationScopeRef").readBeamable(ConsolidationScopeRef.class);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(final ConsolidationUnitGroup group, final ValueWriter writer) throws IOException
	{
		Referenceable.$write(group, writer,
				new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
		// Written after the superclass data, mirroring the reading constructor.
		writer.writeBeamable(group.consolidationScopeRef);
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
			// E.g. if the superclass reported 3 fields, i = 3 gives case 0 and returns the scope
			// ref, while i = 4 reaches the final exception.
			switch (i - superFieldCount)
			{
				case 0:
					return consolidationScopeRef;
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
				// The field is final, so every write through an index throws.
				case 0:
					throw new IllegalStateException("can't change final field 'consolidationScopeRef'");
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
}
