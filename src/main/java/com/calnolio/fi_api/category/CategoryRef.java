/*
 * Abstract reference type shared by category refs such as ItemRef. It adds no state to Ref and
 * only checks its type registration when it is constructed or read.
 */
package com.calnolio.fi_api.category;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;

import java.io.IOException;

@EnhancedBySuperJava
public abstract class CategoryRef extends Ref {

	@EnhancedBySuperJava
	CategoryRef(long id) {
		super(id);
		BEAM_INFO.validate(this);
	}

	@GeneratedBySuperJava
	protected CategoryRef(BeamableObjectReader reader) throws IOException {
		super(reader);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(CategoryRef ref, ValueWriter writer) throws IOException {
		Ref.$write(ref, writer);
	}

	@Override
	@GeneratedBySuperJava
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Requiring the exact same class means an ItemRef never equals an instance of another
		// CategoryRef subclass with the same Ref state, and the rest of the comparison is left to
		// Ref.equals.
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

	public static final BeamInfo<CategoryRef> BEAM_INFO =
			BeamInfo.ofAbstract(CategoryRef.class, 779, 3899);
}
