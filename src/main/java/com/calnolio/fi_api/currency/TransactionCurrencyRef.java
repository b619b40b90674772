/*
 * Typed identifier for a transaction currency that wraps the long id held by Ref and adds no
 * fields of its own. Instances come from of(id) or from the reader constructor, and both validate
 * against BEAM_INFO. $write delegates wholly to Ref.
 */
package com.calnolio.fi_api.currency;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;

import java.io.IOException;

@EnhancedBySuperJava
public final class TransactionCurrencyRef extends Ref {
	public static final BeamInfo<TransactionCurrencyRef> BEAM_INFO = BeamInfo.of(TransactionCurrencyRef.class, 779,
			3469);

	public static TransactionCurrencyRef of(long id) {
		return new TransactionCurrencyRef(id);
	}

	@EnhancedBySuperJava
	private TransactionCurrencyRef(long id) {
		super(id);
		BEAM_INFO.validate(this);
	}

	@Override
	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected TransactionCurrencyRef(BeamableObjectReader reader) throws IOException {
		super(reader);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(TransactionCurrencyRef ref, ValueWriter writer) throws IOException {
		Ref.$write(ref, writer);
	}

	@Override
	@GeneratedBySuperJava
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Requiring the exact same class keeps refs of different kinds apart, so a
		// ReportingCurrencyRef with the same id is not equal to this ref; hashCode defers to Ref
		// so equal refs hash alike.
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
