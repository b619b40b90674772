/*
 * Loads resources under the module name com.calnolio.fi_api through this class's
 * getResourceAsStream.
 */
package com.calnolio.fi_api._internal;

import com.calnolio.base.io.resource.ResourceLoader;
import com.calnolio.base.superjava.EnhancedBySuperJava;

@EnhancedBySuperJava
public final class _ResourceLoader extends ResourceLoader {

    public _ResourceLoader() {
        super("com.calnolio.fi_api", _ResourceLoader.class::getResourceAsStream);
    }
}
