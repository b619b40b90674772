// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.superjava;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a method the SuperJava build step leaves alone. */
@Target({ElementType.METHOD})
public @interface NoSuperJava {
}
