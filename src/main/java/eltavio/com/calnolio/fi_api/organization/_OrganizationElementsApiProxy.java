/*
 * Client-side proxy that turns calls on OrganizationElementsApi into messages for an actor. Each
 * method hands the inherited helpers a string operation id, a lambda that writes its arguments and
 * a lambda that decodes the reply, and returns a promise. The tree method registers an observation
 * rather than making a single request.
 */
package eltavio.com.calnolio.fi_api.organization;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.actor.underthehood.AbstractApiProxy;
import com.calnolio.actor.underthehood.ObserveCallParameters;
import com.calnolio.actor.underthehood.reader.ReturnValueReader;
import com.calnolio.actor.underthehood.writer.ArgsWriter;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.organization.OrganizationElementsApi;
import com.calnolio.fi_api.organizationelement.OrganizationElement;
import com.calnolio.fi_api.organizationelement.OrganizationElementRef;

import org.jetbrains.annotations.NotNull;

@GeneratedBySuperJava
@SuppressWarnings({"all","rawtypes","unchecked"})
public final class _OrganizationElementsApiProxy extends AbstractApiProxy implements OrganizationElementsApi { 

	// Two ways to build the proxy: from an actor address directly, or from an existing proxy. Both
	// pass the string on to the base class as given.
	public _OrganizationElementsApiProxy(ActorAddress actor, String organizationElements) {
		super(actor, organizationElements);
	}
	public _OrganizationElementsApiProxy(AbstractApiProxy proxy, String organizationElements) {
		super(proxy, organizationElements);
	}
	@Override
	public ObservePromise<RTree<NamedRef>> organizationElementTree() {
		// No arguments are written. The reader decodes one NamedRef per value received, which
		// gives the node type of the returned RTree.
		return registerObservableTree(new ObserveCallParameters(targetAddress, createOperationId("1"), 
			(ArgsWriter args) -> {
						
			}), 
			(ValueReader returnValues) -> {
				NamedRef child = returnValues.readBeamable(NamedRef.class);
			
				return child;
			});
		}
	@Override
	public @NotNull Promise<OrganizationElement> lookupOrganizationElement(OrganizationElementRef ref) {
		// Operation "2" sends only the ref and decodes the reply as one OrganizationElement, which
		// becomes the promise's value.
		return call("2", 
			(ArgsWriter args) -> {
						args.writeBeamable(ref);
			}, 
			(ReturnValueReader value) -> {
						OrganizationElement returnValue = value.readBeamable(OrganizationElement.class);
				
				return returnValue;
			});
		}
	
}
