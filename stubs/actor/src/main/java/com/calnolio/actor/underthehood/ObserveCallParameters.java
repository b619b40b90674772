// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor.underthehood;

import com.calnolio.actor.ActorAddress;

/** What an observation asks for: the actor, the full operation id and the arguments. */
public final class ObserveCallParameters {
  final ActorAddress target;
  final String operationId;
  final AbstractApiProxy.ArgsWriterFn args;

  public ObserveCallParameters(ActorAddress target, String resolvedOperationId, AbstractApiProxy.ArgsWriterFn args) {
    this.target = target;
    this.operationId = resolvedOperationId;
    this.args = args;
  }
}
