/*
 * Directed relation from one serializable value to another, produced by
 * Combinations.forEachRelation and by Pair.toAB/toBA. Unlike Pair, order matters for equality and
 * hashing, and from may equal to. The remaining members let the persistence layer read, write and
 * index the from and to fields.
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

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class Relation<T extends Beamable> extends PersistentBeamableObject {
	public final @NotNull T from;
	public final @NotNull T to;
	public static final BeamInfo<Relation> BEAM_INFO = BeamInfo.of(Relation.class, 779, 5829);

	// number of fields handled by the superclass; own field indices start here
	@GeneratedBySuperJava
	private static final int superFieldCount = PersistentBeamableObject._txn_staticFieldCount();

	/**
	 * Unlike Pair.of, accepts equal ends.
	 */
	public static <T extends Beamable> Relation<T> of(@NotNull T from, @NotNull T to) {
		return new Relation<>(from, to);
	}

	@EnhancedBySuperJava
	private Relation(@NotNull T from, @NotNull T to) {
		this.from = from;
		this.to = to;
		BEAM_INFO.validate(this);
	}

	@Override
	public String toString() {
		return from + " -> " + to;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		Relation<?> relation = (Relation<?>) o;
		// X -> Y does not equal Y -> X, and Objects.hash over (from, to) is likewise
		// order-sensitive.
		return from.equals(relation.from) && to.equals(relation.to);
	}

	@Override
	public int hashCode() {
		return Objects.hash(from, to);
	}

	/**
	 * Builds a new relation with the ends swapped, so X -> Y gives Y -> X.
	 */
	public Relation<T> reverse() {
		return of(to, from);
	}

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected Relation(BeamableObjectReader reader, GenericReader[] readers) throws IOException {
		super(reader);
		ValueReader valueReader = reader.position("from");
		from = (T) readers[0].read(valueReader);
		to = (T) readers[0].read(valueReader);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(Relation relation, ValueWriter writer, GenericWriter[] writers) throws IOException {
		writers[0].write(writer, relation.from);
		writers[0].write(writer, relation.to);
	}

	@Override
	@GeneratedBySuperJava
	public Object _getFieldValue(int i) {
		if (i < superFieldCount) {
			return super._getFieldValue(i);
		}
		switch (i - superFieldCount) {
			case 0:
				return from;
			case 1:
				return to;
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
				throw new IllegalStateException("can't change final field 'from'");
			case 1:
				throw new IllegalStateException("can't change final field 'to'");
			default:
				throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
		}
	}
}
