// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.superjava;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a class that may be subclassed. */
@Target({ElementType.TYPE})
public @interface Open {
}
