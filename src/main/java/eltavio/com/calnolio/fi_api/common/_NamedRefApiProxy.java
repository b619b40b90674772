/*
 * Client-side proxy for NamedRefApi. Its single method encodes a list of Ref values and sends them
 * as operation "1" through the inherited call helper. It then decodes the reply as a list of
 * NamedRef and hands it back asynchronously as a Promise.
 */
package eltavio.com.calnolio.fi_api.common;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.underthehood.AbstractApiProxy;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.NamedRefApi;
import com.calnolio.fi_api.common.Ref;

import org.jetbrains.annotations.NotNull;

@GeneratedBySuperJava
final public class _NamedRefApiProxy extends AbstractApiProxy implements NamedRefApi {
    @Override
    public @NotNull Promise<IList<NamedRef>> namedRefList(IList<Ref> refs) {
        return this.call("1", writer -> {
            // The list is written with a per-element callback, so each Ref is encoded as its own
            // beamable inside the list; the reader below mirrors this with one NamedRef per
            // element.
            writer.writeBeamable(refs, (w, r) -> {
                w.writeBeamable(r);
            });
        }, reader -> {
            return reader.readBeamable(IList.class, r -> {
                return r.readBeamable(NamedRef.class);
            });
        });
    }

    public _NamedRefApiProxy(ActorAddress targetAddress, String interfaceId) {
        super(targetAddress, interfaceId);
    }

    public _NamedRefApiProxy(AbstractApiProxy assoc, String interfaceRole) {
        super(assoc, interfaceRole);
    }
}
