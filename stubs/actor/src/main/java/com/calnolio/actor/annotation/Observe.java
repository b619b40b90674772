// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** An observation of an API (a collection the caller follows); the value is its id within the API. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Observe {
  int value();
}
