// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableParticle;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Binary encoding, read back by BinaryValueReader. Big-endian: int 4 bytes, long 8, double 8
 * (IEEE), boolean 1; a string is its UTF-8 length (-1 for null) and bytes. A beamable is its beam
 * id as long (0 for null), then for an enum the constant's name, otherwise the data version (the
 * highest sinceVersion of the fields registered for its levels) as int and the values its
 * registered write function writes. A particle is only those values.
 */
public class BinaryValueWriter implements ValueWriter {
  private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
  private final DataOutputStream out = new DataOutputStream(bytes);

  public BinaryValueWriter() {
  }

  public byte[] toByteArray() {
    return bytes.toByteArray();
  }

  @Override
  public ValueWriter writeString(String value) throws IOException {
    if (value == null) {
      out.writeInt(-1);
    } else {
      byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
      out.writeInt(utf8.length);
      out.write(utf8);
    }
    return this;
  }

  @Override
  public ValueWriter writeInt(int value) throws IOException {
    out.writeInt(value);
    return this;
  }

  @Override
  public ValueWriter writeLong(long value) throws IOException {
    out.writeLong(value);
    return this;
  }

  @Override
  public ValueWriter writeBoolean(boolean value) throws IOException {
    out.writeBoolean(value);
    return this;
  }

  @Override
  public ValueWriter writeDouble(double value) throws IOException {
    out.writeDouble(value);
    return this;
  }

  @Override
  public ValueWriter writeDoubleObject(Double value) throws IOException {
    return writeDouble(value);
  }

  @Override
  public ValueWriter writeLongObject(Long value) throws IOException {
    return writeLong(value);
  }

  @Override
  public ValueWriter writeBeamable(Beamable value, GenericWriter... typeArgWriters) throws IOException {
    if (value == null) {
      return writeLong(0);
    }
    long id = value.beamId().value();
    BeamableDef<?> def = Registry.def(id);
    writeLong(id);
    if (def.info.isEnum) {
      return writeString(((Enum<?>) value).name());
    }
    writeInt(def.version);
    return writeFields(def, value, typeArgWriters);
  }

  @Override
  public ValueWriter writeBeamableParticle(BeamableParticle particle) throws IOException {
    return writeFields(Registry.def(particle.beamId().value()), particle, new GenericWriter[0]);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private ValueWriter writeFields(BeamableDef def, Object value, GenericWriter[] typeArgWriters) throws IOException {
    if (def.writeTyped != null) {
      def.writeTyped.write(value, this, typeArgWriters);
    } else if (def.write != null) {
      def.write.write(value, this);
    } else {
      throw new IOException("no write function registered for " + def);
    }
    return this;
  }
}
