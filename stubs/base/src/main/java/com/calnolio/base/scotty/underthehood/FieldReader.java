// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamInfo;

import java.io.IOException;
import java.util.function.Function;

/**
 * Reads the fields of one level: each call reads one field; a field added after the data's version
 * is not in the data and reads its default (BeamInfo.added).
 */
final class FieldReader implements ValueReader {
  private static final Object PRESENT = new Object();
  private final ValueReader in;
  private final BeamableDef<?> level;
  private final BeamableObjectReader owner;
  private final int version;
  private int index;

  FieldReader(ValueReader in, BeamableDef<?> level, BeamableObjectReader owner, int version) {
    this.in = in;
    this.level = level;
    this.owner = owner;
    this.version = version;
  }

  private Object absent() throws IOException {
    if (index >= level.fields.size()) {
      return PRESENT;
    }
    BeamableDef.Field field = level.fields.get(index++);
    if (field.since <= version) {
      return PRESENT;
    }
    Function<BeamableObjectReader, Object> dflt = level.info.addedDefault(field.name);
    if (dflt == null) {
      throw new IOException("field '" + field.name + "' of " + level + " is not in the data (version " + version + ") and has no default");
    }
    return dflt.apply(owner);
  }

  @Override
  public String readString() throws IOException {
    Object d = absent();
    return d == PRESENT ? in.readString() : (String) d;
  }

  @Override
  public int readInt() throws IOException {
    Object d = absent();
    return d == PRESENT ? in.readInt() : ((Number) d).intValue();
  }

  @Override
  public long readLong() throws IOException {
    Object d = absent();
    return d == PRESENT ? in.readLong() : ((Number) d).longValue();
  }

  @Override
  public boolean readBoolean() throws IOException {
    Object d = absent();
    return d == PRESENT ? in.readBoolean() : (Boolean) d;
  }

  @Override
  public double readDouble() throws IOException {
    Object d = absent();
    return d == PRESENT ? in.readDouble() : ((Number) d).doubleValue();
  }

  @Override
  public <T> T readBeamable(Class<T> type, GenericReader... typeArgReaders) throws IOException {
    Object d = absent();
    return d == PRESENT ? in.readBeamable(type, typeArgReaders) : type.cast(d);
  }

  @Override
  public <T> T readBeamableParticle(BeamInfo<T> info) throws IOException {
    Object d = absent();
    return d == PRESENT ? in.readBeamableParticle(info) : info.cls.cast(d);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T readNullable(GenericReader<T> reader) throws IOException {
    Object d = absent();
    return d == PRESENT ? in.readNullable(reader) : (T) d;
  }
}
