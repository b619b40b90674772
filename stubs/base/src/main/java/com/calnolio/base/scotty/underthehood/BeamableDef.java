// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Definition of one beamable class as an agent registers it: superclass, the fields this level
 * adds (in data order), and how to read and write a whole instance. The write function writes the
 * fields of all levels (superclass first); the reader constructor chain reads them in that order.
 */
public final class BeamableDef<T> {
  public final BeamInfo<T> info;
  public final String name;
  BeamId superId;
  final List<Field> fields = new ArrayList<>();
  Read<T> read;
  ReadTyped<T> readTyped;
  Write<T> write;
  WriteTyped<T> writeTyped;
  List<BeamableDef<?>> chain;
  int version;

  BeamableDef(BeamInfo<T> info, String name) {
    this.info = info;
    this.name = name;
  }

  public BeamableDef<T> superClass(BeamId superBeamId) {
    superId = superBeamId;
    return this;
  }

  /** A field of this level; sinceVersion &gt; 0 marks a field added later (see BeamInfo.added). */
  public BeamableDef<T> field(int sinceVersion, String name, Type type) {
    fields.add(new Field(sinceVersion, name, type));
    return this;
  }

  /** A field that is not beamed but computed by the reader constructor. */
  public BeamableDef<T> transientField(String name) {
    return this;
  }

  public BeamableDef<T> read(Read<T> read) {
    this.read = read;
    return this;
  }

  public BeamableDef<T> readTyped(ReadTyped<T> read) {
    this.readTyped = read;
    return this;
  }

  public BeamableDef<T> write(Write<T> write) {
    this.write = write;
    return this;
  }

  public BeamableDef<T> writeTyped(WriteTyped<T> write) {
    this.writeTyped = write;
    return this;
  }

  @Override
  public String toString() {
    return name + "(" + info.beamId() + ")";
  }

  static final class Field {
    final int since;
    final String name;
    final Type type;

    Field(int since, String name, Type type) {
      this.since = since;
      this.name = name;
      this.type = type;
    }
  }

  @FunctionalInterface
  public interface Read<T> {
    T read(BeamableObjectReader reader) throws IOException;
  }

  @FunctionalInterface
  public interface ReadTyped<T> {
    T read(BeamableObjectReader reader, GenericReader[] typeArgReaders) throws IOException;
  }

  @FunctionalInterface
  public interface Write<T> {
    void write(T value, ValueWriter writer) throws IOException;
  }

  @FunctionalInterface
  public interface WriteTyped<T> {
    void write(T value, ValueWriter writer, GenericWriter[] typeArgWriters) throws IOException;
  }
}
