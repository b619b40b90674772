/*
 * Unordered pair of two distinct serializable values, used by Combinations.forEachPair to name two
 * units without direction. Equality and hash ignore the order of a and b, and toAB/toBA turn the
 * pair into a directed Relation either way. The remaining members let the persistence layer read,
 * write and index the two fields.
 */
package com.calnolio.fi_api.relation;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJava;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class Pair<T extends Beamable> extends PersistentBeamableObject {
	public static final BeamInfo<Pair> BEAM_INFO = BeamInfo.of(Pair.class, 779, 4526);

	public final @NotNull T a;
	public final @NotNull T b;

	// number of fields handled by the superclass; own field indices start here
	@GeneratedBySuperJava
	private static final int superFieldCount = PersistentBeamableObject._txn_staticFieldCount();

	/**
	 * Throws IllegalArgumentException when a equals b.
	 */
	public static <T extends Beamable> Pair<T> of(@NotNull T a, @NotNull T b) {
		return new Pair<>(a, b);
	}

	@EnhancedBySuperJava
	private Pair(@NotNull T a, @NotNull T b) {
		this.a = a;
		this.b = b;
		// Both fields are assigned first, so the equality check and BEAM_INFO.validate see a
		// complete object.
		if (a.equals(b)) {
			throw new IllegalArgumentException("a.equals(b)");
		}
		BEAM_INFO.validate(this);
	}

	public Relation<T> toAB() {
		return Relation.of(a, b);
	}

	public Relation<T> toBA() {
		return Relation.of(b, a);
	}

	@Override
	public String toString() {
		return a + " <-> " + b;
	}
	
	@Override
	@NoSuperJava
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		Pair<?> other = (Pair<?>) o;
		// Pair(X, Y) equals Pair(Y, X), so either order finds the same map entry.
		return a.equals(other.a) && b.equals(other.b) || a.equals(other.b) && b.equals(other.a);
	}

	@Override
	public int hashCode() {
		// Addition is commutative, which keeps the hash consistent with the order-insensitive
		// equals.
		return a.hashCode() + b.hashCode();
	}

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected Pair(BeamableObjectReader reader, GenericReader[] readers) throws IOException {
		super(reader);
		ValueReader valueReader = reader.position("a");
		a = (T) readers[0].read(valueReader);
		b = (T) readers[0].read(valueReader);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(Pair pair, ValueWriter writer, GenericWriter[] writers) throws IOException {
		writers[0].write(writer, pair.a);
		writers[0].write(writer, pair.b);
	}

	@Override
	@GeneratedBySuperJava
	public Object _getFieldValue(int i) {
		if (i < superFieldCount) {
			return super._getFieldValue(i);
		}
		switch (i - superFieldCount) {
			case 0:
				return a;
			case 1:
				return b;
			default:
				throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
		}
	}

	@Override
	@GeneratedBySuperJava
	public void _setFieldValue(int i, Object o) {
		if (i < superFieldCount) {
			super._setFieldValue(i, o);
			return;
		}
		switch (i - superFieldCount) {
			case 0:
				throw new IllegalStateException("can't change final field 'a'");
			case 1:
				throw new IllegalStateException("can't change final field 'b'");
			default:
				throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
		}
	}
}
