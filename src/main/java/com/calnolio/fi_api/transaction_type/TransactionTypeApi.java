package com.calnolio.fi_api.transaction_type;

import com.calnolio.actor.annotation.Command;
import com.calnolio.actor.annotation.Observe;
import com.calnolio.actor.annotation.Query;
import com.calnolio.actor.api.Api;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api._internal.Constants;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;

import org.jetbrains.annotations.NotNull;

/**
 * Manages the transaction types, transaction type groups and transaction type categories.
 */
@EnhancedBySuperJava
public interface TransactionTypeApi extends Api {

	// Built-in values
	static TransactionTypeRef queryAll() { return Constants.TRANSACTION_TYPE_QUERY_ALL; } // include all types of transactions
	/**
	 * The built-in refs all come from Constants, and the static TransactionType instances are
	 * built from these methods.
	 */
	static TransactionTypeRef querySaldo() { return Constants.TRANSACTION_TYPE_QUERY_SALDO; }
	static TransactionTypeRef queryStart() {return Constants.TRANSACTION_TYPE_QUERY_START; }
	static TransactionTypeRef queryVZ() { return Constants.TRANSACTION_TYPE_QUERY_VZ; }
	static TransactionTypeRef queryDefault() { return Constants.TRANSACTION_TYPE_QUERY_DEFAULT; }
	/**
	 * Explicit "no category" marker. TransactionTypeCategory.NONE is built with it.
	 */
	static TransactionTypeCategoryRef transactionTypeCategoryNone() { return  Constants.TRANSACTION_TYPE_CATEGORY_NONE; } // explicitly no transaction type category
	static TransactionTypeGroupRef transactionTypeGroupNone() { return Constants.TRANSACTION_TYPE_GROUP_NONE; } // explicitly no transaction type group
	/**
	 * The only ref the TransactionType constructor accepts together with Type.DEFAULT.
	 */
	static TransactionTypeRef transactionTypeDefault() { return Constants.TRANSACTION_TYPE_DEFAULT; } // explicitly the default transaction type

	/**
	 * Adds a transaction type to an existing transaction type group.
	 */
	@Command(1)
	Promise<TransactionTypeRef> newTransactionType(TransactionTypeGroupRef destGroupRef, String name);

	/**
	 * Adds a transaction type within a transaction type category.
	 */
	@Command(6)
	Promise<TransactionTypeRef> newTransactionType(TransactionTypeCategoryRef destCategoryRef, String name);

	/**
	 * Deletes a transaction type.
	 */
	@Command(11)
	Promise<Void> deleteTransactionType(TransactionTypeRef transactionTypeRefToRemove);

	/**
	 * Adds a transaction type category.
	 */
	@Command(2)
	Promise<TransactionTypeCategoryRef> newTransactionTypeCategory(String name, int level);

	/**
	 * Removes a transaction type category.
	 */
	@Command(12)
	Promise<Void> deleteTransactionTypeCategory(TransactionTypeCategoryRef transactionTypeCategoryRefToRemove);

	/**
	 * Query for a single transaction type by ref.
	 */
	@Query(3)
	Promise<TransactionType> lookupTransactionType(TransactionTypeRef transactionTypeRef);

	/**
	 * Query for a single transaction type category by ref.
	 */
	@Query(4)
	Promise<TransactionTypeCategory> lookupTransactionTypeCategory(@NotNull TransactionTypeCategoryRef transactionTypeCategoryRef);

	/**
	 * Observes the transaction type tree.
	 */
	@Observe(5)
	@NotNull
	ObservePromise<RTree<NamedRef>> transactionTypeTree();

	/**
	 * Query for a transaction type group.
	 */
	@Query(7)
	Promise<TransactionTypeGroup> lookupTransactionTypeGroup(TransactionTypeGroupRef transactionGroupRef);

	/**
	 * Query for the addition types.
	 * The data is structured as map from the transaction type groups to the addition transaction type.
	 */
	@Query(8)
	Promise<IMap<TransactionTypeGroupRef, TransactionTypeRef>> consolidationScopeAdditionTransactionTypes();

	/**
	 * Query for the disposal types.
	 * The data is structured as map from the transaction type groups to the disposal transaction type.
	 */
	@Query(9)
	Promise<IMap<TransactionTypeGroupRef, TransactionTypeRef>> consolidationScopeDisposalTransactionTypes();

	/**
	 * Query for the currency translation transaction types, mapped by transaction type group.
	 */
	@Query(10)
	Promise<IMap<TransactionTypeGroupRef, TransactionTypeRef>> currencyTranslationTransactionTypes();

	/**
	 * Operation numbers are unique across this interface (1 to 12, then 20 to 22), so a new
	 * operation needs an unused number. This query pairs with orderChildren, and the list is
	 * declared non-null.
	 */
	@Query(20)
	Promise<@NotNull IList<? extends NamedRef>> getSortableChildren(NamedRef transactionTypeTreeRef);

	/**
	 * The new order is given as an int list for the children of the given tree node.
	 */
	@Command(21)
	Promise<Void> orderChildren(NamedRef transactionTypeTreeRef, IIntList ord);

	/**
	 * Takes any Ref, not just a TransactionTypeRef, so the compiler does not restrict which kind
	 * of node is renamed.
	 */
	@Command(22)
	Promise<Void> changeName(@NotNull Ref transactionTypeRef, @NotNull String name);

}
