// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty.underthehood;

import java.util.Arrays;

/** Descriptor of a field type in a registration (see Types). */
public final class Type {
  public final String name;
  public final Type[] args;
  public final boolean nullable;

  public Type(String name) {
    this(name, new Type[0], false);
  }

  Type(String name, Type[] args, boolean nullable) {
    this.name = name;
    this.args = args;
    this.nullable = nullable;
  }

  @Override
  public String toString() {
    return name + (args.length == 0 ? "" : Arrays.toString(args)) + (nullable ? "?" : "");
  }
}
