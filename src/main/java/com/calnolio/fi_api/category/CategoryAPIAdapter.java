/*
 * Base implementation of CategoryApi in which every operation throws
 * UnsupportedOperationException, except usageApi, which returns a fixed stub. A subclass overrides
 * only the operations it needs. A call to any operation left alone fails at call time with an
 * exception rather than with a failed promise. The usage stub reports an empty account-to-area map
 * for either BookedAreasType and always grants the view-not-booked-accounts permission.
 */
package com.calnolio.fi_api.category;

import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.set.RSet;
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
public abstract class CategoryAPIAdapter implements CategoryApi {

    @Override
    public Promise<AccountRef> newAccount(Ref parentRef, @NotNull String name) {
        // Thrown synchronously, so callers see an exception instead of a failed Promise; the same
        // holds for each operation below up to usageApi.
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<ItemRef> newItem(Ref parentRef, @NotNull String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<Void> updateAccount(AccountProperties properties, UniqueLock lock) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<Void> updateItem(ItemProperties data, UniqueLock lock) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<IList<CategoryRef>> childCategoriesOf(ItemRef categoryRef) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<IList<CategoryRef>> categories(LedgerRef ledgerRef) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<Category> lookupCategory(CategoryRef categoryRef) {
        // Even the general lookup throws, so a subclass that serves lookupItem or lookupAccount
        // must also override this one if callers use it.
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<Item> lookupItem(ItemRef itemRef) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<Account> lookupAccount(AccountRef accountRef) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<TransactionTypeCategoryRef> transactionTypeCategoryRefForAccount(CategoryRef categoryRef) {
        throw new UnsupportedOperationException();
    }

    @NotNull
    @Override
    public ObservePromise<RTree<NamedRef>> accountTree(@NotNull LedgerRef ledgerRef) {
        // The @NotNull return contract is met only in the sense that this method never returns.
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<Void> deleteCategoryElement(Ref elementRef) {
        throw new UnsupportedOperationException();

    }

    @Override
    public Promise<@NotNull CategoryPasteResult> paste(@NotNull Ref sourceRef, @NotNull Ref targetRef, @NotNull PasteType pasteType, @NotNull ISet<PasteErrorCode> errorsToIgnore) {
        // No argument is checked here; the exception comes before any use of the paste type or the
        // ignored error codes.
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<Boolean> isProfitLossCategory(CategoryRef categoryRef) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<Boolean> isGeneralLedgerCategory(CategoryRef categoryRef) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<IList<CategoryShiftConfiguration>> lookUpCategoryShiftConfigurations(LedgerRef ledgerRef) {
        throw new UnsupportedOperationException();
    }

    /**
     * The path argument is not read; an override decides how the nested int lists map to child
     * positions.
     */
    @Override
    public Promise<Void> orderChildren(@NotNull NamedRef parentRef, @NotNull IList<IIntList> path) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<IList<IList<? extends NamedRef>>> getSortableChildrenLists(NamedRef parentRef) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UsageApi usageApi() {
            // Each call builds a new anonymous UsageApi; it keeps no state, so every instance
            // answers the same.
            return new UsageApi() {
                @NotNull
                @Override
                public ObservePromise<RMap<AccountRef, RSet<Ref>>> getAccountToBookedFinancialAreaMap(@NotNull BookedAreasType bookedAreasType) {
                    // Ignores bookedAreasType and returns an observe promise of an empty map, so
                    // no account appears as booked.
                    return ObservePromise.of(IMap.of());
                }
                @NotNull
                @Override
                public Promise<Boolean> hasViewNotBookedAccountsPermission() {
                    // Grants the permission unconditionally, so any caller checking it through
                    // this default is allowed.
                    return Promise.of(true).comment(CategoryAPIAdapter.class, "hasViewNotBookedAccountsPermission");
                }
            };
        }
}
