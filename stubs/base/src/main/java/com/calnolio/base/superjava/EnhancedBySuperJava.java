// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.superjava;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a type or constructor the SuperJava build step enhanced. */
@Target({ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface EnhancedBySuperJava {
}
