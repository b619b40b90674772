/*
 * Client-side proxy for DataLevelApi that maps each method to a numbered operation on the target
 * actor. dataLevelList and dataLevelTree register observable collections, decode each element with
 * the given reader, and return an ObservePromise. newPlanningDataLevel and lookupDataLevel use
 * call to send encoded arguments and decode a single reply into a Promise.
 */
package eltavio.com.calnolio.fi_api.datalevel;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.actor.underthehood.AbstractApiProxy;
import com.calnolio.actor.underthehood.ObserveCallParameters;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.datalevel.DataLevel;
import com.calnolio.fi_api.datalevel.DataLevelApi;
import com.calnolio.fi_api.datalevel.DataLevelRef;

@GeneratedBySuperJava
final public class _DataLevelApiProxy extends AbstractApiProxy implements DataLevelApi {
    @Override
    public ObservePromise<RList<DataLevel>> dataLevelList() {
        // No request arguments are sent; each element of the observed RList is decoded as a
        // DataLevel.
        return registerObservableList(new ObserveCallParameters(targetAddress, createOperationId("1"), writer -> {
        }), r -> {
            return r.readBeamable(DataLevel.class);
        });
    }

    @Override
    public Promise<DataLevelRef> newPlanningDataLevel(String label, MonthOfYearInterval interval) {
        return this.call("2", writer -> {
            // The label is written as a string before the interval, which is written as a
            // beamable, and the reply is decoded as a DataLevelRef.
            writer.writeString(label);
            writer.writeBeamable(interval);
        }, reader -> {
            return reader.readBeamable(DataLevelRef.class);
        });
    }

    @Override
    public Promise<DataLevel> lookupDataLevel(DataLevelRef planningDataLevelRef) {
        return this.call("3", writer -> {
            writer.writeBeamable(planningDataLevelRef);
        }, reader -> {
            return reader.readBeamable(DataLevel.class);
        });
    }

    @Override
    public ObservePromise<RTree<NamedRef>> dataLevelTree() {
        // Same registration shape as dataLevelList, but it registers a tree under operation "4"
        // and decodes each node as a NamedRef rather than a full DataLevel.
        return registerObservableTree(new ObserveCallParameters(targetAddress, createOperationId("4"), writer -> {
        }), r -> {
            return r.readBeamable(NamedRef.class);
        });
    }

    public _DataLevelApiProxy(ActorAddress targetAddress, String interfaceId) {
        super(targetAddress, interfaceId);
    }

    public _DataLevelApiProxy(AbstractApiProxy assoc, String interfaceRole) {
        super(assoc, interfaceRole);
    }
}
