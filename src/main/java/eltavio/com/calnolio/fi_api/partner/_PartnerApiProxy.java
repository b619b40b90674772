/*
 * Proxy for PartnerApi that forwards each method to an actor through the inherited call helper, or
 * through registerObservableTree for partnerTree. Every call pairs a string operation id with a
 * lambda that writes the arguments in parameter order. Methods with a result also pass a lambda
 * that reads the typed reply, while Void methods pass null as the reader. Creation methods return
 * the new entry's ref, and lookups return full objects. Ids do not follow declaration order
 * (newFolder uses "4" and partnerTree uses "3"), so each id is bound to its method, not to its
 * position.
 */
package eltavio.com.calnolio.fi_api.partner;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.actor.underthehood.AbstractApiProxy;
import com.calnolio.actor.underthehood.ObserveCallParameters;
import com.calnolio.actor.underthehood.reader.ReturnValueReader;
import com.calnolio.actor.underthehood.writer.ArgsWriter;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.FolderRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.PasteType;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.partner.Partner;
import com.calnolio.fi_api.partner.PartnerApi;
import com.calnolio.fi_api.partner.PartnerGroupRef;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.fi_api.partner.PartnerRef;

import org.jetbrains.annotations.NotNull;

@GeneratedBySuperJava
@SuppressWarnings({"all","rawtypes","unchecked"})
public final class _PartnerApiProxy extends AbstractApiProxy implements PartnerApi { 

	// Both constructors forward unchanged to the base class. One targets an actor address, the
	// other derives from an existing proxy.
	public _PartnerApiProxy(ActorAddress actor, String partner) {
		super(actor, partner);
	}
	public _PartnerApiProxy(AbstractApiProxy proxy, String partner) {
		super(proxy, partner);
	}
	@Override
	public @NotNull Promise<PartnerItemRef> newPartnerItem(String name, Ref ref) {
		// The name is written before the ref. The reader on the other side must consume them in
		// this order, so swapping these two writes changes the message layout.
		return call("1", 
			(ArgsWriter args) -> {
						args.writeString(name);
						args.writeBeamable(ref);
			}, 
			(ReturnValueReader value) -> {
						PartnerItemRef returnValue = value.readBeamable(PartnerItemRef.class);
				
				return returnValue;
			});
		}
	@Override
	public @NotNull Promise<PartnerGroupRef> newPartnerGroup(String name, Ref ref) {
		// Uses the same name-then-ref layout as newPartnerItem. Only the id "2" and the decoded
		// type, PartnerGroupRef, tell the two apart.
		return call("2", 
			(ArgsWriter args) -> {
						args.writeString(name);
						args.writeBeamable(ref);
			}, 
			(ReturnValueReader value) -> {
						PartnerGroupRef returnValue = value.readBeamable(PartnerGroupRef.class);
				
				return returnValue;
			});
		}
	@Override
	public @NotNull Promise<FolderRef> newFolder(String name, Ref ref) {
		// Same layout again under id "4", with the reply decoded as a FolderRef.
		return call("4", 
			(ArgsWriter args) -> {
						args.writeString(name);
						args.writeBeamable(ref);
			}, 
			(ReturnValueReader value) -> {
						FolderRef returnValue = value.readBeamable(FolderRef.class);
				
				return returnValue;
			});
		}
	@Override
	public ObservePromise<RTree<NamedRef>> partnerTree() {
		// Registers an observation with an empty argument writer instead of a one-off call. Each
		// value received is decoded as a NamedRef for the returned RTree.
		return registerObservableTree(new ObserveCallParameters(targetAddress, createOperationId("3"), 
			(ArgsWriter args) -> {
						
			}), 
			(ValueReader returnValues) -> {
				NamedRef child = returnValues.readBeamable(NamedRef.class);
			
				return child;
			});
		}
	@Override
	public @NotNull Promise<IList<? extends NamedRef>> getChildrenListToSort(NamedRef ref) {
		return call("5", 
			(ArgsWriter args) -> {
						args.writeBeamable(ref);
			}, 
			(ReturnValueReader value) -> {
						// A list reply needs an element reader as well: the inner lambda decodes
						// each element as a NamedRef. The raw IList.class lets the result be typed
						// as IList<NamedRef>, which the method returns as IList<? extends
						// NamedRef>.
						IList<NamedRef> returnValue = value.readBeamable(IList.class, (value1) -> {return value1.readBeamable(NamedRef.class);});
				
				return returnValue;
			});
		}
	@Override
	public @NotNull Promise<Void> orderChildren(NamedRef ref, IIntList children) {
		// The ref and the IIntList are both written as beamables. Because the reader is null, the
		// Void promise carries no value.
		return call("6", 
			(ArgsWriter args) -> {
						args.writeBeamable(ref);
						args.writeBeamable(children);
			}, 
			null);
		}
	@Override
	public @NotNull Promise<Void> delete(Ref ref) {
		// Delete writes only the ref. Like changeName and paste, it has no reply reader.
		return call("7", 
			(ArgsWriter args) -> {
						args.writeBeamable(ref);
			}, 
			null);
		}
	@Override
	public @NotNull Promise<Void> changeName(Ref ref, String name) {
		// The ref is written before the new name, the reverse of the creation methods above.
		return call("8", 
			(ArgsWriter args) -> {
						args.writeBeamable(ref);
						args.writeString(name);
			}, 
			null);
		}
	@Override
	public @NotNull Promise<Void> paste(Ref sourceRef, Ref targetRef, PasteType pasteType) {
		// Writes three arguments in the order source, target, paste type, with pasteType
		// serialized as a beamable like the refs.
		return call("9", 
			(ArgsWriter args) -> {
						args.writeBeamable(sourceRef);
						args.writeBeamable(targetRef);
						args.writeBeamable(pasteType);
			}, 
			null);
		}
	@Override
	public Promise<IList<PartnerItemRef>> partnerItemRefList() {
		// Writes no arguments. The list reader decodes every element as a PartnerItemRef.
		return call("10", 
			(ArgsWriter args) -> {
						
			}, 
			(ReturnValueReader value) -> {
						IList<PartnerItemRef> returnValue = value.readBeamable(IList.class, (value1) -> {return value1.readBeamable(PartnerItemRef.class);});
				
				return returnValue;
			});
		}
	@Override
	public Promise<Partner> lookupPartner(PartnerRef ref) {
		// Id "11" sends the PartnerRef and decodes a single Partner object.
		return call("11", 
			(ArgsWriter args) -> {
						args.writeBeamable(ref);
			}, 
			(ReturnValueReader value) -> {
						Partner returnValue = value.readBeamable(Partner.class);
				
				return returnValue;
			});
		}
	
}
