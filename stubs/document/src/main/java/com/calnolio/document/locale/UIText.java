// Stand-in for the maker's com.calnolio.document library, written from how com.calnolio.fi_api calls it.
package com.calnolio.document.locale;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a parameter that takes a text shown to the user, in the given language. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface UIText {
  Language value();

  /** Language of a UI text. */
  enum Language {
    EN
  }
}
