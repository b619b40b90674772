/*
 * Checks the group reads of FiCoActorApi through the caller's proxy from FiCoActorApi.of(ADDRESS),
 * against a proxy served with Host.serve that answers from the fixed HISTORY and RATES. serve
 * records each call's arguments in calls and dispatches on the method name. It filters with the
 * project's GroupHistoryFilter, DirectConsolidationScopeHistoryFilter and
 * HistoricalExchangeRates.filter, so those filters run on the served side. A method it does not
 * know answers a NOT_FOUND failure named after the method. units flattens a returned history into
 * scope and unit oids with their May 2024 accounting method, for comparison with plain maps.
 */
package com.calnolio.fi_api;

import static org.junit.jupiter.api.Assertions.*;

import com.calnolio.actor.async.Failure;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.underthehood.Host;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.numeric.Percentage5;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.fi_api.accountinginfo.AccountingInfo;
import com.calnolio.fi_api.accountinginfo.AccountingInfoChange;
import com.calnolio.fi_api.accountinginfo.AccountingMethod;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.currency.ExchangeRate;
import com.calnolio.fi_api.currency.HistoricalExchangeRates;
import com.calnolio.fi_api.currency.HistoricalExchangeRates.ExchangeRateQueryKey;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.datalevel.ActualDataLevelRef;
import com.calnolio.fi_api.datalevel.DataLevelRef;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.time.CalendarMonth;
import com.calnolio.fi_api.group.ConsolidationDimensionElementRef;
import com.calnolio.fi_api.group.ConsolidationDimensionRef;
import com.calnolio.fi_api.group.ConsolidationScope;
import com.calnolio.fi_api.group.ConsolidationScopeHistory;
import com.calnolio.fi_api.group.ConsolidationScopeRetrievalOptions;
import com.calnolio.fi_api.group.ConsolidationScopeRetrievalOptions.ConsolidationScopeRetrievalOptionsBuilder;
import com.calnolio.fi_api.group.ConsolidationUnit;
import com.calnolio.fi_api.group.DirectConsolidationScopeHistory;
import com.calnolio.fi_api.group.DirectConsolidationScopeHistoryFilter;
import com.calnolio.fi_api.group.ConsolidationScopeRef;
import com.calnolio.fi_api.group.ConsolidationUnitHistory;
import com.calnolio.fi_api.group.ConsolidationUnitRef;
import com.calnolio.fi_api.group.Group;
import com.calnolio.fi_api.group.GroupHistory;
import com.calnolio.fi_api.group.GroupHistoryFilter;
import com.calnolio.fi_api.group.GroupHistoryRetrievalOptions;
import com.calnolio.fi_api.group.GroupHistoryRetrievalOptions.FilterMode;
import com.calnolio.fi_api.group.GroupHistoryRetrievalOptions.GroupHistoryRetrievalOptionsBuilder;
import com.calnolio.fi_api.group.GroupRef;
import com.calnolio.fi_api.period.Moment;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The group reads through FiCoActorApi.of(ADDRESS) reach a small FiCoActorApi served by the stand-in host. */
class FiCoActorApiCallsTest {
	static final GroupRef GROUP = GroupRef.of(1);
	static final DataLevelRef ACTUAL = ActualDataLevelRef.of(2);
	static final ConsolidationScopeRef S1 = ConsolidationScopeRef.of(3);
	static final ConsolidationUnitRef U1 = ConsolidationUnitRef.of(11);
	static final ConsolidationUnitRef U2 = ConsolidationUnitRef.of(12);
	static final TransactionCurrencyRef USD = TransactionCurrencyRef.of(102);

	/**
	 * Takes alternating keys and values. An odd count throws ArrayIndexOutOfBoundsException at the
	 * missing value, and the casts are unchecked, so wrong types fail only when the map is used.
	 */
	static <K, V> IMap<K, V> map(Object... keyValue) {
		IMapBuilder<K, V> builder = IMapBuilder.of();
		for (int i = 0; i < keyValue.length; i += 2) {
			builder.inject((K) keyValue[i], (V) keyValue[i + 1]);
		}
		return builder.build();
	}

	/** unit -> a history that includes it fully from the given month of 2024 on. */
	static ConsolidationUnitHistory included(ConsolidationUnitRef unit, int month) {
		// One change at the start of the given month, with method FULL and a share map keyed by
		// U1, whatever unit is passed.
		return ConsolidationUnitHistory.of(unit, IList.of(AccountingInfoChange.of(MonthOfYear.of(2024, month),
				Moment.START_OF_PERIOD, AccountingInfo.of(AccountingMethod.FULL, map(U1, Percentage5.of(100_000))))));
	}

	/**
	 * Scope S1 holds U1 from January 2024 and U2 from April 2024. The third map makes U1 the
	 * default unit of S1, as getDefaultConsolidationUnit confirms; the other maps are empty.
	 */
	static final GroupHistory HISTORY = new GroupHistory(map(S1, new ConsolidationScopeHistory(S1,
			map(U1, included(U1, 1), U2, included(U2, 4)))), IMap.of(), map(S1, U1), IMap.of(), map(S1, IMap.of()));

	static ExchangeRateQueryKey key(int month) {
		// Only the month varies; unit U1, USD, account 5 and transaction type 6 are the same in
		// every key.
		return new ExchangeRateQueryKey(MonthOfYear.of(2024, month), U1, USD, AccountRef.of(5), TransactionTypeRef.of(6));
	}

	/**
	 * January has one USD rate and February has two, so a filter from February on keeps only the
	 * February entry.
	 */
	static final HistoricalExchangeRates RATES = new HistoricalExchangeRates(map(
			key(1), IList.of(new ExchangeRate(USD, ReportingCurrencyRef.of(201), 0.9)),
			key(2), IList.of(new ExchangeRate(USD, ReportingCurrencyRef.of(201), 0.92),
					new ExchangeRate(USD, ReportingCurrencyRef.of(202), 1.1))));

	/**
	 * Holds each call's arguments only, not its method name.
	 */
	final List<List<Object>> calls = new ArrayList<>();

	/** The group reads answered from HISTORY and RATES, by the project's own filters. */
	FiCoActorApi serve() {
		Host.serve(FiCoActorApi.ADDRESS, Proxy.newProxyInstance(FiCoActorApi.class.getClassLoader(),
				new Class<?>[] { FiCoActorApi.class }, (p, m, a) -> {
					// List.of rejects a null array or a null element, so a call with no arguments
					// or a null argument would throw here instead of being answered.
					calls.add(List.of(a));
					return switch (m.getName()) {
						case "lookupGroup" -> Promise.of(new Group((GroupRef) a[0], "Holding", IList.of(), IList.of(S1)));
						// The two-argument overload (group, data level) gets the whole HISTORY;
						// the overload taking options gets it filtered by GroupHistoryFilter.
						case "groupHistory" -> Promise.of(a.length == 2 ? HISTORY
								: new GroupHistoryFilter(HISTORY).filter((GroupHistoryRetrievalOptions) a[0]));
						// a[2] is the month interval; the group and data level arguments are not
						// used.
						case "historicalExchangeRates" -> Promise.of(RATES.filter((MonthOfYearInterval) a[2]));
						case "firstPeriodsOfInclusion" -> {
							IMapBuilder<ConsolidationUnitRef, MonthOfYear> first = IMapBuilder.of();
							// Each unit's first period is the period of the first change in its S1
							// history: U2 gives April 2024 and U1 January 2024, whatever the
							// request order.
							for (ConsolidationUnitRef unit : (IList<ConsolidationUnitRef>) a[2]) {
								first.inject(unit, HISTORY.consolidationScopeHistories.get(S1).consolidationUnitHistories
										.get(unit).iterator().next().period);
							}
							yield Promise.of(first.build());
						}
						// Both units are built with the requested scope a[0].
						case "lookupConsolidationUnits" -> Promise.of(IList.of(unit(U1, a[0]), unit(U2, a[0])));
						case "consolidationScopeListSet" -> Promise.of(IListSet.ofAll(((ConsolidationScopeRetrievalOptions) a[0])
								.getConsolidationScopeRefs().stream().map(FiCoActorApiCallsTest::scope).toList()));
						case "directConsolidationScopeHistory" -> Promise.of(new DirectConsolidationScopeHistoryFilter(
								new DirectConsolidationScopeHistory(HISTORY.consolidationScopeHistories))
								.filter((GroupHistoryRetrievalOptions) a[0]));
						// This branch answers lookupConsolidationUnit, whose failure message is
						// just the method name.
						default -> Promise.failed(Failure.ofReason(Failure.BasicReason.NOT_FOUND, m.getName()));
					};
				}));
		return FiCoActorApi.of(FiCoActorApi.ADDRESS);
	}

	static ConsolidationUnit unit(ConsolidationUnitRef ref, Object scope) {
		// Fields are derived from the oid: U2 (oid 12) is named U12, with dimension element 22 and
		// partner item 32.
		return new ConsolidationUnit(ref, "U" + ref.oid, (int) ref.oid, ConsolidationDimensionElementRef.of(ref.oid + 10),
				(ConsolidationScopeRef) scope, PartnerItemRef.of(ref.oid + 20));
	}

	static ConsolidationScope scope(ConsolidationScopeRef ref) {
		// Named S plus the oid, so S1 (oid 3) is S3. Every scope has U1 as default, U1 and U2 as
		// all its units, and partner 31 mapped to U1.
		return new ConsolidationScope(ref, "S" + ref.oid, ConsolidationDimensionRef.of(9), U1, USD, ReportingCurrencyRef.of(201),
				CalendarMonth.of(2024, 12), map(PartnerItemRef.of(31), IList.of(U1)), IListSet.ofAll(List.of(U1, U2)));
	}

	/** scope oid -> unit oid -> accounting method in May 2024. */
	static Map<Long, Map<Long, AccountingMethod>> units(GroupHistory history) {
		// TreeMap orders by oid, while equality with Map.of ignores order, so only the content
		// matters in assertions.
		Map<Long, Map<Long, AccountingMethod>> out = new TreeMap<>();
		for (RMap.Entry<ConsolidationScopeRef, ConsolidationScopeHistory> scope : history.consolidationScopeHistories) {
			Map<Long, AccountingMethod> units = out.computeIfAbsent(scope.key().oid, k -> new TreeMap<>());
			for (RMap.Entry<ConsolidationUnitRef, ConsolidationUnitHistory> unit : scope.value().consolidationUnitHistories) {
				// May 2024 end of period lies after both inclusions, in January and April, so both
				// units read FULL when unfiltered.
				units.put(unit.key().oid, unit.value().accountingInfo(MonthOfYear.of(2024, 5), Moment.END_OF_PERIOD).accountingMethod);
			}
		}
		return out;
	}

	@AfterEach
	void stop() {
		Host.stop(FiCoActorApi.ADDRESS);
	}

	@Test
	void groupReads() {
		FiCoActorApi api = serve();
		assertSame(api, FiCoActorApi.of(FiCoActorApi.ADDRESS));
		// Call 0 is lookupGroup; the answer echoes the ref with the single scope S1.
		Group group = api.lookupGroup(GROUP).get();
		assertEquals(List.of("Holding", GROUP, IList.of(S1)), List.of(group.name, group.ref(), group.consolidationScopeRefs));

		GroupHistory whole = api.groupHistory(GROUP, ACTUAL).get();
		assertEquals(Map.of(3L, Map.of(11L, AccountingMethod.FULL, 12L, AccountingMethod.FULL)), units(whole));
		assertEquals(U1, whole.getDefaultConsolidationUnit(S1));
		GroupHistoryRetrievalOptions options = new GroupHistoryRetrievalOptionsBuilder().dataLevelRef(ACTUAL).groupRef(GROUP)
				.filterMode(FilterMode.EXCLUDE).consolidationUnitRef(U1).build();
		assertEquals(Map.of(3L, Map.of(12L, AccountingMethod.FULL)), units(api.groupHistory(options).get()));
		// Index 1 is the two-argument groupHistory and index 2 the one taking options.
		assertEquals(List.of(GROUP, ACTUAL), calls.get(1));
		assertEquals(List.of(options), calls.get(2));

		// The interval February to December 2024 drops the January key, so January reads empty and
		// February keeps both rates in order.
		HistoricalExchangeRates rates = api.historicalExchangeRates(GROUP, ACTUAL,
				MonthOfYearInterval.of(MonthOfYear.of(2024, 2), MonthOfYear.of(2024, 12))).get();
		assertEquals(IList.of(new ExchangeRate(USD, ReportingCurrencyRef.of(201), 0.92), new ExchangeRate(USD,
				ReportingCurrencyRef.of(202), 1.1)), rates.getExchangeRates(MonthOfYear.of(2024, 2), U1, USD, AccountRef.of(5),
				TransactionTypeRef.of(6)));
		assertTrue(rates.getExchangeRates(MonthOfYear.of(2024, 1), U1, USD, AccountRef.of(5), TransactionTypeRef.of(6)).isEmpty());

		// Requested as U2, then U1; the answer is read by key.
		IMap<ConsolidationUnitRef, MonthOfYear> first = api.firstPeriodsOfInclusion(GROUP, ACTUAL, IList.of(U2, U1)).get();
		assertEquals(List.of(MonthOfYear.of(2024, 4), MonthOfYear.of(2024, 1)), List.of(first.get(U2), first.get(U1)));
		// a failed answer reaches the caller with its reason and message
		Failure f = assertThrows(Failure.class, () -> api.lookupConsolidationUnit(U1).get());
		assertEquals(List.of(Failure.BasicReason.NOT_FOUND, "lookupConsolidationUnit"), List.of(f.reason(), f.getMessage()));
	}

	@Test
	void unitsScopesAndDirectScopeHistory() {
		FiCoActorApi api = serve();
		// S1 is passed as a[0] and ends up in each unit's consolidationScopeRef.
		IList<ConsolidationUnit> units = api.lookupConsolidationUnits(S1).get();
		assertEquals(List.of("U12", S1, PartnerItemRef.of(32), ConsolidationDimensionElementRef.of(22)), List.of(units.get(1).name,
				units.get(1).consolidationScopeRef, units.get(1).partnerItemRef, units.get(1).consolidationDimensionElementRef));
		assertTrue(units.get(0).compareTo(units.get(1)) < 0);
		// Requesting S1 and ref 4 gives two scopes, because the answer builds one scope per
		// requested ref.
		IListSet<ConsolidationScope> scopes = api.consolidationScopeListSet(new ConsolidationScopeRetrievalOptionsBuilder()
				.groupRef(GROUP).filterMode(ConsolidationScopeRetrievalOptions.FilterMode.INDIVIDUAL)
				.consolidationScopeRefs(ISet.of(S1, ConsolidationScopeRef.of(4))).build()).get();
		assertEquals(2, scopes.size());
		// Picked by financialAreaRef, which the assertion expects to equal the scope's ref.
		ConsolidationScope s1 = scopes.stream().filter(s -> s.financialAreaRef().equals(S1)).findFirst().orElseThrow();
		assertEquals(List.of("S3", U1, IListSet.ofAll(List.of(U1, U2)), IList.of(U1)), List.of(s1.name, s1.defaultConsolidationUnitRef,
				s1.allConsolidationUnitRefs, s1.partnerToConsolidationUnitRefs.get(PartnerItemRef.of(31))));

		// INDIVIDUAL with U2 keeps only U2 in S1's direct history, as the next assertion checks.
		DirectConsolidationScopeHistory direct = api.directConsolidationScopeHistory(new GroupHistoryRetrievalOptionsBuilder()
				.dataLevelRef(ACTUAL).groupRef(GROUP).filterMode(FilterMode.INDIVIDUAL).consolidationUnitRef(U2).build()).get();
		assertEquals(IListSet.ofAll(List.of(U2)), IListSet.ofAll(direct.consolidationScopeHistories.get(S1).consolidationUnitHistories.keys()));
	}
}
