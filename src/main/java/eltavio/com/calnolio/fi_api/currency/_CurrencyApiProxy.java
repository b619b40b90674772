/*
 * Client-side proxy for CurrencyApi that turns each interface method into an operation on the
 * actor at the target address. Request-reply methods go through call with three things: an
 * operation id, a writer lambda that encodes the arguments, and a reader lambda that decodes the
 * reply into a Promise. The two tree methods instead register an observable tree whose nodes are
 * decoded as NamedRef, and they return an ObservePromise. Operation ids run "1" to "6", one per
 * method.
 */
package eltavio.com.calnolio.fi_api.currency;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.actor.underthehood.AbstractApiProxy;
import com.calnolio.actor.underthehood.ObserveCallParameters;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.currency.CurrencyApi;
import com.calnolio.fi_api.currency.ReportingCurrency;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrency;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;

@GeneratedBySuperJava
final public class _CurrencyApiProxy extends AbstractApiProxy implements CurrencyApi {
    @Override
    public Promise<TransactionCurrencyRef> newTransactionCurrency(String isoCode, int precision) {
        return this.call("1", writer -> {
            // The ISO code is written first and the precision second, and this write order is the
            // request layout for operation "1".
            writer.writeString(isoCode);
            writer.writeInt(precision);
        }, reader -> {
            return reader.readBeamable(TransactionCurrencyRef.class);
        });
    }

    @Override
    public Promise<TransactionCurrency> lookupTransactionCurrency(TransactionCurrencyRef currencyRef) {
        return this.call("2", writer -> {
            writer.writeBeamable(currencyRef);
        }, reader -> {
            return reader.readBeamable(TransactionCurrency.class);
        });
    }

    @Override
    public Promise<ReportingCurrency> lookupReportingCurrency(ReportingCurrencyRef currencyRef) {
        return this.call("3", writer -> {
            writer.writeBeamable(currencyRef);
        }, reader -> {
            return reader.readBeamable(ReportingCurrency.class);
        });
    }

    @Override
    public Promise<IList<TransactionCurrency>> transactionCurrencyList() {
        // The writer is empty because there are no arguments; the reply is a list in which each
        // element is read as a TransactionCurrency.
        return this.call("4", writer -> {
        }, reader -> {
            return reader.readBeamable(IList.class, r -> {
                return r.readBeamable(TransactionCurrency.class);
            });
        });
    }

    @Override
    public ObservePromise<RTree<NamedRef>> transactionCurrencyTree() {
        // Unlike the call-based methods, the operation id is built explicitly with
        // createOperationId and bundled with targetAddress into ObserveCallParameters; the second
        // lambda decodes each tree node.
        return registerObservableTree(new ObserveCallParameters(targetAddress, createOperationId("5"), writer -> {
        }), r -> {
            return r.readBeamable(NamedRef.class);
        });
    }

    @Override
    public ObservePromise<RTree<NamedRef>> reportingCurrencyTree() {
        return registerObservableTree(new ObserveCallParameters(targetAddress, createOperationId("6"), writer -> {
        }), r -> {
            return r.readBeamable(NamedRef.class);
        });
    }

    public _CurrencyApiProxy(ActorAddress targetAddress, String interfaceId) {
        super(targetAddress, interfaceId);
    }

    public _CurrencyApiProxy(AbstractApiProxy assoc, String interfaceRole) {
        super(assoc, interfaceRole);
    }
}
