/*
 * Asynchronous API over data levels. It offers two observable views, a flat RList of DataLevel and
 * an RTree of NamedRef, plus a command that creates a planning level and a query that resolves a
 * ref. Every method returns a Promise or ObservePromise, not a plain value.
 */
package com.calnolio.fi_api.datalevel;

import com.calnolio.actor.annotation.Command;
import com.calnolio.actor.annotation.Observe;
import com.calnolio.actor.annotation.Query;
import com.calnolio.actor.api.Api;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.fi_api.common.NamedRef;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public interface DataLevelApi extends Api {

    @Observe(1)
    @NotNull
    public ObservePromise<RList<DataLevel>> dataLevelList();

    /**
     * Creates a new Planning DataLevel.
     */
    @Command(2)
    Promise<DataLevelRef> newPlanningDataLevel(String name, MonthOfYearInterval interval);

    /**
     * The parameter is the abstract ref type, so a ref of either concrete kind is accepted.
     */
    @Query(3)
    Promise<DataLevel> lookupDataLevel(DataLevelRef ref);

    /**
     * Observes the data levels in the form of a tree.
     */
    @Observe(4)
    ObservePromise<RTree<NamedRef>> dataLevelTree();
}
