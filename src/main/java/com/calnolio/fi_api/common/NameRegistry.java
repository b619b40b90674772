package com.calnolio.fi_api.common;

import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A helper interface for resolving all kinds of {@linkplain Ref#oid fi-id}s to names.
 */
@EnhancedBySuperJava
public interface NameRegistry {
    /**
     * Fallback registry that resolves nothing; oid 42 shows as "? 42".
     */
    final NameRegistry NONE = ref -> "? " + ref.oid;

    String name(Ref ref);

    /**
     * Process-wide registry, NONE until replaced.
     */
    AtomicReference<NameRegistry> CURRENT = new AtomicReference<>(NONE);
}
