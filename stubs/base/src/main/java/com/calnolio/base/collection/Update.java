// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection;

/** A change applied in place to a target (an element or a tree node). */
@FunctionalInterface
public interface Update<T> {
  void apply(T target);
}
