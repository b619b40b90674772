// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.io;

import java.util.Objects;

/** Locates a resource: for now a resource of a module (see ResourceLoader). */
public final class Uri {
  public final String module;
  public final String name;

  private Uri(String module, String name) {
    this.module = Objects.requireNonNull(module);
    this.name = Objects.requireNonNull(name);
  }

  public static Uri ofResource(String module, String name) {
    return new Uri(module, name);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Uri && ((Uri) o).module.equals(module) && ((Uri) o).name.equals(name);
  }

  @Override
  public int hashCode() {
    return module.hashCode() * 31 + name.hashCode();
  }

  @Override
  public String toString() {
    return "resource:" + module + "/" + name;
  }
}
