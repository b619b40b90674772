// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamInfo;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Reads what BinaryValueWriter wrote (see there for the encoding). */
public class BinaryValueReader implements ValueReader {
  private final ByteBuffer in;

  public BinaryValueReader(byte[] bytes) {
    in = ByteBuffer.wrap(bytes);
  }

  private ByteBuffer need(int n) throws EOFException {
    if (in.remaining() < n) {
      throw new EOFException("needs " + n + " more bytes at " + in.position() + ", has " + in.remaining());
    }
    return in;
  }

  @Override
  public String readString() throws IOException {
    int length = readInt();
    if (length < 0) {
      return null;
    }
    byte[] utf8 = new byte[length];
    need(length).get(utf8);
    return new String(utf8, StandardCharsets.UTF_8);
  }

  @Override
  public int readInt() throws IOException {
    return need(4).getInt();
  }

  @Override
  public long readLong() throws IOException {
    return need(8).getLong();
  }

  @Override
  public boolean readBoolean() throws IOException {
    return need(1).get() != 0;
  }

  @Override
  public double readDouble() throws IOException {
    return need(8).getDouble();
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public <T> T readBeamable(Class<T> type, GenericReader... typeArgReaders) throws IOException {
    long id = readLong();
    if (id == 0) {
      return null;
    }
    BeamableDef<?> def = Registry.def(id);
    Object value;
    if (def.info.isEnum) {
      String name = readString();
      try {
        value = Enum.valueOf((Class) def.info.cls, name);
      } catch (IllegalArgumentException e) {
        throw new IOException(def + " has no constant " + name, e);
      }
    } else {
      value = readFields(def, readInt(), typeArgReaders);
    }
    if (!type.isInstance(value)) {
      throw new IOException("read " + def + " where " + type.getName() + " is expected");
    }
    return (T) value;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T readBeamableParticle(BeamInfo<T> info) throws IOException {
    BeamableDef<?> def = Registry.def(info.beamId().value());
    return (T) readFields(def, def.version, new GenericReader[0]);
  }

  @Override
  public <T> T readNullable(GenericReader<T> reader) throws IOException {
    if (need(8).getLong(in.position()) == 0) {
      in.getLong();
      return null;
    }
    return reader.read(this);
  }

  private Object readFields(BeamableDef<?> def, int version, GenericReader[] typeArgReaders) throws IOException {
    BeamableObjectReader reader = new BeamableObjectReader(this, def, version);
    if (def.readTyped != null) {
      return def.readTyped.read(reader, typeArgReaders);
    }
    if (def.read == null) {
      throw new IOException("no read function registered for " + def);
    }
    return def.read.read(reader);
  }
}
