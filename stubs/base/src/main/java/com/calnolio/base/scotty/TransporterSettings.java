// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty;

/** Settings of Scotty.beam. */
public final class TransporterSettings {
  private TransporterSettings() {
  }

  public enum Version { V9 }

  public enum Encoding { BINARY }
}
