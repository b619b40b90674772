// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor;

import com.calnolio.base.scotty.BeamInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The session of the user this process acts for (one per process in this stand-in) and its
 * properties, each a beamable value under a key.
 */
public final class Avatar {
  private static final Map<String, Object> VALUES = new HashMap<>();

  private Avatar() {
  }

  public static <T> Property<T> property(BeamInfo<T> valueInfo, String key) {
    return new Property<>(valueInfo, key);
  }

  /** A property of the session; properties with the same key share their value. */
  public static final class Property<T> {
    public final BeamInfo<T> info;
    public final String key;

    private Property(BeamInfo<T> info, String key) {
      this.info = info;
      this.key = key;
    }

    /** The value, or null if none was set. */
    public T get() {
      synchronized (VALUES) {
        return info.cls.cast(VALUES.get(key));
      }
    }

    /** Sets the value (checked by the value's BeamInfo); null removes it. */
    public void set(T value) {
      if (value != null) {
        info.validate(value);
      }
      synchronized (VALUES) {
        VALUES.put(key, value);
      }
    }

    @Override
    public String toString() {
      return key + "=" + get();
    }
  }
}
