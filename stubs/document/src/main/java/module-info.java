/**
 * Stand-in for the maker's com.calnolio.document module, written from how com.calnolio.fi_api calls it.
 */
module com.calnolio.document {
  requires transitive com.calnolio.base;

  exports com.calnolio.document.attribute;
  exports com.calnolio.document.element.component;
  exports com.calnolio.document.locale;

  provides com.calnolio.base.scotty.underthehood.ScottysAgent with com.calnolio.document.underthehood.DocumentAgent;
}
