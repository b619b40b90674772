// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A method returning a sub-API; the value is the sub-API's id within its API. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubApi {
  int value();
}
