/*
 * Typed identifier for a reporting currency that wraps the long id held by Ref and adds no fields
 * of its own. Instances come from of(id) or from the reader constructor, and both validate against
 * BEAM_INFO. $write delegates wholly to Ref.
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
public final class ReportingCurrencyRef extends Ref {

	public static final BeamInfo<ReportingCurrencyRef> BEAM_INFO = BeamInfo.of(ReportingCurrencyRef.class, 779, 3470);

	public static ReportingCurrencyRef of(long id) {
		return new ReportingCurrencyRef(id);
	}

	@EnhancedBySuperJava
	private ReportingCurrencyRef(long id) {
		super(id);
		BEAM_INFO.validate(this);
	}

	@Override
	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected ReportingCurrencyRef(BeamableObjectReader reader) throws IOException {
		super(reader);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(ReportingCurrencyRef ref, ValueWriter writer) throws IOException {
		Ref.$write(ref, writer);
	}

	@Override
	@GeneratedBySuperJava
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Requiring the exact same class keeps refs of different kinds apart, so a
		// TransactionCurrencyRef with the same id is not equal to this ref; hashCode defers to
		// Ref.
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
