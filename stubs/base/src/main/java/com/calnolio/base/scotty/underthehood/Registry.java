// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty.underthehood;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/** Beam id -&gt; definition, loaded on demand from the ScottysAgents (ServiceLoader and base's own). */
final class Registry {
  private static Map<Long, ScottysAgent> agents;
  private static final Map<Long, BeamableDef<?>> defs = new HashMap<>();
  static final Map<Long, BeamableDef<?>> REGISTERED = new ConcurrentHashMap<>();

  private Registry() {
  }

  static synchronized BeamableDef<?> def(long beamId) throws IOException {
    BeamableDef<?> def = defs.get(beamId);
    if (def != null) {
      return def;
    }
    if (agents == null) {
      agents = new HashMap<>();
      List<ScottysAgent> all = new ArrayList<>();
      all.add(new BaseAgent());
      ServiceLoader.load(ScottysAgent.class).forEach(all::add);
      for (ScottysAgent agent : all) {
        for (long id : agent.getManagedBeamIds()) {
          agents.put(id, agent);
        }
      }
    }
    ScottysAgent agent = agents.get(beamId);
    def = agent == null ? REGISTERED.get(beamId) : agent.load(beamId);
    if (def == null) {
      throw new IOException("no beamable registered for beam id " + (beamId >>> 32) + ":" + (int) beamId);
    }
    defs.put(beamId, def);
    List<BeamableDef<?>> chain = new ArrayList<>();
    if (def.superId != null) {
      BeamableDef<?> sup = def(def.superId.value());
      chain.addAll(sup.chain);
      def.version = sup.version;
    }
    chain.add(def);
    for (BeamableDef.Field f : def.fields) {
      def.version = Math.max(def.version, f.since);
    }
    def.chain = chain;
    return def;
  }
}
