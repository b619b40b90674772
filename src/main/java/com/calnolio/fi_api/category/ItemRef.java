/*
 * Concrete, final reference to an item, created only through of(id) or by reading a stored value.
 * It carries no state beyond what Ref holds.
 */
package com.calnolio.fi_api.category;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;

@EnhancedBySuperJava
public final class ItemRef extends CategoryRef {

	@EnhancedBySuperJava
	private ItemRef(long id) {
		super(id);
		BEAM_INFO.validate(this);
	}

	public static ItemRef of(long id) {
		return new ItemRef(id);
	}

	public static final BeamInfo<ItemRef> BEAM_INFO = BeamInfo.of(ItemRef.class, 779, 3478);

	@Override
	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected ItemRef(BeamableObjectReader reader) throws IOException {
		super(reader);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(ItemRef ref, ValueWriter writer) throws IOException {
		CategoryRef.$write(ref, writer);
	}

	@Override
	@GeneratedBySuperJava
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// The exact-class comparison keeps an ItemRef from equalling another CategoryRef subclass,
		// such as AccountRef, built from the same id.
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
