// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor.api;

/** Marker of the interfaces an actor offers (actor APIs and their sub-APIs). */
public interface Api {
}
