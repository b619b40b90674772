/*
 * Drives each sub-API of FiBasisActorApi through the caller's proxy from
 * FiBasisActorApi.of(ADDRESS), against an object served with Host.serve at that address. serve
 * wraps the given parts in a served FiBasisActorApi whose getters hand out the first part matching
 * their return type. part builds such a part as a dynamic proxy that logs every call into calls
 * before answering it through a Part lambda. Tests make calls, check the answers that come back,
 * and check the recorded arguments by their index in calls. stop releases ADDRESS after every
 * test, so each test serves its own object.
 */
package com.calnolio.fi_api;

import static org.junit.jupiter.api.Assertions.*;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.async.Failure;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.underthehood.Host;
import com.calnolio.base.collection.list.IByteList;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.string.Name;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.document.locale.LanguageTag;
import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.solo.IOptional;
import com.calnolio.base.time.CalendarMonth;
import com.calnolio.fi_api.accounting_unit.CostCenter;
import com.calnolio.fi_api.accounting_unit.CostCenterRef;
import com.calnolio.fi_api.accounting_unit.ReportingEntity;
import com.calnolio.fi_api.accounting_unit.ReportingEntityApi;
import com.calnolio.fi_api.accounting_unit.ReportingEntityRef;
import com.calnolio.fi_api.common.MasterCapableRef;
import com.calnolio.fi_api.datalevel.ActualDataLevelRef;
import com.calnolio.fi_api.organization.OrganizationElementsApi;
import com.calnolio.fi_api.organizationelement.OrganizationGroup;
import com.calnolio.fi_api.organizationelement.OrganizationGroupRef;
import com.calnolio.fi_api.organizationelement.OrganizationSubTotalRef;
import com.calnolio.fi_api.period.PeriodValues;
import com.calnolio.fi_api.values.posting.Posting;
import com.calnolio.fi_api.values.posting.PostingApi;
import com.calnolio.fi_api.values.posting.PostingLine;
import com.calnolio.fi_api.values.posting.ReportContainer;
import com.calnolio.fi_api.values.query.Query;
import com.calnolio.fi_api.values.query.QueryApi;
import com.calnolio.fi_api.values.query.QueryBuilder;
import com.calnolio.fi_api.values.query.QueryResult;
import com.calnolio.fi_api.values.query.ValueResponse;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevel;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElement.AdjustmentLevelElementType;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementApi;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelGroup;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelGroupRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.category.Account;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.BasicLockApi;
import com.calnolio.fi_api.category.Category;
import com.calnolio.fi_api.category.Category.DataType;
import com.calnolio.fi_api.category.Category.DebitCreditType;
import com.calnolio.fi_api.category.CategoryAPIAdapter;
import com.calnolio.fi_api.category.CategoryApi;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.category.LockApi;
import com.calnolio.fi_api.category.UniqueLock;
import com.calnolio.fi_api.category.implementation.AccountProperties;
import com.calnolio.fi_api.category.paste.CategoryPasteResult;
import com.calnolio.fi_api.category.paste.PasteErrorCode;
import com.calnolio.fi_api.common.NamedRefApi;
import com.calnolio.fi_api.ledger.CrossProductFilter;
import com.calnolio.fi_api.ledger.CrossProductFilterEnum;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_api.ledger.Ledger.LedgerType;
import com.calnolio.fi_api.ledger.LedgerApi;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.ledger.WorkspaceRetrievalOptions;
import com.calnolio.fi_api.partner.PartnerApi;
import com.calnolio.fi_api.partner.PartnerGroup;
import com.calnolio.fi_api.partner.PartnerGroupRef;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.fi_api.partner.PartnerRef;
import com.calnolio.fi_api.period.PeriodType;
import com.calnolio.fi_api.transaction_type.TransactionType;
import com.calnolio.fi_api.transaction_type.TransactionTypeAPIAdapter;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeGroupRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.PasteType;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.currency.CurrencyApi;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrency;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.datalevel.DataLevelApi;
import com.calnolio.fi_api.datalevel.DataLevelRef;
import com.calnolio.fi_api.datalevel.PlanningDataLevel;
import com.calnolio.fi_api.datalevel.PlanningDataLevelRef;
import com.calnolio.fi_api.datalevel.State;

import java.lang.reflect.Proxy;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Calls through FiBasisActorApi.of(ADDRESS) reach a small object served by the stand-in host. */
class FiBasisActorApiCallsTest {
	/**
	 * January to December 2025 inclusive; used as a planning-level interval and as the query's
	 * period interval, whose answer gives each month its month number.
	 */
	static final MonthOfYearInterval YEAR = MonthOfYearInterval.of(MonthOfYear.of(2025, 1), MonthOfYear.of(2025, 12));

	/** Every call a part got, as [method, args...]. */
	final List<List<Object>> calls = new ArrayList<>();

	/** Answers the calls of a served API by method name and arguments; null for a Promise<Void>. */
	interface Part {
		/**
		 * args is the proxy's argument array and is null for a method without parameters; a
		 * non-null result goes back to the caller as is.
		 */
		Object answer(String method, Object[] args);
	}

	<T> T part(Class<T> type, Part part) {
		// The handler runs once per call on the served side: it logs the method name and
		// arguments, then asks the Part. A Part returning null is answered with Promise.okVoid(),
		// so a lambda can cover void operations with a default branch.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			List<Object> call = new ArrayList<>(List.of(m.getName()));
			// Proxy passes null rather than an empty array for a call without arguments, hence the
			// substitution before Arrays.asList.
			call.addAll(Arrays.asList(a == null ? new Object[0] : a));
			calls.add(call);
			Object answer = part.answer(m.getName(), a);
			return answer != null ? answer : Promise.okVoid();
		}));
	}

	/** Serves a FiBasisActorApi whose sub-APIs are the given parts; returns the caller's proxy. */
	static FiBasisActorApi serve(Object... parts) {
		// Every FiBasisActorApi method called on the served object returns the first part that is
		// an instance of its return type. Order in parts therefore decides which object answers
		// when two fit, and a getter with no fitting part throws NoSuchElementException from
		// orElseThrow.
		Host.serve(FiBasisActorApi.ADDRESS, Proxy.newProxyInstance(FiBasisActorApi.class.getClassLoader(),
				new Class<?>[] { FiBasisActorApi.class },
				(p, m, a) -> Arrays.stream(parts).filter(m.getReturnType()::isInstance).findFirst().orElseThrow()));
		// The caller's proxy is taken only after serving.
		return FiBasisActorApi.of(FiBasisActorApi.ADDRESS);
	}

	/**
	 * Two-entry IMap for answers and arguments that need a map.
	 */
	static <K, V> IMap<K, V> map(K k1, V v1, K k2, V v2) {
		return IMapBuilder.<K, V>of().inject(k1, v1).inject(k2, v2).build();
	}

	/**
	 * Throws IndexOutOfBoundsException on an empty list; every caller uses it right after an add,
	 * so the list holds at least one element.
	 */
	static <T> T last(List<T> list) {
		return list.get(list.size() - 1);
	}

	@AfterEach
	void stop() {
		// Stopping ADDRESS after each test keeps one test's served object from answering the next
		// test's calls.
		Host.stop(FiBasisActorApi.ADDRESS);
	}

	@Test
	void connectsOnceWithItsSubApisAndSessionProperties() {
		// Nothing is served in this test. It checks that an address equal to ADDRESS yields the
		// same proxy, that a different address yields another, and that each sub-API getter
		// returns one object on repeated calls.
		FiBasisActorApi api = FiBasisActorApi.of(FiBasisActorApi.ADDRESS);
		assertSame(api, FiBasisActorApi.of(ActorAddress.of(4175)));
		assertNotSame(api, FiBasisActorApi.of(ActorAddress.of(1)));
		assertSame(api.currencyApi(), api.currencyApi());
		assertSame(api.categoryApi().usageApi(), api.categoryApi().usageApi());

		// The session properties are static accessors, so values set here are read back through
		// fresh calls to the same accessors; their keys are checked below.
		FiBasisActorApi.languageProperty().set(LanguageTag.of("de"));
		FiBasisActorApi.modelLocaleProperty().set(LanguageTag.of("en"));
		FiBasisActorApi.currentUserName().set(Name.of("anna"));
		assertEquals(LanguageTag.of("de"), FiBasisActorApi.languageProperty().get());
		assertEquals(LanguageTag.of("en"), FiBasisActorApi.modelLocaleProperty().get());
		assertEquals(Name.of("anna"), FiBasisActorApi.currentUserName().get());
		assertEquals(List.of("language", "modelLocale", "userName"), List.of(FiBasisActorApi.languageProperty().key,
				FiBasisActorApi.modelLocaleProperty().key, FiBasisActorApi.currentUserName().key));
	}

	@Test
	void currencies() {
		// made is shared by the answers. A new currency gets oid made.size() + 1 and a lookup
		// reads index oid - 1, so EUR is 1, JPY is 2, and the lookup of JPY reads made.get(1).
		List<TransactionCurrency> made = new ArrayList<>();
		CurrencyApi currencies = serve(part(CurrencyApi.class, (m, a) -> switch (m) {
			case "newTransactionCurrency" -> {
				made.add(TransactionCurrency.of(TransactionCurrencyRef.of(made.size() + 1), (String) a[0],
						ReportingCurrencyRef.of(90), (int) a[1]));
				yield Promise.of(last(made).ref());
			}
			// The looked-up ref is cast to Ref only to read its oid.
			case "lookupTransactionCurrency" -> Promise.of(made.get((int) ((Ref) a[0]).oid - 1));
			// Every other method, here transactionCurrencyList, answers with all currencies made
			// so far, in the order they were made.
			default -> Promise.of(IList.ofAll(made));
		})).currencyApi();
		TransactionCurrencyRef eur = currencies.newTransactionCurrency("EUR", 2).get();
		TransactionCurrencyRef jpy = currencies.newTransactionCurrency("JPY", 0).get();
		TransactionCurrency found = currencies.lookupTransactionCurrency(jpy).get();
		// Reporting currency 90 is fixed by the answer, not passed by the caller; only the name
		// and decimal digits travel with newTransactionCurrency.
		assertEquals(List.of("JPY", 0, ReportingCurrencyRef.of(90)),
				List.of(found.name, found.decimalDigits(), found.reportingCurrencyRef()));
		IList<TransactionCurrency> all = currencies.transactionCurrencyList().get();
		assertEquals(List.of(eur, jpy), List.of(all.get(0).ref(), all.get(1).ref()));
		assertEquals(2, all.get(0).decimalDigits());
	}

	@Test
	void dataLevels() {
		// Same numbering as the currencies: Budget gets oid 1 and Forecast oid 2, which the
		// assertion on forecast checks.
		List<PlanningDataLevel> made = new ArrayList<>();
		DataLevelApi levels = serve(part(DataLevelApi.class, (m, a) -> switch (m) {
			case "newPlanningDataLevel" -> {
				// State OPEN and the true flag come from the answer; the name and interval come
				// from the caller's arguments.
				made.add(new PlanningDataLevel(PlanningDataLevelRef.of(made.size() + 1), (String) a[0],
						(MonthOfYearInterval) a[1], State.OPEN, true));
				yield Promise.of(last(made).ref());
			}
			// The only other call is lookupDataLevel, answered by index oid - 1.
			default -> Promise.of(made.get((int) ((Ref) a[0]).oid - 1));
		})).dataLevelApi();
		levels.newPlanningDataLevel("Budget", YEAR).get();
		DataLevelRef forecast = levels.newPlanningDataLevel("Forecast",
				MonthOfYearInterval.of(MonthOfYear.of(2026, 1), MonthOfYear.of(2026, 6))).get();
		assertEquals(PlanningDataLevelRef.of(2), forecast);
		PlanningDataLevel found = (PlanningDataLevel) levels.lookupDataLevel(forecast).get();
		assertEquals("Forecast", found.name);
		assertEquals(MonthOfYear.of(2026, 6), found.interval().toInclusive);
		assertEquals(State.OPEN, found.state());
		assertTrue(found.isSynchronizedWithActual());
	}

	@Test
	void adjustmentLevels() {
		// Levels are numbered made.size() + 1, so A is 1 and B is 2. a[1] is the name because a[0]
		// is the parent ref.
		List<AdjustmentLevel> made = new ArrayList<>();
		NamedRef root = NamedRef.of(AdjustmentLevelGroupRef.of(100), "All");
		AdjustmentLevelElementApi levels = serve(part(AdjustmentLevelElementApi.class, (m, a) -> switch (m) {
			case "newAdjustmentLevel" -> {
				made.add(new AdjustmentLevel(AdjustmentLevelRef.of(made.size() + 1), (String) a[1],
						AdjustmentLevelElementType.CONSOLIDATION));
				yield Promise.of(last(made).ref());
			}
			// The group ref is 50 plus the number of members passed, so the group of A and B comes
			// back as 52; the cast to RList reads the size of the list argument.
			case "newAdjustmentLevelGroup" -> Promise.of(AdjustmentLevelGroupRef.of(50 + ((com.calnolio.base.collection.list.RList<?>) a[2]).size()));
			// The returned group echoes the requested ref and holds every level made so far, so it
			// includes b.
			case "lookupAdjustmentLevelElement" -> Promise.of(new AdjustmentLevelGroup((AdjustmentLevelGroupRef) a[0],
					"Group", ISet.ofAll(made)));
			case "getSortableChildrenLists" -> Promise.of(IList.of(IList.of(root), IList.of(
					NamedRef.of(made.get(0).ref(), "A"), NamedRef.of(made.get(1).ref(), "B"))));
			// orderChildren, changeName, paste and delete fall through to here and are answered
			// with okVoid.
			default -> null;
		})).adjustmentLevelElementApi();
		AdjustmentLevelRef a = levels.newAdjustmentLevel(root.getRef(), "A").get();
		AdjustmentLevelRef b = levels.newAdjustmentLevel(root.getRef(), "B").get();
		AdjustmentLevelGroupRef group = levels.newAdjustmentLevelGroup(root.getRef(), "AB", WList.of(a, b)).get();
		assertEquals(AdjustmentLevelGroupRef.of(52), group);
		// Index 2 is the group creation, after the two level creations; the WList argument arrives
		// equal to what was sent.
		assertEquals(List.of("newAdjustmentLevelGroup", root.getRef(), "AB", WList.of(a, b)), calls.get(2));
		AdjustmentLevelGroup found = (AdjustmentLevelGroup) levels.lookupAdjustmentLevelElement(group).get();
		assertTrue(found.includes(b));
		assertEquals(AdjustmentLevelElementType.CONSOLIDATION, found.getAdjustmentLevelElementType());
		IList<IList<? extends NamedRef>> lists = levels.getSortableChildrenLists(root).get();
		// The first list holds only the root, the second holds the two levels, with B second.
		assertEquals(List.of(1, 2, "B"), List.of(lists.get(0).size(), lists.get(1).size(), lists.get(1).get(1).name()));

		levels.orderChildren(root, IList.of(IIntList.of(), IIntList.of(1, 0))).get();
		levels.changeName(a, "A2").get();
		levels.paste(b, group, PasteType.COPY).get();
		levels.delete(NamedRef.of(a, "A2")).get();
		// Indexes 5 to 8 follow the two creations, the group creation, the lookup and
		// getSortableChildrenLists.
		assertEquals(List.of(List.of("orderChildren", root, IList.of(IIntList.of(), IIntList.of(1, 0))),
				List.of("changeName", a, "A2"), List.of("paste", b, group, PasteType.COPY),
				List.of("delete", NamedRef.of(a, "A2"))), calls.subList(5, 9));
	}

	@Test
	void transactionTypesOnTheAdapter() {
		TransactionTypeGroupRef group = TransactionTypeGroupRef.of(10);
		TransactionTypeCategoryRef category = TransactionTypeCategoryRef.of(20);
		List<TransactionType> made = new ArrayList<>();
		// A TransactionTypeAPIAdapter subclass answers only what it overrides; as the only part it
		// matches the return type of transactionTypeApi.
		TransactionTypeApi types = serve(new TransactionTypeAPIAdapter() {
			@Override
			public Promise<TransactionTypeRef> newTransactionType(TransactionTypeGroupRef g, String name) {
				// Both overloads share made and its oid numbering. The group overload stores the
				// group and no category, and the category overload the reverse; the boolean is
				// false here and true there.
				made.add(TransactionType.of(TransactionTypeRef.of(made.size() + 1), name, false, TransactionType.Type.REGULAR, null, g));
				return Promise.of(last(made).ref());
			}

			@Override
			public Promise<TransactionTypeRef> newTransactionType(TransactionTypeCategoryRef c, String name) {
				made.add(TransactionType.of(TransactionTypeRef.of(made.size() + 1), name, true, TransactionType.Type.REGULAR, c, null));
				return Promise.of(last(made).ref());
			}

			@Override
			public Promise<TransactionType> lookupTransactionType(TransactionTypeRef ref) {
				return Promise.of(made.get((int) ref.oid - 1));
			}

			@Override
			public Promise<IMap<TransactionTypeGroupRef, TransactionTypeRef>> currencyTranslationTransactionTypes() {
				// Maps the test's group to the first type made, inGroup, and
				// transactionTypeGroupNone to transactionTypeDefault.
				return Promise.of(map(group, made.get(0).ref(), TransactionTypeApi.transactionTypeGroupNone(),
						TransactionTypeApi.transactionTypeDefault()));
			}
		}).transactionTypeApi();
		TransactionTypeRef inGroup = types.newTransactionType(group, "Addition").get();
		TransactionTypeRef inCategory = types.newTransactionType(category, "Disposal").get();
		TransactionType found = types.lookupTransactionType(inCategory).get();
		// Arrays.asList is used because the expected group ref is null and List.of rejects null
		// elements.
		assertEquals(Arrays.asList("Disposal", true, category, null), Arrays.asList(found.name, found.includes(found),
				found.getTransactionTypeCategoryRef(), found.getTransactionTypeGroupRef()));
		assertEquals(group, types.lookupTransactionType(inGroup).get().getTransactionTypeGroupRef());
		IMap<TransactionTypeGroupRef, TransactionTypeRef> translation = types.currencyTranslationTransactionTypes().get();
		assertEquals(inGroup, translation.get(group));
		assertEquals(TransactionTypeApi.transactionTypeDefault(), translation.get(TransactionTypeApi.transactionTypeGroupNone()));
		// what the adapter does not implement is refused, and the refusal reaches the caller
		Failure f = types.deleteTransactionType(inGroup).failure();
		assertEquals(Failure.BasicReason.INTERNAL_ERROR, f.reason());
		assertTrue(f.getMessage().contains("UnsupportedOperationException"), f.getMessage());
	}

	static AccountProperties account(AccountRef ref, String name) {
		// Only ref and name vary. Parent, period type, transaction type category, data type, two
		// decimals, debit side and ledger 4 are fixed, so renamed differs from the looked-up Cash
		// only by name.
		AccountProperties.Builder b = AccountProperties.Builder.of();
		b.name(name).parentRef(ItemRef.of(1)).periodType(PeriodType.TRANSACTION_FIGURE)
				.transactionTypeCategoryRef(TransactionTypeCategoryRef.of(2)).dataType(DataType.DECIMAL_NUMBER)
				.decimals(2).debitCreditType(DebitCreditType.DEBIT).ledger(LedgerRef.of(4), LedgerType.GENERAL_LEDGER);
		return b.ref(ref).build();
	}

	@Test
	void categoriesPasteAndUpdateUnderALock() {
		List<Object> updates = new ArrayList<>();
		// Two parts: BasicLockApi answers lockApi and the adapter answers categoryApi, each chosen
		// by return type.
		FiBasisActorApi api = serve(new BasicLockApi(), new CategoryAPIAdapter() {
			@Override
			public Promise<AccountRef> newAccount(Ref parent, String name) {
				// The account oid is the parent oid times ten plus the name length: parent 3 and
				// Cash give 3 * 10 + 4 = 34.
				return Promise.of(AccountRef.of(parent.oid * 10 + name.length()));
			}

			@Override
			public Promise<Category> lookupCategory(CategoryRef ref) {
				// Any looked-up category is an account named Cash with the requested ref.
				return Promise.of(new Account(account((AccountRef) ref, "Cash")));
			}

			@Override
			public Promise<IList<CategoryRef>> categories(LedgerRef ledger) {
				// Returns an item with the ledger's oid and an account one above it: ledger 4
				// gives ItemRef 4 and AccountRef 5.
				return Promise.of(IList.of(ItemRef.of(ledger.oid), AccountRef.of(ledger.oid + 1)));
			}

			@Override
			public Promise<CategoryPasteResult> paste(Ref source, Ref target, PasteType type, ISet<PasteErrorCode> ignored) {
				// Succeeds only when NAME_ALREADY_IN_USE is among the ignored codes. Otherwise the
				// error text is the paste type, source oid and target oid, for example CUT 34 to
				// 3.
				return Promise.of(ignored.contains(PasteErrorCode.NAME_ALREADY_IN_USE) ? CategoryPasteResult.ofSuccess()
						: CategoryPasteResult.ofError(PasteErrorCode.NAME_ALREADY_IN_USE, type + " " + source.oid + " to " + target.oid));
			}

			@Override
			public Promise<Void> updateAccount(AccountProperties properties, UniqueLock lock) {
				// Records the properties, then the lock, so the later assertion checks that both
				// arrived equal and in that order.
				updates.addAll(List.of(properties, lock));
				return Promise.okVoid();
			}
		});
		CategoryApi categories = api.categoryApi();
		AccountRef cash = categories.newAccount(ItemRef.of(3), "Cash").get();
		assertEquals(AccountRef.of(34), cash);
		Account found = (Account) categories.lookupCategory(cash).get();
		assertEquals(List.of("Cash", cash, DebitCreditType.DEBIT), List.of(found.name, found.ref(), found.debitCreditType()));
		assertEquals(IList.of(ItemRef.of(4), AccountRef.of(5)), categories.categories(LedgerRef.of(4)).get());

		// Ignoring only INVERT_VIEW_VALUES still fails; adding NAME_ALREADY_IN_USE to the ignored
		// set makes the next paste succeed.
		assertEquals(CategoryPasteResult.ofError(PasteErrorCode.NAME_ALREADY_IN_USE, "CUT 34 to 3"),
				categories.paste(cash, ItemRef.of(3), PasteType.CUT, ISet.of(PasteErrorCode.INVERT_VIEW_VALUES)).get());
		assertFalse(categories.paste(cash, ItemRef.of(3), PasteType.CUT, ISet.of(PasteErrorCode.INVERT_VIEW_VALUES,
				PasteErrorCode.NAME_ALREADY_IN_USE)).get().isError());

		// The lock comes from the served BasicLockApi and is passed back to updateAccount.
		UniqueLock lock = api.lockApi().acquireLock(cash).get();
		AccountProperties renamed = account(cash, "Petty cash");
		categories.updateAccount(renamed, lock).get();
		assertEquals(List.of(renamed, lock), updates);
		assertTrue(api.categoryApi().usageApi().hasViewNotBookedAccountsPermission().get());
	}

	@Test
	void partners() {
		// A new item's oid is calls.size() at the time of answering, and its own call is already
		// recorded. A is therefore call 1, G is call 2 and B is call 3.
		List<PartnerRef> items = new ArrayList<>();
		PartnerApi partners = serve(part(PartnerApi.class, (m, a) -> switch (m) {
			case "newPartnerItem" -> {
				items.add(PartnerItemRef.of(calls.size()));
				yield Promise.of(last(items));
			}
			case "newPartnerGroup" -> Promise.of(PartnerGroupRef.of(calls.size()));
			// Any looked-up group contains every item made so far, so group g lists a and b.
			case "lookupPartner" -> Promise.of(PartnerGroup.of((PartnerGroupRef) a[0], "Group", IList.ofAll(items)));
			default -> null;
		})).partnerApi();
		// A null parent group travels as a null argument and is recorded as null.
		PartnerItemRef a = partners.newPartnerItem("A", null).get();
		PartnerGroupRef g = partners.newPartnerGroup("G", null).get();
		PartnerItemRef b = partners.newPartnerItem("B", g).get();
		assertEquals(List.of(PartnerItemRef.of(1), PartnerGroupRef.of(2), PartnerItemRef.of(3)), List.of(a, g, b));
		// Arrays.asList is used because the recorded call holds null, which List.of would reject.
		assertEquals(Arrays.asList("newPartnerItem", "A", null), calls.get(0));
		assertEquals(List.of("newPartnerItem", "B", g), calls.get(2));
		PartnerGroup group = (PartnerGroup) partners.lookupPartner(g).get();
		assertEquals(List.of("Group", IList.of(a, b)), List.of(group.name, group.getPartners()));

		partners.paste(a, g, PasteType.CUT).get();
		partners.changeName(g, "G2").get();
		partners.delete(b).get();
		// Calls 0 to 3 are the three creations and the lookup. The void operations follow at 4 to
		// 6, answered through the default null branch.
		assertEquals(List.of(List.of("paste", a, g, PasteType.CUT), List.of("changeName", g, "G2"), List.of("delete", b)),
				calls.subList(4, 7));
	}

	@Test
	void ledgersWithWorkspaceOptions() {
		// Ledger 1 is a general ledger and ledger 2 a subledger under it; lookups read index oid -
		// 1.
		List<Ledger> all = List.of(new Ledger(LedgerRef.of(1), "GL", LedgerType.GENERAL_LEDGER, null),
				new Ledger(LedgerRef.of(2), "Sub", LedgerType.SUBLEDGER, LedgerRef.of(1)));
		LedgerApi ledgers = serve(part(LedgerApi.class, (m, a) -> switch (m) {
			case "lookupLedger" -> Promise.of(all.get((int) ((Ref) a[0]).oid - 1));
			case "workspaceList" -> {
				WorkspaceRetrievalOptions o = (WorkspaceRetrievalOptions) a[0];
				// Keeps a general ledger only when includeGeneralLedgers is set, and any other
				// ledger only when includeSubledgers is set, returning their refs in list order.
				yield Promise.of(IList.ofAll(all.stream().filter(l -> l.ledgerType() == LedgerType.GENERAL_LEDGER
						? o.includeGeneralLedgers() : o.includeSubledgers()).map(Ledger::ref).toList()));
			}
			// The remaining call, transferAccounts, gets two fixed account refs.
			default -> Promise.of(ISet.of(AccountRef.of(7), AccountRef.of(8)));
		})).ledgerApi();
		Ledger sub = ledgers.lookupLedger(LedgerRef.of(2)).get();
		assertEquals(List.of("Sub", LedgerType.SUBLEDGER, LedgerRef.of(1)), List.of(sub.name, sub.ledgerType(), sub.generalLedgerRef()));
		assertNull(ledgers.lookupLedger(LedgerRef.of(1)).get().generalLedgerRef());

		CrossProductFilter currency = CrossProductFilter.builder().setDataTypeFilter(DataType.CURRENCY_AMOUNT).build();
		WorkspaceRetrievalOptions options = WorkspaceRetrievalOptions.of().includeMainLedgers()
				.includeCrossProductFilter(currency).includeCrossProductFilter(CrossProductFilterEnum.GENERAL_LEDGER, currency)
				.includeLedger(LedgerRef.of(1)).build();
		// Options built with includeMainLedgers and no subledgers yield only ledger 1 from that
		// filter. The cross-product filters and the chosen ledger do not change the answer, only
		// what is sent.
		assertEquals(IList.of(LedgerRef.of(1)), ledgers.workspaceList(options).get());
		// Index 2 follows the two lookups, and its element 1 is the options argument, compared for
		// equality after the trip.
		assertEquals(options, calls.get(2).get(1));
		// Adding includeSubledgers brings in ledger 2 as well.
		assertEquals(IList.of(LedgerRef.of(1), LedgerRef.of(2)),
				ledgers.workspaceList(WorkspaceRetrievalOptions.of().includeMainLedgers().includeSubledgers().build()).get());
		assertEquals(ISet.of(AccountRef.of(7), AccountRef.of(8)), ledgers.transferAccounts(LedgerRef.of(1)).get());
	}

	@Test
	void namedRefs() {
		// Every call, here namedRefList, names each ref by its class simple name and oid, so
		// AccountRef.of(1) becomes AccountRef1. The assertions below expect the ref classes to
		// arrive unchanged.
		NamedRefApi names = serve(part(NamedRefApi.class, (m, a) -> Promise.of(IList.ofAll(((IList<Ref>) a[0]).stream()
				.map(r -> NamedRef.of(r, r.getClass().getSimpleName() + r.oid)).toList())))).namedRefApi();
		IList<NamedRef> named = names.namedRefList(IList.of(AccountRef.of(1), PartnerItemRef.of(2))).get();
		assertEquals(List.of("AccountRef1", "PartnerItemRef2"), List.of(named.get(0).name(), named.get(1).name()));
		assertEquals(PartnerItemRef.of(2), named.get(1).getRef());
	}

	@Test
	void locksThroughTheProjectsBasicLockApi() {
		// The project's BasicLockApi is served as is, with no recording proxy, so calls stays
		// empty here.
		LockApi locks = serve(new BasicLockApi()).lockApi();
		UniqueLock lock = locks.acquireLock(AccountRef.of(1)).get();
		assertNotNull(lock.uuid);
		// a second lock on the same oid is refused; the refusal reaches the caller with its reason and message
		Failure f = assertThrows(Failure.class, () -> locks.acquireLock(ItemRef.of(1)).get());
		assertEquals(Failure.BasicReason.NOT_FOUND, f.reason());
		assertTrue(f.getMessage().endsWith("1 is already locked!"), f.getMessage());
		UniqueLock other = locks.acquireLock(AccountRef.of(2)).get();
		assertNotEquals(lock, other);

		// releaseLock answers a Void promise, read as null; releasing the same lock again fails
		// with the message checked next.
		assertNull(locks.releaseLock(lock).get());
		assertEquals("Lock was not acquired before!", locks.releaseLock(lock).failure().getMessage());
		// After the release, oid 1 can be locked again; isFailed checks the result without
		// throwing.
		assertFalse(locks.acquireLock(ItemRef.of(1)).isFailed());
	}

	/** A caller's own report container: nothing in the module implements ReportContainer. */
	static final class Report implements ReportContainer {
		/**
		 * Registered in the static block below, so that a Report placed in an argument can be
		 * beamed to the served object and rebuilt by the reader constructor.
		 */
		static final BeamInfo<Report> BEAM_INFO = BeamInfo.of(Report.class, 900, 1);
		static {
			// Fields are written name first, then data. The reader constructor reads them in the
			// same order, starting at name, so the two sides must change together.
			ScottysAgent.register(BEAM_INFO, "Report").field(0, "name", Name.BEAM_INFO.type).field(0, "data", IByteList.BEAM_INFO.type)
					.read(Report::new).write((r, out) -> out.writeBeamable(((Report) r).name).writeBeamable(((Report) r).data));
		}
		final Name name;
		final IByteList data;

		/**
		 * Caller-side constructor that wraps the name and the given bytes.
		 */
		Report(String name, byte... data) {
			this.name = Name.of(name);
			this.data = IByteList.of(data);
		}

		/**
		 * Beam-side constructor used by read(Report::new); validate checks the object read against
		 * BEAM_INFO after both fields are set.
		 */
		Report(BeamableObjectReader reader) throws IOException {
			ValueReader in = reader.position("name");
			name = in.readBeamable(Name.class);
			data = in.readBeamable(IByteList.class);
			reader.validate(this, BEAM_INFO);
		}

		public IByteList getReportData() {
			return data;
		}

		public Name getReportName() {
			return name;
		}

		/**
		 * Answers the registered beam id, which ties an instance to the registration above.
		 */
		public BeamId beamId() {
			return BEAM_INFO.beamId();
		}
	}

	@Test
	void postings() {
		PostingApi postings = serve(part(PostingApi.class, (m, a) -> switch (m) {
			case "post" -> {
				List<NamedRef> posted = new ArrayList<>();
				for (var e : ((IMap<Posting, IList<ReportContainer>>) a[0])) {
					// total sums every line's January 2025 value across all blocks; P holds 100
					// and -40, so its total is 60.
					long total = 0;
					for (var block : e.key().blocks().values()) {
						for (PostingLine line : block.lineLookup().values()) {
							total += line.values.value(MonthOfYear.of(2025, 1));
						}
					}
					// With reports, the suffix takes the second report's name and byte count:
					// Report b with two bytes gives b 2. With an empty list nothing is added, so Q
					// gives Q 0 0.
					String reports = e.value().isEmpty() ? "" : " " + e.value().get(1).getReportName() + " " + e.value().get(1).getReportData().toArray().length;
					// Each result is keyed by the posting's masterCapableRef and named from the
					// posting name, the total, the report count and the suffix.
					posted.add(NamedRef.of(e.key().masterCapableRef, e.key().name + " " + total + " " + e.value().size() + reports));
				}
				yield Promise.of(ISet.ofAll(posted));
			}
			// The other call, killAllDependentElements, answers one ItemRef one above the given
			// oid: 5 gives 6.
			default -> Promise.of(ISet.of(NamedRef.of(ItemRef.of(((Ref) a[0]).oid + 1), "dependent")));
		})).postingApi();
		Posting p = new Posting("P", "journal", ActualDataLevelRef.of(1), ReportingEntityRef.of(2), AdjustmentLevelRef.of(3),
				TransactionCurrencyRef.of(4), MasterCapableRef.of(5), false);
		// Both lines go into block B with accounts 6 and 7; the total of 60 the answer reports
		// needs both values.
		p.presentBlock("B").presentLine("issue", AccountRef.of(6), ReportingEntityRef.of(2), PartnerItemRef.of(9), TransactionTypeRef.of(10)).addValue(MonthOfYear.of(2025, 1), 100);
		p.presentBlock("B").presentLine("issue", AccountRef.of(7), ReportingEntityRef.of(2), PartnerItemRef.of(9), TransactionTypeRef.of(10)).addValue(MonthOfYear.of(2025, 1), -40);
		// P carries two reports, while Q is stripped and has none; true is the second argument of
		// post.
		ISet<NamedRef> posted = postings.post(map(p, IList.of(new Report("a"), new Report("b", (byte) 1, (byte) 2)), new Posting("Q", null, ActualDataLevelRef.of(1),
				ReportingEntityRef.of(2), AdjustmentLevelRef.of(3), TransactionCurrencyRef.of(4), MasterCapableRef.of(8), true)
				.strip(), IList.of()), true).get();
		assertEquals(ISet.of(NamedRef.of(MasterCapableRef.of(5), "P 60 2 b 2"), NamedRef.of(MasterCapableRef.of(8), "Q 0 0")), posted);
		// Element 0 of the first recorded call is the method name, so element 2 is the second
		// argument.
		assertEquals(true, calls.get(0).get(2));
		assertEquals(ISet.of(NamedRef.of(ItemRef.of(6), "dependent")),
				postings.killAllDependentElements(MasterCapableRef.of(5)).get());
	}

	@Test
	void aBuiltQueryIsExecutedAndItsRowsRead() {
		QueryApi queries = serve(part(QueryApi.class, (m, a) -> {
			// Every call is execute. Each sub-query gets one ValueResponse built from its first
			// category ref, its own transaction type and adjustment level, and the query-level
			// refs.
			Query q = (Query) a[0];
			QueryResult result = new QueryResult();
			for (var e : q.subQueries()) {
				PeriodValues values = new PeriodValues();
				// Each month in the period is given its month number as value, so March 2025 holds
				// 3.
				q.periodInterval.forEach(month -> values.add(month, month.month));
				Query.SubQuery sub = (Query.SubQuery) e.value();
				result.injectSubResult(e.key(), IList.of(new ValueResponse(sub.categoryRefs.get(0), q.financialValueHolderRef,
						q.partnerRef, sub.transactionTypeRef, q.transactionCurrencyRef, q.reportingCurrencyRef, q.dataLevelRef,
						sub.adjustmentLevelElementRef, values, com.calnolio.base.collection.map.WMap.of())));
			}
			return Promise.of(result);
		})).queryApi();
		// The builder sets period, reporting currency, data level and value holder. Partner and
		// transaction currency are left at the builder's defaults, which the answer echoes back.
		Query query = new QueryBuilder().setPeriodInterval(YEAR).setReportingCurrencyRef(ReportingCurrencyRef.of(101))
				.setDataLevelRef(ActualDataLevelRef.of(2)).setFinancialValueHolder(ReportingEntityRef.of(3)).build()
				.injectSubQuery(Query.SubQuery.of("cash", IList.of(AccountRef.of(4)), TransactionTypeRef.of(5), AdjustmentLevelRef.of(6)))
				.injectSubQuery(Query.SubQuery.of("bank", IList.of(AccountRef.of(7)), TransactionTypeRef.of(5), AdjustmentLevelRef.of(6)));
		QueryResult result = queries.execute(query).get();
		ValueResponse bank = result.subResult("bank").valueResponses.get(0);
		assertEquals(List.of(AccountRef.of(7), ReportingEntityRef.of(3), ActualDataLevelRef.of(2), AdjustmentLevelRef.of(6)),
				List.of(bank.categoryRef, bank.financialValueHolderRef, bank.dataLevelRef, bank.adjustmentLevelElementRef));
		// No partner was set on the query, so this checks the default partner ref the builder
		// filled in.
		assertEquals(PartnerApi.queryAll(), bank.partnerRef);
		assertEquals(3, bank.values.value(MonthOfYear.of(2025, 3)));
		assertEquals(AccountRef.of(4), result.subResult("cash").valueResponses.get(0).categoryRef);
	}

	@Test
	void organizationElements() {
		// Any call, here lookupOrganizationElement, answers a group named Europe with the
		// requested ref, reporting currency 2 and two direct children.
		OrganizationElementsApi elements = serve(part(OrganizationElementsApi.class, (m, a) -> Promise.of(
				OrganizationGroup.Builder.of().name("Europe").ref((OrganizationGroupRef) a[0])
						.defaultReportingCurrencyRef(ReportingCurrencyRef.of(2)).partnerRefs(IListSet.of())
						.directChildren(IList.of(OrganizationSubTotalRef.of(3), ReportingEntityRef.of(4))).build())))
				.organizationElementsApi();
		OrganizationGroup europe = (OrganizationGroup) elements.lookupOrganizationElement(OrganizationGroupRef.of(1)).get();
		assertEquals(List.of("Europe", OrganizationGroupRef.of(1), ReportingCurrencyRef.of(2)),
				List.of(europe.name, europe.ref(), europe.getDefaultReportingCurrencyRef()));
		assertEquals(IList.of(OrganizationSubTotalRef.of(3), ReportingEntityRef.of(4)), europe.getDirectChildren());
	}

	@Test
	void reportingEntitiesAndCostCenters() {
		ReportingEntityApi entities = serve(part(ReportingEntityApi.class, (m, a) -> switch (m) {
			// The reporting entity answer echoes the requested ref and lists cost centers 4 and 5,
			// with 4 as default. Every other call, here lookupCostCenter, gets Sales with the
			// requested ref.
			case "lookupReportingEntity" -> Promise.of(ReportingEntity.Builder.of().name("Berlin").ref((ReportingEntityRef) a[0])
					.defaultTransactionCurrencyRef(TransactionCurrencyRef.of(2)).defaultReportingCurrencyRef(ReportingCurrencyRef.of(3))
					.startOfFiscalYear(CalendarMonth.of(2025, 4)).defaultCostCenterRef(IOptional.of(CostCenterRef.of(4)))
					.costCenterRefs(IListSet.ofAll(List.of(CostCenterRef.of(4), CostCenterRef.of(5))))
					.partnerSet(IListSet.of()).build());
			default -> Promise.of(new CostCenter((CostCenterRef) a[0], "Sales", 1, ReportingEntityRef.of(1),
					IListSet.ofAll(List.of(PartnerItemRef.of(6), PartnerItemRef.of(7)))));
		})).reportingEntityApi();
		ReportingEntity berlin = entities.lookupReportingEntity(ReportingEntityRef.of(1)).get();
		// costCenterStructure is expected to have size 2, matching the two cost center refs given.
		assertEquals(List.of("Berlin", IOptional.of(CostCenterRef.of(4)), 2), List.of(berlin.name,
				berlin.defaultCostCenterRef, berlin.costCenterStructure.size()));
		CostCenter sales = entities.lookupCostCenter(CostCenterRef.of(5)).get();
		assertEquals(List.of("Sales", CostCenterRef.of(5), ReportingEntityRef.of(1), IListSet.ofAll(List.of(PartnerItemRef.of(6),
				PartnerItemRef.of(7)))), List.of(sales.name, sales.ref(), sales.reportingEntityRef, sales.partnerSet));
	}

	@Test
	void aCallToAnUnservedAddressOrAWrongIdFails() {
		// Nothing is served at address 77, so get() throws the Failure with reason NOT_FOUND.
		Failure f = assertThrows(Failure.class, () -> FiBasisActorApi.of(ActorAddress.of(77)).currencyApi()
				.newTransactionCurrency("EUR", 2).get());
		assertEquals(Failure.BasicReason.NOT_FOUND, f.reason());
		assertTrue(f.getMessage().contains("no actor"), f.getMessage());
		// a FiCoActorApi served where the basis actor is expected: its ids name no operation
		Host.serve(FiBasisActorApi.ADDRESS, part(FiCoActorApi.class, (m, a) -> null));
		// failure() returns the Failure without throwing, unlike get().
		f = FiBasisActorApi.of(FiBasisActorApi.ADDRESS).currencyApi().transactionCurrencyList().failure();
		assertEquals(Failure.BasicReason.NOT_FOUND, f.reason());
	}
}
