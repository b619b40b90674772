/*
 * Holds a typed reference to a transaction type category, wrapping a long id kept by Ref.
 * Instances come from of() or the beam reader, both of which validate against BEAM_INFO, and
 * writing delegates entirely to Ref. equals() requires the exact same class before deferring to
 * Ref, while hashCode() uses Ref alone.
 */
package com.calnolio.fi_api.transaction_type;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;

import java.io.IOException;

@EnhancedBySuperJava
public final class TransactionTypeCategoryRef extends Ref {

	public static final BeamInfo<TransactionTypeCategoryRef> BEAM_INFO = BeamInfo.of(TransactionTypeCategoryRef.class, 779, 3664);

	public static TransactionTypeCategoryRef of(long id) {
		return new TransactionTypeCategoryRef(id);
	}

	@EnhancedBySuperJava
	private TransactionTypeCategoryRef(final long id) {
		super(id);
		BEAM_INFO.validate(this);
	}

	@Override
	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected TransactionTypeCategoryRef(BeamableObjectReader reader) throws IOException {
		super(reader);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(TransactionTypeCategoryRef ref, ValueWriter writer) throws IOException {
		Ref.$write(ref, writer);
	}

	@Override
	@GeneratedBySuperJava
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// The exact-class check means a ref of another Ref subclass carrying the same id is never
		// equal to this one.
		if (o != null && getClass() == o.getClass()) {
			return super.equals(o);
		}
		return false;
	}

	@Override
	@GeneratedBySuperJava
	public int hashCode() {
		return super.hashCode();
	}
}
