// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.superjava;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks code the SuperJava build step generated. */
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
public @interface GeneratedBySuperJava {
}
