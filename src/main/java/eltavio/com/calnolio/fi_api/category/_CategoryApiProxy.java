/*
 * Implements CategoryApi by forwarding each method to a remote actor. Every method hands call or
 * registerObservableTree an operation id string and a lambda that writes its arguments. When the
 * method has a result, it also passes a lambda that reads that result back into the Promise.
 * Lookups and queries return decoded beamable objects, booleans or lists, while updates, deletes
 * and ordering return Promise<Void> and pass no reader. usageApi builds a child _UsageApiProxy on
 * this proxy under operation id "22" and keeps it in a field.
 */
package eltavio.com.calnolio.fi_api.category;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.actor.underthehood.AbstractApiProxy;
import com.calnolio.actor.underthehood.ObserveCallParameters;
import com.calnolio.actor.underthehood.reader.ReturnValueReader;
import com.calnolio.actor.underthehood.writer.ArgsWriter;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.category.Account;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.Category;
import com.calnolio.fi_api.category.CategoryApi;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.category.Item;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.category.UniqueLock;
import com.calnolio.fi_api.category.UsageApi;
import com.calnolio.fi_api.category.container.CategoryShiftConfiguration;
import com.calnolio.fi_api.category.implementation.AccountProperties;
import com.calnolio.fi_api.category.implementation.ItemProperties;
import com.calnolio.fi_api.category.paste.CategoryPasteResult;
import com.calnolio.fi_api.category.paste.PasteErrorCode;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.PasteType;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;

import org.jetbrains.annotations.NotNull;

@GeneratedBySuperJava
public final class _CategoryApiProxy extends AbstractApiProxy
		implements
		CategoryApi {
	
	@Override
	public Promise<Category> lookupCategory(
			CategoryRef ref) {
		// The first argument is the operation id. The reply lambda rebuilds a Category with
		// readBeamable, and what it returns becomes the result of the Promise.
		return call(
			"3",
			(ArgsWriter args) -> {
				args.writeBeamable(ref);
			},
			(ReturnValueReader reply) -> {
				return reply.readBeamable(Category.class);
			});
	}

	@Override
	public Promise<Item> lookupItem(
			final ItemRef itemRef) {
		return call(
			"4",
			(ArgsWriter args) -> {
				args.writeBeamable(itemRef);
			},
			(ReturnValueReader reply) -> {
				return reply.readBeamable(Item.class);
			});
	}

	@Override
	public Promise<Account> lookupAccount(
			final AccountRef accountRef) {
		return call(
			"5",
			(ArgsWriter args) -> {
				args.writeBeamable(accountRef);
			},
			(ReturnValueReader reply) -> {
				return reply.readBeamable(Account.class);
			});
	}

	@Override
	public Promise<TransactionTypeCategoryRef> transactionTypeCategoryRefForAccount(
			final CategoryRef forAccount) {
		return call(
			"6",
			(ArgsWriter args) -> {
				args.writeBeamable(forAccount);
			},
			(ReturnValueReader reply) -> {
				return reply.readBeamable(
					TransactionTypeCategoryRef.class);
			});
	}

	@Override
	public ObservePromise<RTree<NamedRef>>
			accountTree(
			final LedgerRef ledgerRef) {
		// Observed calls go through registerObservableTree instead of call, and need an
		// ObserveCallParameters holding the target address and an id made with createOperationId.
		// The reader lambda decodes one NamedRef, which matches the element type of the
		// RTree<NamedRef> result rather than the whole tree.
		return registerObservableTree(
			new ObserveCallParameters(
				targetAddress, 
				createOperationId(
					"8"), 
				(ArgsWriter args) -> {
					args.writeBeamable(ledgerRef);
				}), (reply) -> { return reply.<NamedRef>readBeamable(NamedRef.class); });
	}

	@Override
	public Promise<Boolean> isProfitLossCategory(
			final CategoryRef categoryRef) {
		return call(
			"10",
			(ArgsWriter args) -> {
				args.writeBeamable(categoryRef);
			},
			(ReturnValueReader reply) -> {
				// Boolean results are read with readBoolean rather than as a beamable, then boxed
				// into the Promise<Boolean>.
				return reply.readBoolean();
			});
	}

	@Override
	public Promise<Boolean> isGeneralLedgerCategory(
			final CategoryRef categoryRef) {
		return call(
			"11",
			(ArgsWriter args) -> {
				args.writeBeamable(categoryRef);
			},
			(ReturnValueReader reply) -> {
				return reply.readBoolean();
			});
	}

	@Override
	public Promise<IList<CategoryShiftConfiguration>>
			lookUpCategoryShiftConfigurations(
			final LedgerRef ledgerRef) {
		return call(
			"12",
			(ArgsWriter args) -> {
				args.writeBeamable(ledgerRef);
			},
			(ReturnValueReader reply) -> {
				// Lists are read in two layers: readBeamable(IList.class, ...) takes a lambda that
				// decodes each element, here a CategoryShiftConfiguration.
				return reply.readBeamable(
					IList.class, (reader) -> {
						return reader.readBeamable(
							CategoryShiftConfiguration.class);
					});
			});
	}

	@Override
	public Promise<Void> deleteCategoryElement(
			final Ref elementRef) {
		// Passing null as the reader fits the Void result, so nothing is decoded from the reply.
		return call(
			"14",
			(ArgsWriter args) -> {
				args.writeBeamable(elementRef);
			},
			null);
	}

	@Override
	public Promise<@NotNull CategoryPasteResult>
			paste(
			final Ref source,
			final Ref parent,
			final PasteType pasteType,
			final ISet<PasteErrorCode> ignoreErrors) {
		return call(
			"15",
			(ArgsWriter args) -> {
				// Arguments are written in parameter order (source, parent, pasteType, then
				// ignoreErrors), so swapping two writes changes the order they go out in. The set
				// needs its own ValueWriter lambda, which writes each PasteErrorCode.
				args.writeBeamable(source);
				args.writeBeamable(parent);
				args.writeBeamable(pasteType);
				args.writeBeamable(ignoreErrors,
					(ValueWriter writer,
					PasteErrorCode value) -> {
						writer.writeBeamable(value);
					});
			},
			(ReturnValueReader reply) -> {
				return reply.readBeamable(CategoryPasteResult.class);
			});
	}

	@Override
	public Promise<AccountRef> newAccount(
			final Ref parentRef,
			final String name) {
		return call(
			"16",
			(ArgsWriter args) -> {
				args.writeBeamable(parentRef);
				// The name is a plain String, so it goes out with writeString instead of
				// writeBeamable, right after parentRef.
				args.writeString(name);
			},
			(ReturnValueReader reply) -> {
				return reply.readBeamable(
					AccountRef.class);
			});
	}

	@Override
	public Promise<ItemRef> newItem(
			final Ref parentRef, final String name) {
		return call(
			"17",
			(ArgsWriter args) -> {
				args.writeBeamable(parentRef);
				args.writeString(name);
			},
			(ReturnValueReader reply) -> {
				return reply.readBeamable(
					ItemRef.class);
			});
	}

	@Override
	public Promise<Void> orderChildren(
			final NamedRef elementRef,
			final IList<IIntList> orderArray) {
		return call(
			"18",
			(ArgsWriter args) -> {
				args.writeBeamable(elementRef);
				// orderArray is a list of IIntList, and the element lambda writes each inner
				// IIntList as a beamable.
				args.writeBeamable(orderArray,
					(ValueWriter writer,
					IIntList value) -> {
						writer.writeBeamable(value);
					});
			},
			null);
	}

	@Override
	public Promise<IList<IList<? extends NamedRef>>>
			getSortableChildrenLists(
			final NamedRef node) {
		return call(
			"19",
			(ArgsWriter args) -> {
				args.writeBeamable(node);
			},
			(ReturnValueReader reply) -> {
				// Nested lists nest the element readers: the outer lambda reads each inner IList,
				// whose own lambda reads NamedRef elements, giving a list of lists of NamedRef.
				return reply.readBeamable(
					IList.class, (reader) -> {
						return reader.readBeamable(
							IList.class,
							(r) -> { return r.readBeamable(NamedRef.class); });
					});
			});
	}

	@Override
	public Promise<Void> updateAccount(
			final AccountProperties props,
			final UniqueLock lock) {
		return call(
			"20",
			(ArgsWriter args) -> {
				// Writes props first, then lock. UniqueLock is the type that LockApi.acquireLock
				// returns.
				args.writeBeamable(props);
				args.writeBeamable(lock);
			},
			null);
	}

	@Override
	public Promise<Void> updateItem(
			final ItemProperties props,
			final UniqueLock lock) {
		return call(
			"21",
			(ArgsWriter args) -> {
				args.writeBeamable(props);
				args.writeBeamable(lock);
			},
			null);
	}

	@Override
	public Promise<IList<CategoryRef>>
			categories(LedgerRef in) {
		return call(
			"23",
			(ArgsWriter args) -> {
				args.writeBeamable(in);
			},
			(ReturnValueReader reply) -> {
				return reply.readBeamable(
					IList.class, (reader) -> {
						return reader.readBeamable(
							CategoryRef.class);
					});
			});
	}

	@Override
	public Promise<IList<CategoryRef>>
			childCategoriesOf(ItemRef itemRef) {
		return call(
			"24",
			(ArgsWriter args) -> {
				args.writeBeamable(itemRef);
			},
			(ReturnValueReader reply) -> {
				return reply.readBeamable(
					IList.class, (reader) -> {
						return reader.readBeamable(
							CategoryRef.class);
					});
			});
	}

	/**
	 * Holds the cached UsageApi proxy, which stays null until usageApi is first called.
	 */
	private UsageApi usageApiProxy = null;

	@Override
	public UsageApi usageApi() {
		// The proxy is built on first use, with this proxy as parent and createOperationId("22")
		// as its table id. Later calls return that same instance.
		if(usageApiProxy == null)
			usageApiProxy = new _UsageApiProxy(this, createOperationId("22"));
		return usageApiProxy;
	}

	/**
	 * Addresses a target actor directly by its address and type.
	 */
	public _CategoryApiProxy(
			ActorAddress targetActor,
			String targetType) {
		super(
			targetActor,
			targetType);
	}

	/**
	 * Derives from a parent proxy plus a table id, the same form usageApi uses when it creates
	 * _UsageApiProxy.
	 */
	public _CategoryApiProxy(
			AbstractApiProxy parentApi, 
			String tableId) {
		super(
			parentApi, 
			tableId);
	}
}
