/*
 * Generated client proxy for QueryApi that sends a query to the actor and returns the result
 * through a Promise.
 */
package eltavio.com.calnolio.fi_api.values.query;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.underthehood.AbstractApiProxy;
import com.calnolio.actor.underthehood.reader.ReturnValueReader;
import com.calnolio.actor.underthehood.writer.ArgsWriter;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.values.query.Query;
import com.calnolio.fi_api.values.query.QueryApi;
import com.calnolio.fi_api.values.query.QueryResult;

@GeneratedBySuperJava
public final class _QueryApiProxy extends AbstractApiProxy implements QueryApi {
  @Override
  public Promise<QueryResult> execute(final Query query) {
    // Sends call id "1" with the query as its only argument and reads the reply as one
    // QueryResult.
    return call("1", (ArgsWriter w)-> {
      w.writeBeamable(query);
    }, (ReturnValueReader rvr)-> {
      return rvr.readBeamable(QueryResult.class);
    });
  }
  
  public _QueryApiProxy(final ActorAddress address, final String id) {
    super(address, id);
  }
  
  /**
   * Alternative constructor that derives this proxy from another proxy and an id.
   */
  public _QueryApiProxy(final AbstractApiProxy proxy, final String id) {
    super(proxy, id);
  }
}
