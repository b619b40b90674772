// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor.async;

/**
 * Why an operation failed. Failures travel from the server to the caller, so a reason other than
 * Failure.BasicReason must be beamable (a BeamableEnum or a registered beamable class).
 */
public interface Reason {
  int httpStatusCode();
}
