/*
 * Sub-API reached through CategoryApi.usageApi(). It observes a map from AccountRef to sets of Ref
 * for a given BookedAreasType, and it asynchronously queries a single permission flag for the
 * caller.
 */
package com.calnolio.fi_api.category;

import com.calnolio.actor.annotation.Observe;
import com.calnolio.actor.annotation.Query;
import com.calnolio.actor.api.Api;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.set.RSet;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.Ref;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public interface UsageApi extends Api {
    @Observe(1)
    @NotNull ObservePromise<RMap<AccountRef, RSet<Ref>>> getAccountToBookedFinancialAreaMap(@NotNull BookedAreasType bookedFinancialAreaType);

    @Query(3)
    @NotNull Promise<Boolean> hasViewNotBookedAccountsPermission();
}
