/**
 * Declares the fi_api module: which of its packages other modules may use, which modules it
 * depends on, and which service implementations it registers so that ServiceLoader can discover
 * them.
 */
module com.calnolio.fi_api {

  // Only the packages listed here are accessible to other modules. A package left out, such as
  // _internal, stays inaccessible outside this module even if its classes are public.
  exports com.calnolio.fi_api;
  exports com.calnolio.fi_api.common;
  exports com.calnolio.fi_api.currency;
  exports com.calnolio.fi_api.datalevel;
  exports com.calnolio.fi_api.adjustment_level;
  exports com.calnolio.fi_api.ledger;
  exports com.calnolio.fi_api.accounting_unit;
  exports com.calnolio.fi_api.organization;
  exports com.calnolio.fi_api.partner;
  exports com.calnolio.fi_api.transaction_type;
  exports com.calnolio.fi_api.values.query;
  exports com.calnolio.fi_api.values.posting;
  exports com.calnolio.fi_api.period;
  exports com.calnolio.fi_api.category.container;
  exports com.calnolio.fi_api.category.paste;
  exports com.calnolio.fi_api.category.implementation;
  exports com.calnolio.fi_api.category;
  exports com.calnolio.fi_api.common.bindings;
  exports com.calnolio.fi_api.accountinginfo;
  exports com.calnolio.fi_api.group;
  exports com.calnolio.fi_api.quota;
  exports com.calnolio.fi_api.relation;
  exports com.calnolio.fi_api.organizationelement;
  exports com.calnolio.fi_api.organizationelement.group;
  exports com.calnolio.fi_api.organizationelement.accounting_unit;
  exports com.calnolio.fi_api.category.delegates;

  // None of these requires clauses is transitive, so modules that read this one do not
  // automatically read these dependencies as well.
  requires annotations;
  requires com.calnolio.base;
  requires com.calnolio.document;
  requires com.calnolio.actor;
  requires com.fasterxml.jackson.annotation;
  requires com.fasterxml.jackson.databind;
  requires commons.math3;

  // A _ScottysAgent from each listed package is registered as a ScottysAgent provider. A new agent
  // class must be added here, or ServiceLoader will not find it. The _internal agent may appear
  // even though that package is not exported, because provider classes do not need to be in
  // exported packages.
  provides com.calnolio.base.scotty.underthehood.ScottysAgent with
      com.calnolio.fi_api.category.container._ScottysAgent,
      com.calnolio.fi_api.adjustment_level._ScottysAgent,
      com.calnolio.fi_api.category._ScottysAgent,
      com.calnolio.fi_api.organizationelement.accounting_unit._ScottysAgent,
      com.calnolio.fi_api.common._ScottysAgent,
      com.calnolio.fi_api.organizationelement._ScottysAgent,
      com.calnolio.fi_api.ledger._ScottysAgent,
      com.calnolio.fi_api.values.posting._ScottysAgent,
      com.calnolio.fi_api.values.query._ScottysAgent,
      com.calnolio.fi_api.currency._ScottysAgent,
      com.calnolio.fi_api.group._ScottysAgent,
      com.calnolio.fi_api.category.paste._ScottysAgent,
      com.calnolio.fi_api.organizationelement.group._ScottysAgent,
      com.calnolio.fi_api.category.implementation._ScottysAgent,
      com.calnolio.fi_api._internal._ScottysAgent,
      com.calnolio.fi_api.accounting_unit._ScottysAgent,
      com.calnolio.fi_api.datalevel._ScottysAgent,
      com.calnolio.fi_api.transaction_type._ScottysAgent,
      com.calnolio.fi_api.relation._ScottysAgent,
      com.calnolio.fi_api.partner._ScottysAgent,
      com.calnolio.fi_api.category.delegates._ScottysAgent,
      com.calnolio.fi_api.accountinginfo._ScottysAgent,
      com.calnolio.fi_api.quota._ScottysAgent,
      com.calnolio.fi_api.period._ScottysAgent;

  // The single ResourceLoader implementation also lives in the unexported _internal package and is
  // reachable only through this service registration.
  provides com.calnolio.base.io.resource.ResourceLoader
      with com.calnolio.fi_api._internal._ResourceLoader;
}
