// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty.underthehood;

/** Type descriptors used in the registrations of the agents. */
public final class Types {
  public static final Type BOOLEAN = new Type("boolean");
  public static final Type INT = new Type("int");
  public static final Type LONG = new Type("long");
  public static final Type DOUBLE = new Type("double");
  public static final Type STRING = new Type("String");

  private Types() {
  }

  public static Type generified(Type raw, Type... typeArgs) {
    return new Type(raw.name, typeArgs, raw.nullable);
  }

  public static Type nullable(Type type) {
    return new Type(type.name, type.args, true);
  }

  public static Type ofInterface(String simpleName) {
    return new Type(simpleName);
  }

  public static Type ofTypeParameter(String name) {
    return new Type("<" + name + ">");
  }
}
