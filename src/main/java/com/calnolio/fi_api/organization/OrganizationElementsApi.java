/*
 * Declares the remote interface for organization elements: one call observes the element tree,
 * whose nodes are named references, and one looks up a full element from its reference.
 */
package com.calnolio.fi_api.organization;

import com.calnolio.actor.annotation.Observe;
import com.calnolio.actor.annotation.Query;
import com.calnolio.actor.api.Api;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.organizationelement.OrganizationElement;
import com.calnolio.fi_api.organizationelement.OrganizationElementRef;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public interface OrganizationElementsApi extends Api {

	@Observe(1)
	@NotNull
	ObservePromise<RTree<NamedRef>> organizationElementTree();

	/**
	 * Takes any OrganizationElementRef subtype, for example OrganizationGroupRef.of(id).
	 */
	@Query(2)
	@NotNull 
	Promise<OrganizationElement> lookupOrganizationElement(OrganizationElementRef ref);

}
