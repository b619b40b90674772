// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty;

import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.Type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Describes one beamable class (one level of a hierarchy): its beam id, its checks and the
 * defaults of fields added in later versions. check/added/build configure it while the static
 * BEAM_INFO field is initialised.
 */
public final class BeamInfo<T> {
  public final Type type;
  public final Class<T> cls;
  public final boolean isAbstract;
  public final boolean isEnum;
  private final BeamId beamId;
  private final List<Function<? super T, String>> checks = new ArrayList<>();
  private final Map<String, Function<BeamableObjectReader, Object>> added = new HashMap<>();

  private BeamInfo(Class<T> cls, int group, int classId, boolean isAbstract, boolean isEnum) {
    this.cls = cls;
    this.beamId = new BeamId(((long) group << 32) | (classId & 0xffffffffL));
    this.type = new Type(cls.getName());
    this.isAbstract = isAbstract;
    this.isEnum = isEnum;
  }

  public static <T> BeamInfo<T> of(Class<T> cls, int group, int classId) {
    return new BeamInfo<>(cls, group, classId, false, false);
  }

  public static <T> BeamInfo<T> ofAbstract(Class<T> cls, int group, int classId) {
    return new BeamInfo<>(cls, group, classId, true, false);
  }

  public static <T> BeamInfo<T> ofEnum(Class<T> cls, int group, int classId) {
    return new BeamInfo<>(cls, group, classId, false, true);
  }

  public BeamId beamId() {
    return beamId;
  }

  /** Adds a check of this level: it returns null when valid, otherwise the failure message. */
  public BeamInfo<T> check(Function<? super T, String> check) {
    checks.add(check);
    return this;
  }

  /** Declares a field added in a later version; data without it reads the given default. */
  public BeamInfo<T> added(String fieldName, Function<BeamableObjectReader, Object> defaultForOlderVersions) {
    added.put(fieldName, defaultForOlderVersions);
    return this;
  }

  public BeamInfo<T> build() {
    return this;
  }

  /** Default of a field added later, or null if none was declared. */
  public Function<BeamableObjectReader, Object> addedDefault(String fieldName) {
    return added.get(fieldName);
  }

  /** Runs this level's checks; returns the first failure message or null. */
  public String check(Object obj) {
    for (Function<? super T, String> c : checks) {
      String message = c.apply(cls.cast(obj));
      if (message != null) {
        return message;
      }
    }
    return null;
  }

  /** Runs this level's checks and throws IllegalArgumentException on the first failure. */
  public void validate(T obj) {
    String message = check((Object) obj);
    if (message != null) {
      throw new IllegalArgumentException(message);
    }
  }

  @Override
  public String toString() {
    return cls.getName() + "(" + beamId + ")";
  }
}
