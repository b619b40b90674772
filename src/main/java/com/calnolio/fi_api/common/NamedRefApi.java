package com.calnolio.fi_api.common;

import com.calnolio.actor.annotation.Query;
import com.calnolio.actor.api.Api;
import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import org.jetbrains.annotations.NotNull;

/** Generic API that responds to requests for a {@link NamedRef} given one or more {@link Ref}s. */
@EnhancedBySuperJava
public interface NamedRefApi extends Api {
    /**
     * Resolves the given refs to named refs; the result arrives through a Promise rather than
     * being returned directly.
     */
    @Query(1)
    @NotNull
    Promise<IList<NamedRef>> namedRefList(@NotNull IList<Ref> refs);
}
