// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.io.resource;

import com.calnolio.base.io.Uri;

import java.io.InputStream;
import java.util.ServiceLoader;
import java.util.function.Function;

/** Service (found through ServiceLoader) that opens the resources of one module. */
public abstract class ResourceLoader {
  private final String moduleName;
  private final Function<String, InputStream> resourceOpener;

  protected ResourceLoader(String moduleName, Function<String, InputStream> resourceOpener) {
    this.moduleName = moduleName;
    this.resourceOpener = resourceOpener;
  }

  /** Opens the resource uri names, or returns null if no loader of its module finds it. */
  public static InputStream open(Uri uri) {
    for (ResourceLoader loader : ServiceLoader.load(ResourceLoader.class)) {
      if (loader.moduleName.equals(uri.module)) {
        return loader.resourceOpener.apply(uri.name);
      }
    }
    return null;
  }
}
