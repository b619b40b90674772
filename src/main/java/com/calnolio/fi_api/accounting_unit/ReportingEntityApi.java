/*
 * Actor API for reporting-entity data with one observable tree of named refs and four single
 * lookups. Each lookup takes a typed ref and returns a promise of the matching object. The
 * annotation numbers 1 to 5 are each used once.
 */
package com.calnolio.fi_api.accounting_unit;

import com.calnolio.actor.annotation.Observe;
import com.calnolio.actor.annotation.Query;
import com.calnolio.actor.api.Api;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.NamedRef;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public interface ReportingEntityApi extends Api {
    @NotNull
    @Observe(1)
    ObservePromise<RTree<NamedRef>> reportingEntityTree();

    @Query(2)
    Promise<ReportingEntity> lookupReportingEntity(ReportingEntityRef ref);

    @Query(3)
    Promise<CostCenter> lookupCostCenter(CostCenterRef ref);

    @Query(4)
    Promise<CostCenterGroup> lookupCostCenterGroup(CostCenterGroupRef ref);

    @Query(5)
    Promise<ConsolidationReportingEntity> lookupConsolidationReportingEntity(ConsolidationReportingEntityRef ref);
}
