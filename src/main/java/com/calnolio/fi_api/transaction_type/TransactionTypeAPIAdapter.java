/*
 * Implements every TransactionTypeApi method by throwing one shared UnsupportedOperationException.
 * A subclass overrides only the operations it supports, and any other call fails immediately. The
 * failure is thrown directly from the call and is not delivered through the returned Promise.
 */
package com.calnolio.fi_api.transaction_type;

import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;

import org.jetbrains.annotations.NotNull;

/**
 * Declared abstract although it has no abstract methods, so it can only be used through a
 * subclass, which may be anonymous.
 */
@SuppressWarnings("unused")
@EnhancedBySuperJava
public abstract class TransactionTypeAPIAdapter implements TransactionTypeApi {

    /**
     * One exception is created per adapter and rethrown by every method, so its stack trace shows
     * where the adapter was constructed, not where the unsupported call happened.
     */
    private final UnsupportedOperationException unsupportedException = new UnsupportedOperationException("ALL GOOD - EXPECTED EXCEPTION");

    /**
     * Like every method here, this throws synchronously. Callers that only attach handlers to the
     * returned Promise never see the failure there; it propagates from the call itself.
     */
    @Override
    public Promise<TransactionTypeRef> newTransactionType(TransactionTypeGroupRef nodeId, String name) {
        throw unsupportedException;
    }

    @Override
    public Promise<TransactionTypeRef> newTransactionType(TransactionTypeCategoryRef categoryRef, String name) {
        throw unsupportedException;
    }

    @Override
    public Promise<Void> deleteTransactionType(TransactionTypeRef transactionTypeRef) {
        throw unsupportedException;
    }

    @Override
    public Promise<TransactionTypeGroup> lookupTransactionTypeGroup(TransactionTypeGroupRef groupRef) {
        throw unsupportedException;
    }

    @Override
    public Promise<IMap<TransactionTypeGroupRef, TransactionTypeRef>> consolidationScopeAdditionTransactionTypes() {
        throw unsupportedException;
    }

    @Override
    public Promise<IMap<TransactionTypeGroupRef, TransactionTypeRef>> consolidationScopeDisposalTransactionTypes() {
        throw unsupportedException;
    }

    @Override
    public Promise<IMap<TransactionTypeGroupRef, TransactionTypeRef>> currencyTranslationTransactionTypes() {
        throw unsupportedException;
    }

    @Override
    public Promise<IList<? extends NamedRef>> getSortableChildren(NamedRef nodeId) {
        throw unsupportedException;
    }

    @Override
    public Promise<Void> orderChildren(NamedRef nodeId, IIntList order) {
        throw unsupportedException;
    }

    @Override
    public Promise<Void> changeName(@NotNull Ref ref, @NotNull String name) {
        throw unsupportedException;
    }

    @Override
    public Promise<TransactionTypeCategoryRef> newTransactionTypeCategory(String name, int index) {
        throw unsupportedException;
    }

    @Override
    public Promise<Void> deleteTransactionTypeCategory(TransactionTypeCategoryRef categoryRef) {
        throw unsupportedException;
    }

    @Override
    public Promise<TransactionType> lookupTransactionType(TransactionTypeRef transactionTypeRef) {
        throw unsupportedException;
    }

    @Override
    public Promise<TransactionTypeCategory> lookupTransactionTypeCategory(@NotNull TransactionTypeCategoryRef categoryRef) {
        throw unsupportedException;
    }

    @Override
    @NotNull
    public ObservePromise<RTree<NamedRef>> transactionTypeTree() {
        throw unsupportedException;
    }


}
