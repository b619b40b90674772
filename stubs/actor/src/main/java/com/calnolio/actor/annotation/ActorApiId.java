// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Id of an actor API; operation ids of the actor start with "vendorId,classId". */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActorApiId {
  int vendorId();

  int classId();
}
