package com.calnolio.fi_api.ledger;

import com.calnolio.actor.annotation.Observe;
import com.calnolio.actor.annotation.Query;
import com.calnolio.actor.api.Api;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.common.NamedRef;

import org.jetbrains.annotations.NotNull;

/**
 * Ledger service for dealing with ledgers
 */
@EnhancedBySuperJava
public interface LedgerApi extends Api {

  /**
   * Lookup a ledger by ledger reference
   * @param ledgerRef ledger reference to the ledger to be looked up
   */
  @Query(1)
  Promise<Ledger> lookupLedger(LedgerRef ledgerRef);

  /**
   * Return list of ledger references based on the provided filter option
   * @param workspaceRetrievalOptions option to filter the result
   */
  @Query(2)
  @NotNull
  Promise<IList<LedgerRef>> workspaceList(@NotNull WorkspaceRetrievalOptions workspaceRetrievalOptions);

  /**
   * Return a list of all ledgerRefs
   */
  @Observe(3)
  @NotNull
  ObservePromise<RList<NamedRef>> ledgerList();

  /**
   * Return a set of transfer account for a certain ledger reference
   * @param ledgerRef ledger reference for the ledger to be looked up
   */
  @Query(4)
  @NotNull
  Promise<ISet<AccountRef>> transferAccounts(LedgerRef ledgerRef);

  /**
   * Return a list of all general ledger refs
   */
  @Observe(5)
  @NotNull
  ObservePromise<RList<NamedRef>> generalLedgerList();

  /**
   * Return a list of all sub ledger refs
   */
  @Observe(6)
  @NotNull
  ObservePromise<RList<NamedRef>> subLedgerList();

  /**
   * Return a list of all schedule refs
   */
  @Observe(7)
  @NotNull
  ObservePromise<RList<NamedRef>> scheduleList();

  /**
   * Return a list of all statisticBook refs
   */
  @Observe(8)
  @NotNull
  ObservePromise<RList<NamedRef>> statisticBookList();
}
