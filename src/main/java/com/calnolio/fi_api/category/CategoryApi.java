/*
 * Declares the asynchronous category service, where every query, command and observe method
 * returns a Promise or ObservePromise instead of a value, so callers chain on completion. Lookups
 * turn refs into Category, Item or Account objects and classify categories. Commands create,
 * delete, paste, reorder and update nodes under a parent Ref, and the two update commands take a
 * UniqueLock obtained from LockApi. Usage data is reached through the nested UsageApi.
 */
package com.calnolio.fi_api.category;

import com.calnolio.actor.annotation.Command;
import com.calnolio.actor.annotation.Observe;
import com.calnolio.actor.annotation.Query;
import com.calnolio.actor.annotation.SubApi;
import com.calnolio.actor.api.Api;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.EnhancedBySuperJava;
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

@EnhancedBySuperJava
public interface CategoryApi extends Api {
    // lookup-stuff
    @Query(3)
    Promise<Category> lookupCategory(CategoryRef category);

    @Query(4)
    Promise<Item> lookupItem(ItemRef item);

    @Query(5)
    Promise<Account> lookupAccount(AccountRef account);

    @Query(6)
    Promise<TransactionTypeCategoryRef> transactionTypeCategoryRefForAccount(CategoryRef account);

    /**
     * Unlike the Promise-returning lookups, this returns an ObservePromise, so the tree of
     * NamedRef nodes for one ledger is observed rather than fetched once.
     */
    @Observe(8)
    @NotNull ObservePromise<RTree<NamedRef>> accountTree(@NotNull LedgerRef ledger);

    @Query(10)
    Promise<Boolean> isProfitLossCategory(CategoryRef category);

    @Query(11)
    Promise<Boolean> isGeneralLedgerCategory(CategoryRef category);

    @Query(12)
    Promise<IList<CategoryShiftConfiguration>> lookUpCategoryShiftConfigurations(
            LedgerRef ledgerRef);

    // object-manipulation
    @Command(14)
    Promise<Void> deleteCategoryElement(Ref ref);

    @Command(15)
    Promise<@NotNull CategoryPasteResult> paste(
            @NotNull Ref sourceRef, @NotNull Ref targetRef, @NotNull PasteType pasteType, 
            @NotNull ISet<PasteErrorCode> errorCodes);

    @Command(16)
    Promise<AccountRef> newAccount(Ref parentNode, @NotNull String name);

    @Command(17)
    Promise<ItemRef> newItem(Ref parentNode, @NotNull String name);

    /**
     * The ordering argument is a list of int lists, the same nesting as the list of lists that
     * getSortableChildrenLists returns for a parent.
     */
    @Command(18)
    Promise<Void> orderChildren(@NotNull NamedRef parentNode, @NotNull IList<IIntList> ordering);

    @Query(19)
    Promise<IList<IList<? extends NamedRef>>> getSortableChildrenLists(NamedRef parent);

    /**
     * The lock argument is the UniqueLock handed out by LockApi.acquireLock, and updateItem takes
     * one the same way.
     */
    @Command(20)
    Promise<Void> updateAccount(AccountProperties updated, UniqueLock uniqueLock);

    @Command(21)
    Promise<Void> updateItem(ItemProperties updated, UniqueLock uniqueLock);

    @Query(23)
    Promise<IList<CategoryRef>> categories(LedgerRef ledgerRef);

    @Query(24)
    Promise<IList<CategoryRef>> childCategoriesOf(ItemRef itemRef);    
    
    @SubApi(22)
    UsageApi usageApi();
}
