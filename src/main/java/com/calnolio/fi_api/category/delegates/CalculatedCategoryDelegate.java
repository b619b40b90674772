package com.calnolio.fi_api.category.delegates;

import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.category.CalculatedCategoryType;
import com.calnolio.fi_api.category.implementation.CalculatedCategoryProperties;

import org.jetbrains.annotations.NotNull;

/**
 * An object of this type contains the behaviour associated with a
 * calculated category of a particular {@link CalculatedCategoryType}.
 *
 */
@EnhancedBySuperJava
public interface CalculatedCategoryDelegate extends Beamable {

    /**
     * Returns the universal, persisted properties for this calculated category.
     */
    public @NotNull CalculatedCategoryProperties getProperties();

    /**
     * Returns the type of calculated category that this object behaviour for.
     */
    public @NotNull CalculatedCategoryType getType();
}
