/*
 * Generated client proxy for PostingApi. Each method sends a call under a fixed string id, writes
 * its arguments through an ArgsWriter and decodes the reply through a ReturnValueReader, returning
 * a Promise. A proxy is built either from an actor address or from an existing proxy, in both
 * cases with an id string.
 */
package eltavio.com.calnolio.fi_api.values.posting;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.underthehood.AbstractApiProxy;
import com.calnolio.actor.underthehood.reader.ReturnValueReader;
import com.calnolio.actor.underthehood.writer.ArgsWriter;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.MasterCapableRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.values.posting.Posting;
import com.calnolio.fi_api.values.posting.PostingApi;
import com.calnolio.fi_api.values.posting.ReportContainer;

@GeneratedBySuperJava
public final class _PostingApiProxy extends AbstractApiProxy implements PostingApi {
  /**
   * Sends call id "3" with the map of postings to report-container lists, followed by the flag.
   */
  @Override
  public Promise<ISet<NamedRef>> post(final IMap<Posting,IList<ReportContainer>> postings, final boolean flag) {
    return call("3", (ArgsWriter w)-> {
      // one writer for the keys, one for the values
      w.writeBeamable(postings, new GenericWriter[] {
          (vw, e)->vw.writeBeamable((Posting) e),
          (vw, e)->vw.writeBeamable((IList) e, new GenericWriter[] {
            (vw2, e2)->vw2.writeBeamable((ReportContainer) e2)
          })
        }
      );
      // The flag is written after the map, in parameter order.
      w.writeBoolean(flag);
    }, (ReturnValueReader rvr)-> {
      // The reply is a set; the single element reader reads each element back as a NamedRef.
      return rvr.readBeamable(ISet.class, new GenericReader[] {
        (ValueReader vr)->vr.readBeamable(NamedRef.class)
      });
    });
  }
  
  @Override
  public Promise<ISet<NamedRef>> killAllDependentElements(final MasterCapableRef ref) {
    // Uses call id "4", writes only the reference, and decodes the reply the same way as post
    // does.
    return call("4", (ArgsWriter w)-> {
      w.writeBeamable(ref);
    }, (ReturnValueReader rvr)-> {
      return rvr.readBeamable(ISet.class, new GenericReader[] {
        (ValueReader vr)->vr.readBeamable(NamedRef.class)
      });
    });
  }
  
  public _PostingApiProxy(final ActorAddress address, final String id) {
    super(address, id);
  }
  
  /**
   * Builds this proxy from an existing proxy plus an id instead of an actor address.
   */
  public _PostingApiProxy(final AbstractApiProxy proxy, final String id) {
    super(proxy, id);
  }
}
