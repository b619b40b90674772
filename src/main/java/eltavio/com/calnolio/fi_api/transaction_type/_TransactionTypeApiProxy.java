/*
 * Proxy for TransactionTypeApi. Each method forwards to an actor via the inherited call helper, or
 * via registerObservableTree for the tree. Each one pairs a string operation id with a lambda that
 * writes the arguments in parameter order and, where there is a result, a lambda that decodes the
 * reply; Void methods pass null instead. The methods create, look up and delete types and
 * categories, read groups, fetch three maps from group ref to type ref, and sort or rename
 * children. Ids are scattered, "1" to "12" and then "20" to "22", and each stays bound to its
 * method regardless of position.
 */
package eltavio.com.calnolio.fi_api.transaction_type;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.actor.underthehood.AbstractApiProxy;
import com.calnolio.actor.underthehood.ObserveCallParameters;
import com.calnolio.actor.underthehood.reader.ReturnValueReader;
import com.calnolio.actor.underthehood.writer.ArgsWriter;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.transaction_type.TransactionType;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategory;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeGroup;
import com.calnolio.fi_api.transaction_type.TransactionTypeGroupRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import org.jetbrains.annotations.NotNull;

@GeneratedBySuperJava
@SuppressWarnings({"all","rawtypes","unchecked"})
public final class _TransactionTypeApiProxy extends AbstractApiProxy implements TransactionTypeApi { 

	// Both constructors forward their arguments unchanged to the base class, starting either from
	// an actor address or from an existing proxy.
	public _TransactionTypeApiProxy(ActorAddress actor, String transactionType) {
		super(actor, transactionType);
	}
	public _TransactionTypeApiProxy(AbstractApiProxy proxy, String transactionType) {
		super(proxy, transactionType);
	}
	@Override
	public Promise<TransactionTypeRef> newTransactionType(TransactionTypeGroupRef ref, String name) {
		return call("1", 
			(ArgsWriter args) -> {
						args.writeBeamable(ref);
						args.writeString(name);
			}, 
			(ReturnValueReader value) -> {
						TransactionTypeRef returnValue = value.readBeamable(TransactionTypeRef.class);
				
				return returnValue;
			});
		}
	@Override
	public Promise<TransactionTypeRef> newTransactionType(TransactionTypeCategoryRef categoryRef, String name) {
		// Category overload. For example, newTransactionType(categoryRef, "Fees") writes
		// categoryRef and then "Fees" under id "6", and decodes the new TransactionTypeRef from
		// the reply.
		return call("6", 
			(ArgsWriter args) -> {
						args.writeBeamable(categoryRef);
						args.writeString(name);
			}, 
			(ReturnValueReader value) -> {
						TransactionTypeRef returnValue = value.readBeamable(TransactionTypeRef.class);
				
				return returnValue;
			});
		}
	@Override
	public Promise<Void> deleteTransactionType(TransactionTypeRef ref) {
		// Deletion uses id "11" with a null reader, so the Void promise holds no decoded value.
		return call("11", 
			(ArgsWriter args) -> {
						args.writeBeamable(ref);
			}, 
			null);
		}
	@Override
	public Promise<TransactionTypeCategoryRef> newTransactionTypeCategory(String name, int color) {
		// The name is written first. The color follows as a plain int through writeInt, not as a
		// beamable, so the reading side must expect a primitive int in that position.
		return call("2", 
			(ArgsWriter args) -> {
						args.writeString(name);
						args.writeInt(color);
			}, 
			(ReturnValueReader value) -> {
						TransactionTypeCategoryRef returnValue = value.readBeamable(TransactionTypeCategoryRef.class);
				
				return returnValue;
			});
		}
	@Override
	public Promise<Void> deleteTransactionTypeCategory(TransactionTypeCategoryRef ref) {
		// Category deletion under id "12", with the same single-ref, no-reply shape as type
		// deletion.
		return call("12", 
			(ArgsWriter args) -> {
						args.writeBeamable(ref);
			}, 
			null);
		}
	@Override
	public Promise<TransactionType> lookupTransactionType(TransactionTypeRef ref) {
		// Lookups by ref use ids "3", "4" and "7". Each sends one ref and decodes the matching
		// full object.
		return call("3", 
			(ArgsWriter args) -> {
						args.writeBeamable(ref);
			}, 
			(ReturnValueReader value) -> {
						TransactionType returnValue = value.readBeamable(TransactionType.class);
				
				return returnValue;
			});
		}
	@Override
	public Promise<TransactionTypeCategory> lookupTransactionTypeCategory(TransactionTypeCategoryRef ref) {
		return call("4", 
			(ArgsWriter args) -> {
						args.writeBeamable(ref);
			}, 
			(ReturnValueReader value) -> {
						TransactionTypeCategory returnValue = value.readBeamable(TransactionTypeCategory.class);
				
				return returnValue;
			});
		}
	@Override
	public ObservePromise<RTree<NamedRef>> transactionTypeTree() {
		// Registers an observation with no arguments. Each value received is decoded as a NamedRef
		// for the returned RTree.
		return registerObservableTree(new ObserveCallParameters(targetAddress, createOperationId("5"), 
			(ArgsWriter args) -> {
						
			}), 
			(ValueReader returnValues) -> {
				NamedRef child = returnValues.readBeamable(NamedRef.class);
			
				return child;
			});
		}
	@Override
	public Promise<TransactionTypeGroup> lookupTransactionTypeGroup(TransactionTypeGroupRef ref) {
		return call("7", 
			(ArgsWriter args) -> {
						args.writeBeamable(ref);
			}, 
			(ReturnValueReader value) -> {
						TransactionTypeGroup returnValue = value.readBeamable(TransactionTypeGroup.class);
				
				return returnValue;
			});
		}
	@Override
	public Promise<IMap<TransactionTypeGroupRef, TransactionTypeRef>> consolidationScopeAdditionTransactionTypes() {
		// No arguments are sent. Only the reply carries data.
		return call("8", 
			(ArgsWriter args) -> {
						
			}, 
			(ReturnValueReader value) -> {
						// The map reader takes two lambdas: the first decodes each key as a
						// TransactionTypeGroupRef, the second each value as a TransactionTypeRef.
						// The raw IMap.class lets the result be typed here.
						IMap<TransactionTypeGroupRef, TransactionTypeRef> returnValue = value.readBeamable(IMap.class, (value1) -> {return value1.readBeamable(TransactionTypeGroupRef.class);} , (value1) -> {return value1.readBeamable(TransactionTypeRef.class);});
				
				return returnValue;
			});
		}
	@Override
	public Promise<IMap<TransactionTypeGroupRef, TransactionTypeRef>> consolidationScopeDisposalTransactionTypes() {
		// Same map decoding as the method above, with only the id changing to "9".
		return call("9", 
			(ArgsWriter args) -> {
						
			}, 
			(ReturnValueReader value) -> {
						IMap<TransactionTypeGroupRef, TransactionTypeRef> returnValue = value.readBeamable(IMap.class, (value1) -> {return value1.readBeamable(TransactionTypeGroupRef.class);} , (value1) -> {return value1.readBeamable(TransactionTypeRef.class);});
				
				return returnValue;
			});
		}
	@Override
	public Promise<IMap<TransactionTypeGroupRef, TransactionTypeRef>> currencyTranslationTransactionTypes() {
		// Third map of the same shape, under id "10".
		return call("10", 
			(ArgsWriter args) -> {
						
			}, 
			(ReturnValueReader value) -> {
						IMap<TransactionTypeGroupRef, TransactionTypeRef> returnValue = value.readBeamable(IMap.class, (value1) -> {return value1.readBeamable(TransactionTypeGroupRef.class);} , (value1) -> {return value1.readBeamable(TransactionTypeRef.class);});
				
				return returnValue;
			});
		}
	@Override
	public Promise<@NotNull IList<? extends NamedRef>> getSortableChildren(NamedRef ref) {
		// Ids jump to "20" here. The reply list is decoded element by element as NamedRef.
		return call("20", 
			(ArgsWriter args) -> {
						args.writeBeamable(ref);
			}, 
			(ReturnValueReader value) -> {
						IList<NamedRef> returnValue = value.readBeamable(IList.class, (value1) -> {return value1.readBeamable(NamedRef.class);});
				
				return returnValue;
			});
		}
	@Override
	public Promise<Void> orderChildren(NamedRef ref, IIntList children) {
		// Writes the ref, then the IIntList, both as beamables, and decodes no reply value.
		return call("21", 
			(ArgsWriter args) -> {
						args.writeBeamable(ref);
						args.writeBeamable(children);
			}, 
			null);
		}
	@Override
	public Promise<Void> changeName(Ref ref, String name) {
		// Rename writes the ref before the name, the opposite of newTransactionTypeCategory's
		// name-first layout, so each method's write order has to stay as it is.
		return call("22", 
			(ArgsWriter args) -> {
						args.writeBeamable(ref);
						args.writeString(name);
			}, 
			null);
		}
	
}
