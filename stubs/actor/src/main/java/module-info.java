/**
 * Stand-in for the maker's com.calnolio.actor module, written from how com.calnolio.fi_api calls it.
 */
module com.calnolio.actor {
  requires transitive com.calnolio.base;

  exports com.calnolio.actor;
  exports com.calnolio.actor.annotation;
  exports com.calnolio.actor.api;
  exports com.calnolio.actor.async;
  exports com.calnolio.actor.async.observe;
  exports com.calnolio.actor.binding;
  exports com.calnolio.actor.underthehood;
  exports com.calnolio.actor.underthehood.reader;
  exports com.calnolio.actor.underthehood.writer;
}
