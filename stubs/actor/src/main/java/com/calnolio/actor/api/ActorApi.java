// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor.api;

import com.calnolio.actor.ActorAddress;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/** The API of an actor as a whole (annotated with ActorApiId); its methods give the sub-APIs. */
public interface ActorApi extends Api {

  /** The proxy of type for address; made by proxyFactory on first request, then reused. */
  static <T extends ActorApi> T getOrCreateApi(ActorAddress address, Class<T> type,
      Function<ActorAddress, ? extends T> proxyFactory) {
    return type.cast(Proxies.ALL.computeIfAbsent(List.of(address, type), k -> proxyFactory.apply(address)));
  }
}

final class Proxies {
  static final Map<List<Object>, ActorApi> ALL = new ConcurrentHashMap<>();

  private Proxies() {
  }
}
