/*
 * Client-side proxy for ReportingEntityApi that turns each interface method into a message for the
 * actor at the target address and returns a promise that decodes the reply. The four lookup
 * methods share one pattern through call: an operation id string, a lambda that writes the single
 * reference argument, and a lambda that reads the typed result. The tree method takes a different
 * path: it registers an observation whose values are read as NamedRef.
 */
package eltavio.com.calnolio.fi_api.accounting_unit;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.actor.underthehood.AbstractApiProxy;
import com.calnolio.actor.underthehood.ObserveCallParameters;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.accounting_unit.ConsolidationReportingEntity;
import com.calnolio.fi_api.accounting_unit.ConsolidationReportingEntityRef;
import com.calnolio.fi_api.accounting_unit.CostCenter;
import com.calnolio.fi_api.accounting_unit.CostCenterGroup;
import com.calnolio.fi_api.accounting_unit.CostCenterGroupRef;
import com.calnolio.fi_api.accounting_unit.CostCenterRef;
import com.calnolio.fi_api.accounting_unit.ReportingEntity;
import com.calnolio.fi_api.accounting_unit.ReportingEntityApi;
import com.calnolio.fi_api.accounting_unit.ReportingEntityRef;
import com.calnolio.fi_api.common.NamedRef;

@GeneratedBySuperJava
public final class _ReportingEntityApiProxy extends AbstractApiProxy implements ReportingEntityApi {
  /**
   * Binds the proxy directly to an actor address; logInfo is passed unchanged to the base class.
   */
  public _ReportingEntityApiProxy(final ActorAddress targetAddress, final String logInfo) {
    super(targetAddress, logInfo);
  }

  /**
   * Builds a proxy nested under parentProxy and identified by attributeName, both handed to the
   * base class.
   */
  public _ReportingEntityApiProxy(final AbstractApiProxy parentProxy, final String attributeName) {
    super(parentProxy, attributeName);
  }

  @Override
  public ObservePromise<RTree<NamedRef>> reportingEntityTree() {
    // The writer lambda is empty, so no arguments are sent, and the operation id is built from
    // "1"; the reader decodes one NamedRef at a time, matching the tree's element type.
    return registerObservableTree(
        new ObserveCallParameters(targetAddress, createOperationId("1"), __out__ -> {}),
        __valueReader__ -> __valueReader__.readBeamable(NamedRef.class));
  }

  @Override
  public Promise<ReportingEntity> lookupReportingEntity(final ReportingEntityRef entityRef) {
    // Operation "2" writes the reference as a beamable and reads back a ReportingEntity; ids "2"
    // to "5" are distinct within this class, so each lookup is addressed separately.
    return call(
        "2",
        __out__ -> {
          __out__.writeBeamable(entityRef);
        },
        __returnValueReader__ -> __returnValueReader__.readBeamable(ReportingEntity.class)
    );
  }

  @Override
  public Promise<CostCenter> lookupCostCenter(final CostCenterRef costCenterRef) {
    // Same shape as lookupReportingEntity, differing only in the id, the argument type and the
    // class handed to the reader.
    return call(
        "3",
        __out__ -> {
          __out__.writeBeamable(costCenterRef);
        },
        __returnValueReader__ -> __returnValueReader__.readBeamable(CostCenter.class)
    );
  }

  @Override
  public Promise<CostCenterGroup> lookupCostCenterGroup(
      final CostCenterGroupRef costCenterGroupRef) {
    return call(
        "4",
        __out__ -> {
          __out__.writeBeamable(costCenterGroupRef);
        },
        __returnValueReader__ -> __returnValueReader__.readBeamable(CostCenterGroup.class)
    );
  }

  @Override
  public Promise<ConsolidationReportingEntity> lookupConsolidationReportingEntity(
      final ConsolidationReportingEntityRef consolidationReportingEntityRef) {
    // The class given to the reader must agree with the declared promise type, here
    // ConsolidationReportingEntity.
    return call(
        "5",
        __out__ -> {
          __out__.writeBeamable(consolidationReportingEntityRef);
        },
        __returnValueReader__ -> __returnValueReader__.readBeamable(ConsolidationReportingEntity.class)
    );
  }
}
