package com.calnolio.fi_api.common;

import com.calnolio.base.superjava.EnhancedBySuperJava;

import org.jetbrains.annotations.NotNull;

/**
 * Allows low-level operations to look up persistent business objects.
 */
@EnhancedBySuperJava
public interface ObjectLookup {
    /**
     * Obtains the business object identified by <code>ref</code>
     * @param clss  expected class of object
     * @return the {@link Referenceable} for the reference; never <code>null</code>
     */
    @NotNull
    <S extends Ref, T extends Referenceable<S>>
    T object(S ref, Class<T> clss);
}
