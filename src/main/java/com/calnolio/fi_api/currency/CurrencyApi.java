/*
 * Declares the currency actor API. Static helpers return predefined query references from
 * Constants. Each abstract method is tagged as a command, query or observation with its own code
 * and answers asynchronously through a promise.
 */
package com.calnolio.fi_api.currency;

import com.calnolio.actor.annotation.Command;
import com.calnolio.actor.annotation.Observe;
import com.calnolio.actor.annotation.Query;
import com.calnolio.actor.api.Api;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api._internal.Constants;
import com.calnolio.fi_api.common.NamedRef;

@EnhancedBySuperJava
public interface CurrencyApi extends Api {
	/**
	 * Reference that queries all {@link TransactionCurrency} elements.
	 */
	static TransactionCurrencyRef queryAllTransactionCurrencies() {
		// Returns the reference held in Constants instead of creating a new one.
		return Constants.TRANSACTION_CURRENCY_QUERY_ALL;
	}

	/**
	 * Reference that queries the default {@link TransactionCurrency} element.
	 */
	static TransactionCurrencyRef queryDefaultTransactionCurrency() {
		return Constants.TRANSACTION_CURRENCY_QUERY_DEFAULT;
	}

	/**
	 * Reference that queries all {@link ReportingCurrency} elements.
	 */
	@SuppressWarnings("unused")
	static ReportingCurrencyRef queryAllTargetCurrencies() {
		return Constants.REPORTING_CURRENCY_QUERY_ALL;
	}

	/**
	 * Reference that queries the default {@link ReportingCurrency} element.
	 */
	static ReportingCurrencyRef queryDefaultReportingCurrency() {
		return Constants.REPORTING_CURRENCY_QUERY_DEFAULT;
	}

	@Command(0x01)
	Promise<TransactionCurrencyRef> newTransactionCurrency(String name, int decimalDigits);

	@Query(0x02)
	Promise<TransactionCurrency> lookupTransactionCurrency(TransactionCurrencyRef currency);

	@Query(0x03)
	Promise<ReportingCurrency> lookupReportingCurrency(ReportingCurrencyRef currency);

	@Query(0x04)
	Promise<IList<TransactionCurrency>> transactionCurrencyList();

	/**
	 * Unlike the queries, these return an ObservePromise of a NamedRef tree rather than a single
	 * value.
	 */
	@Observe(0x05)
	ObservePromise<RTree<NamedRef>> transactionCurrencyTree();

	@Observe(0x06)
	ObservePromise<RTree<NamedRef>> reportingCurrencyTree();
}
