/*
 * Final reference type that extends Ref directly rather than CategoryRef, so it is not accepted
 * where a CategoryRef is required, such as CategoryApi.lookupCategory. It is built through of(id)
 * or read from stored data.
 */
package com.calnolio.fi_api.category;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;

import java.io.IOException;

@EnhancedBySuperJava
public final class ReferencedCategoryRef extends Ref {

	@EnhancedBySuperJava
	private ReferencedCategoryRef(long id) {
		super(id);
		BEAM_INFO.validate(this);
	}

	public static ReferencedCategoryRef of(long id) {
		return new ReferencedCategoryRef(id);
	}

	public static final BeamInfo<ReferencedCategoryRef> BEAM_INFO = BeamInfo.of(ReferencedCategoryRef.class, 779, 6033);

	@Override
	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected ReferencedCategoryRef(BeamableObjectReader reader) throws IOException {
		super(reader);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(ReferencedCategoryRef ref, ValueWriter writer) throws IOException {
		Ref.$write(ref, writer);
	}

	@Override
	@GeneratedBySuperJava
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Because the class must match exactly, this ref never equals a CategoryRef subclass
		// instance built from the same id.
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
