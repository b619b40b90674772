/*
 * Holds one consolidation unit as an immutable, serializable record: an accounting unit tied to a
 * scope, a dimension element and a partner item, and sortable by ordinal. The public constructor
 * and the reading constructor both validate only after every field is assigned. $write emits the
 * fields in exactly the order the reading constructor consumes them. The index-based field
 * accessors expose the superclass fields first and then this class's four fields, and they reject
 * every write to these four because all are final.
 */
package com.calnolio.fi_api.group;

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
import com.calnolio.fi_api.accounting_unit.AccountingUnit;
import com.calnolio.fi_api.partner.PartnerItemRef;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * A consolidation unit within a consolidation scope, ordered by its ordinal.
 */
@EnhancedBySuperJava
public final class ConsolidationUnit extends AccountingUnit<ConsolidationUnitRef> implements Comparable<ConsolidationUnit> 
{
	public static final BeamInfo<ConsolidationUnit> BEAM_INFO = BeamInfo.of(ConsolidationUnit.class, 779, 3912);
	/**
	 * Sole sort key for compareTo, so units with equal ordinals compare as 0, and a TreeSet would
	 * keep only one of them.
	 */
	private final int ordinal;
	public final ConsolidationDimensionElementRef consolidationDimensionElementRef;
	public final ConsolidationScopeRef consolidationScopeRef;
	public final PartnerItemRef partnerItemRef;
	@GeneratedBySuperJava
	private static final int superFieldCount = AccountingUnit._txn_staticFieldCount();

	@EnhancedBySuperJava
	public ConsolidationUnit(
			final ConsolidationUnitRef ref, 
			final String name, 
			final int ordinal, 
			final ConsolidationDimensionElementRef consolidationDimensionElementRef,
			final ConsolidationScopeRef consolidationScopeRef,
			final PartnerItemRef partnerItemRef)
	{
		super(ref, name);
		this.ordinal = ordinal;
		this.consolidationDimensionElementRef = consolidationDimensionElementRef;
		this.consolidationScopeRef = consolidationScopeRef;
		this.partnerItemRef = partnerItemRef;
		// Runs last so the check sees a fully assigned object.
		BEAM_INFO.validate(this);
	}
	
	@Override
	public int compareTo(final @NotNull ConsolidationUnit other) {
		// Integer.compare cannot overflow the way subtracting two ordinals could, for example
		// Integer.MIN_VALUE minus 1.
		return Integer.compare(ordinal, other.ordinal);
	}

	@Override
	public ConsolidationScopeRef financialAreaRef() {
		return consolidationScopeRef;
	}

	@GeneratedBySuperJava
	public BeamId beamId()
	{
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected ConsolidationUnit(final BeamableObjectReader reader) throws IOException
	{
		// The array tells the superclass how to read its generic ref, so it is decoded as a
		// ConsolidationUnitRef.
		super(reader,
				new GenericReader[]{refReader -> refReader.readBeamable(ConsolidationUnitRef.class)});
		// Only the first field is located by name; the next three reads are positional and must
		// follow the order $write uses: scope, ordinal, dimension element, partner item.
		final ValueReader fieldReader = reader.position("consolidationScopeRef");
		consolidationScopeRef = fieldReader.readBeamable(ConsolidationScopeRef.class);
		ordinal = fieldReader.readInt();
		consolidationDimensionElementRef = fieldReader.readBeamable(ConsolidationDimensionElementRef.class);
		partnerItemRef = fieldReader.readBeamable(PartnerItemRef.class);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(final ConsolidationUnit unit, final ValueWriter writer) throws IOException
	{
		AccountingUnit.$write(unit, writer,
				new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
		// Same order as the reading constructor; reordering only one side would assign values to
		// the wrong fields on read.
		writer.writeBeamable(unit.consolidationScopeRef).writeInt(unit.ordinal)
				.writeBeamable(unit.consolidationDimensionElementRef).writeBeamable(unit.partnerItemRef);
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
			// Local indexes 0 to 3 follow the serialized order; e.g. if the superclass reported 2
			// fields, i = 3 gives case 1 and returns the ordinal boxed as an Integer. Indexes past
			// case 3 fall through to the final exception.
			switch (i - superFieldCount)
			{
				case 0:
					return consolidationScopeRef;
				case 1:
					return ordinal;
				case 2:
					return consolidationDimensionElementRef;
				case 3:
					return partnerItemRef;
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
			// Every own field is final, so any index in this range throws; only indexes below
			// superFieldCount are handed to the superclass.
			switch (i - superFieldCount)
			{
				case 0:
					throw new IllegalStateException("can't change final field 'consolidationScopeRef'");
				case 1:
					throw new IllegalStateException("can't change final field 'ordinal'");
				case 2:
					throw new IllegalStateException("can't change final field 'consolidationDimensionElementRef'");
				case 3:
					throw new IllegalStateException("can't change final field 'partnerItemRef'");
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
