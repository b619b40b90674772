// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor.underthehood;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.api.ActorApi;

/** Proxy of an actor API; its operation ids are full ("vendorId,classId/..."). */
public abstract class AbstractActorApiProxy extends AbstractApiProxy implements ActorApi {
  protected AbstractActorApiProxy(ActorAddress targetAddress) {
    super(targetAddress, "");
  }
}
