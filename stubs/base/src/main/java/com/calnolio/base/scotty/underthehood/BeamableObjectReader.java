// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamInfo;

import java.io.IOException;
import java.util.List;

/**
 * Handed to the reader constructors of one beamable. Each level's constructor (superclass first)
 * positions at its first registered field and reads its fields in order, then validates.
 */
public final class BeamableObjectReader {
  private final ValueReader in;
  private final List<BeamableDef<?>> chain;
  private final int version;
  private int next;

  BeamableObjectReader(ValueReader in, BeamableDef<?> def, int version) {
    this.in = in;
    this.chain = def.chain;
    this.version = version;
  }

  /**
   * Returns the reader for the fields of the next level that registers fields; fieldName must be
   * its first field. Fields that level added after the data's version read their defaults.
   */
  public ValueReader position(String fieldName) throws IOException {
    for (int i = next; i < chain.size(); i++) {
      BeamableDef<?> level = chain.get(i);
      if (!level.fields.isEmpty()) {
        next = i + 1;
        String registered = level.fields.get(0).name;
        if (!registered.equals(fieldName)) {
          throw new IOException("reading field '" + fieldName + "' of " + level + ", whose registered field there is '" + registered + "'");
        }
        return new FieldReader(in, level, this, version);
      }
    }
    throw new IOException("reading field '" + fieldName + "' of " + chain.get(chain.size() - 1) + ", which has no more registered fields");
  }

  /** Runs the checks of the level info (the level just read). */
  public void validate(Object obj, BeamInfo<?> info) throws IOException {
    for (int i = next; i < chain.size(); i++) {
      if (chain.get(i).info.beamId().equals(info.beamId())) {
        next = i + 1;
      }
    }
    String message = info.check(obj);
    if (message != null) {
      throw new IOException("invalid " + info.cls.getSimpleName() + ": " + message);
    }
  }
}
