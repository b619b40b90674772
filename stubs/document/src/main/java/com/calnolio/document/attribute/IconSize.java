// Stand-in for the maker's com.calnolio.document library, written from how com.calnolio.fi_api calls it.
package com.calnolio.document.attribute;

/** Size an icon is shown in. */
public enum IconSize {
  XS
}
