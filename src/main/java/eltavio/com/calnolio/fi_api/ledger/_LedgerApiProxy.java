/*
 * Client-side proxy for LedgerApi that maps each method to a numbered operation, "1" to "8", on
 * the actor at the target address. lookupLedger, workspaceList and transferAccounts send encoded
 * arguments through call and decode one reply into a Promise. The five list methods send no
 * arguments; each registers an observable RList whose elements are decoded as NamedRef and returns
 * an ObservePromise. The two constructors only forward to AbstractApiProxy.
 */
package eltavio.com.calnolio.fi_api.ledger;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.actor.underthehood.AbstractApiProxy;
import com.calnolio.actor.underthehood.ObserveCallParameters;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_api.ledger.LedgerApi;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.ledger.WorkspaceRetrievalOptions;

import org.jetbrains.annotations.NotNull;

@GeneratedBySuperJava
final public class _LedgerApiProxy extends AbstractApiProxy implements LedgerApi {
    @Override
    public Promise<Ledger> lookupLedger(LedgerRef ledgerRef) {
        return this.call("1", writer -> {
            writer.writeBeamable(ledgerRef);
        }, reader -> {
            return reader.readBeamable(Ledger.class);
        });
    }

    @Override
    public @NotNull Promise<IList<LedgerRef>> workspaceList(WorkspaceRetrievalOptions retrievalOptions) {
        return this.call("2", writer -> {
            // The retrieval options travel as one beamable, and the reply is a list in which every
            // element is read as a LedgerRef.
            writer.writeBeamable(retrievalOptions);
        }, reader -> {
            return reader.readBeamable(IList.class, r -> {
                return r.readBeamable(LedgerRef.class);
            });
        });
    }

    @Override
    public ObservePromise<RList<NamedRef>> ledgerList() {
        return registerObservableList(new ObserveCallParameters(targetAddress, createOperationId("3"), writer -> {
        }), r -> {
            return r.readBeamable(NamedRef.class);
        });
    }

    @Override
    public @NotNull Promise<ISet<AccountRef>> transferAccounts(LedgerRef ledger) {
        return this.call("4", writer -> {
            writer.writeBeamable(ledger);
        }, reader -> {
            // The reply is read as a set rather than a list, with each element decoded as an
            // AccountRef, which is why the result type is ISet.
            return reader.readBeamable(ISet.class, r -> {
                return r.readBeamable(AccountRef.class);
            });
        });
    }

    @Override
    public ObservePromise<RList<NamedRef>> generalLedgerList() {
        // Same shape as ledgerList; generalLedgerList, subLedgerList, scheduleList and
        // statisticBookList differ only in their operation id, "5" to "8".
        return registerObservableList(new ObserveCallParameters(targetAddress, createOperationId("5"), writer -> {
        }), r -> {
            return r.readBeamable(NamedRef.class);
        });
    }

    @Override
    public ObservePromise<RList<NamedRef>> subLedgerList() {
        return registerObservableList(new ObserveCallParameters(targetAddress, createOperationId("6"), writer -> {
        }), r -> {
            return r.readBeamable(NamedRef.class);
        });
    }

    @Override
    public ObservePromise<RList<NamedRef>> scheduleList() {
        return registerObservableList(new ObserveCallParameters(targetAddress, createOperationId("7"), writer -> {
        }), r -> {
            return r.readBeamable(NamedRef.class);
        });
    }

    @Override
    public ObservePromise<RList<NamedRef>> statisticBookList() {
        return registerObservableList(new ObserveCallParameters(targetAddress, createOperationId("8"), writer -> {
        }), r -> {
            return r.readBeamable(NamedRef.class);
        });
    }

    public _LedgerApiProxy(ActorAddress targetAddress, String interfaceId) {
        super(targetAddress, interfaceId);
    }

    /**
     * Forwards an associated proxy and an interface role to the superclass, instead of a target
     * address and interface id as in the other constructor.
     */
    public _LedgerApiProxy(AbstractApiProxy assoc, String interfaceRole) {
        super(assoc, interfaceRole);
    }
}
