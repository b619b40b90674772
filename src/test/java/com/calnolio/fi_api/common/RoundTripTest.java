/*
 * Serializes values from every fi_api package with Scotty in binary V9 format and reads them back.
 * Each value must come back as the same class, beam again to identical bytes, and, when its class
 * declares equals, equal the original. Generic pairs and relations are written and read with
 * explicit element writers and readers. Other tests patch beamed bytes to check that invalid
 * quotas, unknown beam ids, wrong target types and data from before a field existed are handled
 * when read.
 */
package com.calnolio.fi_api.common;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.solo.IOptional;
import com.calnolio.base.numeric.Percentage5;
import com.calnolio.base.scotty.Scotty;
import com.calnolio.base.scotty.TransporterSettings;
import com.calnolio.base.scotty.underthehood.BinaryValueReader;
import com.calnolio.base.scotty.underthehood.BinaryValueWriter;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.time.CalendarMonth;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.document.element.component.Component;
import com.calnolio.fi_api.accounting_unit.*;
import com.calnolio.fi_api.accountinginfo.AccountingInfo;
import com.calnolio.fi_api.accountinginfo.AccountingInfoChange;
import com.calnolio.fi_api.accountinginfo.AccountingMethod;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevel;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElement.AdjustmentLevelElementType;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelGroup;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelGroupRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.category.*;
import com.calnolio.fi_api.category.container.CategoryCreationProperties;
import com.calnolio.fi_api.category.container.CategoryShiftConfiguration;
import com.calnolio.fi_api.category.delegates.FormulaDelegate;
import com.calnolio.fi_api.category.implementation.AccountProperties;
import com.calnolio.fi_api.category.implementation.CalculatedCategoryProperties;
import com.calnolio.fi_api.category.implementation.ItemProperties;
import com.calnolio.fi_api.category.paste.CategoryPasteResult;
import com.calnolio.fi_api.category.paste.PasteErrorCode;
import com.calnolio.fi_api.currency.*;
import com.calnolio.fi_api.datalevel.*;
import com.calnolio.fi_api.group.*;
import com.calnolio.fi_api.ledger.CrossProductFilter;
import com.calnolio.fi_api.ledger.CrossProductFilterEnum;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.ledger.WorkspaceRetrievalOptions;
import com.calnolio.fi_api.organizationelement.*;
import com.calnolio.fi_api.organizationelement.accounting_unit.*;
import com.calnolio.fi_api.organizationelement.group.*;
import com.calnolio.fi_api.partner.*;
import com.calnolio.fi_api.period.Moment;
import com.calnolio.fi_api.period.PeriodType;
import com.calnolio.fi_api.period.PeriodValues;
import com.calnolio.fi_api.quota.DirectQuotaInfo;
import com.calnolio.fi_api.quota.DirectQuotaInfoChange;
import com.calnolio.fi_api.relation.Pair;
import com.calnolio.fi_api.relation.Relation;
import com.calnolio.fi_api.transaction_type.*;
import com.calnolio.fi_api.values.posting.Posting;
import com.calnolio.fi_api.values.posting.PostingLine;
import com.calnolio.fi_api.values.query.Query;
import com.calnolio.fi_api.values.query.QueryResult;
import com.calnolio.fi_api.values.query.ValueResponse;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Values of every package beamed to bytes and materialized back through their registrations. */
class RoundTripTest {

    /**
     * Every shared ref has its own oid, so a field mixed up during reading shows up as a failed
     * comparison rather than an accidental match.
     */
    static final MonthOfYear JAN = MonthOfYear.of(2024, 1);
    static final ReportingCurrencyRef EUR = ReportingCurrencyRef.of(111);
    static final TransactionCurrencyRef USD = TransactionCurrencyRef.of(12);
    static final PartnerItemRef PARTNER = PartnerItemRef.of(13);
    static final TransactionTypeRef TYPE = TransactionTypeRef.of(14);
    static final AccountRef CASH = AccountRef.of(15);
    static final ReportingEntityRef ENTITY = ReportingEntityRef.of(16);
    static final ConsolidationUnitRef UNIT = ConsolidationUnitRef.of(17);
    static final ConsolidationScopeRef SCOPE = ConsolidationScopeRef.of(18);
    static final ConsolidationDimensionElementRef ELEMENT = ConsolidationDimensionElementRef.of(19);

    static byte[] beam(Object value) {
        // All beaming here uses V9 with binary encoding. The byte comparisons and the offsets used
        // by patch and withoutQuota depend on that layout.
        return Scotty.beam(TransporterSettings.Version.V9, TransporterSettings.Encoding.BINARY, value);
    }

    /** Beams value, reads it back as itself, beams that again to the same bytes and compares with equals where the class has one. */
    @SuppressWarnings("unchecked")
    static <T> T roundTrip(T value) throws IOException {
        byte[] bytes = beam(value);
        // Reading as Object makes the bytes alone decide the class, which the next assertion
        // checks.
        Object back = Scotty.materialize(bytes, Object.class);
        String what = value.getClass().getName();
        assertSame(value.getClass(), back.getClass(), what);
        // Beaming the read value must give the same bytes again, so every field that is written
        // must also be read back.
        assertArrayEquals(bytes, beam(back), what);
        try {
            // getMethod also finds inherited public methods. A declaring class of Object means
            // nothing overrides equals, and then only the byte comparison applies, because
            // identity would always differ.
            if (value.getClass().getMethod("equals", Object.class).getDeclaringClass() != Object.class) {
                assertEquals(value, back, what);
            }
        } catch (NoSuchMethodException e) {
            // Every class has a public equals, so this branch only satisfies the checked
            // exception.
            throw new AssertionError(e);
        }
        // Returning the read value lets callers check fields that equals does not cover.
        return (T) back;
    }

    static void roundTrips(Object... values) throws IOException {
        for (Object value : values) {
            roundTrip(value);
        }
    }

    @SafeVarargs
    static <T> WSet<T> set(T... items) {
        // Builds a mutable set through inject for constructors that take a WSet.
        WSet<T> set = WSet.of();
        for (T item : items) {
            set.inject(item);
        }
        return set;
    }

    static <K, V> IMap<K, V> map(K key, V value) {
        // Builds a one-entry immutable map for the constructors that take an IMap.
        IMapBuilder<K, V> builder = IMapBuilder.of();
        builder.inject(key, value);
        return builder.build();
    }

    @Test
    void refsAndCommonValues() throws IOException {
        roundTrips(GenericIdentifiableRef.of(1), FolderRef.of(2), MasterCapableRef.of(3), CASH, ItemRef.of(4),
                ReferencedCategoryRef.of(5), NamedRef.of(CASH, "Cash"), new NamedRefUpdate(NamedRef.of(CASH, "Cash")),
                new NamedRefNodeUpdate(NamedRef.of(ItemRef.of(4), "Assets")),
                DeletionFailureReason.of(Component.of("still booked")), new UniqueLock());
        // A null icon survives the round trip, and the name is still read back.
        assertEquals("Cash", roundTrip(NamedRef.of(CASH, "Cash", null, 7)).name());
        // a subclass read through its base class comes back as itself
        assertEquals(CASH, Scotty.materialize(beam(CASH), Ref.class));
        // generic values travel with the writers and readers of their type argument
        BinaryValueWriter writer = new BinaryValueWriter();
        // The element writer beams each ref with its own class, and the matching reader asks for
        // Ref, so concrete ref kinds come back as written.
        GenericWriter<Ref> refWriter = (w, ref) -> w.writeBeamable(ref);
        writer.writeBeamable(Pair.of(CASH, ItemRef.of(4)), refWriter).writeBeamable(Relation.of(ENTITY, UNIT), refWriter);
        BinaryValueReader reader = new BinaryValueReader(writer.toByteArray());
        GenericReader<Ref> refReader = r -> r.readBeamable(Ref.class);
        // Reading happens in the order written, so this pair came back as account 15 then item 4.
        // Its equality with the swapped pair shows that Pair ignores order.
        assertEquals(Pair.of(ItemRef.of(4), CASH), reader.readBeamable(Pair.class, refReader));
        // Both values come from one reader, so the relation can only be read after the pair.
        assertEquals(Relation.of(ENTITY, UNIT), reader.readBeamable(Relation.class, refReader));
    }

    @Test
    void currenciesDataLevelsAndRates() throws IOException {
        ExchangeRate rate = new ExchangeRate(USD, EUR, 0.9);
        IMapBuilder<HistoricalExchangeRates.ExchangeRateQueryKey, IList<ExchangeRate>> rates = IMapBuilder.of();
        // The history key combines month, cost unit, transaction currency, account and transaction
        // type, and maps to the USD to EUR rate of 0.9.
        rates.inject(new HistoricalExchangeRates.ExchangeRateQueryKey(JAN, UNIT, USD, CASH, TYPE), IList.of(rate));
        // the sentinels hold null currency refs
        roundTrips(ReportingCurrency.of(EUR, "EUR", USD, 2), TransactionCurrency.of(USD, "USD", EUR, 2), rate,
                ReportingCurrency.QUERY_ALL, TransactionCurrency.QUERY_DEFAULT,
                new HistoricalExchangeRates(rates.build()),
                new ActualDataLevel(ActualDataLevelRef.of(1), "Actual", MonthOfYearInterval.of(JAN, MonthOfYear.of(2024, 12))),
                new PlanningDataLevel(PlanningDataLevelRef.of(2), "Plan", MonthOfYearInterval.of(JAN, JAN), State.LOCKED, true));
    }

    @Test
    void adjustmentLevelsTransactionTypesPartnersAndLedgers() throws IOException {
        AdjustmentLevel level = new AdjustmentLevel(AdjustmentLevelRef.of(1), "L1", AdjustmentLevelElementType.CONSOLIDATION);
        // The group read back still contains level 3. It is still CONSOLIDATION because level 1
        // is.
        AdjustmentLevelGroup group = roundTrip(new AdjustmentLevelGroup(AdjustmentLevelGroupRef.of(2), "G",
                set(level, new AdjustmentLevel(AdjustmentLevelRef.of(3), "L3", AdjustmentLevelElementType.DEFAULT))));
        assertTrue(group.includes(AdjustmentLevelRef.of(3)));
        assertEquals(AdjustmentLevelElementType.CONSOLIDATION, group.getAdjustmentLevelElementType());

        TransactionTypeCategoryRef category = TransactionTypeCategoryRef.of(4);
        TransactionTypeGroupRef groupRef = TransactionTypeGroupRef.of(5);
        TransactionType addition = TransactionType.of(TransactionTypeRef.of(6), "Addition", true,
                TransactionType.Type.REGULAR, category, groupRef);
        // addition is both a member and the group's consolidation scope addition type. The two
        // default types fill the remaining slots.
        TransactionTypeGroup types = TransactionTypeGroup.of(groupRef, "Types", category, set(addition), addition.ref(),
                TransactionTypeApi.transactionTypeDefault(), TransactionTypeApi.transactionTypeDefault());
        TransactionTypeGroup typesBack = roundTrip(types);
        assertEquals(addition, typesBack.getConsolidationScopeAdditionTransactionType());
        roundTrips(addition, TransactionTypeCategory.of(category, "Category", set(types)), category, groupRef);

        roundTrips(PartnerGroup.of(PartnerGroupRef.of(7), "Partners", IList.ofAll(List.of(PARTNER, PartnerGroupRef.of(8)))),
                PartnerItem.of(PARTNER, "P"));

        // One filter, on currency amounts with a balance-with-carry-forward period type, is reused
        // below under three keys: plain, by enum, and by ledger with its type.
        CrossProductFilter filter = CrossProductFilter.builder().setDataTypeFilter(Category.DataType.CURRENCY_AMOUNT)
                .setPeriodTypeFilter(PeriodType.BALANCE_WITH_CARRY_FORWARD).build();
        LedgerRef gl = LedgerRef.of(9);
        roundTrips(new Ledger(LedgerRef.of(10), "Sub", Ledger.LedgerType.SUBLEDGER, gl), filter,
                WorkspaceRetrievalOptions.of().includeMainLedgers().includeCrossProductFilter(filter)
                        .includeCrossProductFilter(CrossProductFilterEnum.GENERAL_LEDGER, filter)
                        .includeCrossProductFilter(gl, Ledger.LedgerType.GENERAL_LEDGER, filter).includeLedger(gl).build());
    }

    @Test
    void categoriesWithShiftConfiguration() throws IOException {
        // The shift belongs to CASH and uses the same transaction type in all four slots, with the
        // partner flag on.
        CategoryShiftConfiguration shift = CategoryShiftConfiguration.Builder.of(CASH).contraItem(ItemRef.of(2))
                .targetAccountDebit(AccountRef.of(3)).targetAccountCredit(AccountRef.of(4))
                .debitCreditType(Category.DebitCreditType.CREDIT)
                .debitCategoryDebitTransactionType(TYPE).debitCategoryCreditTransactionType(TYPE)
                .creditCategoryDebitTransactionType(TYPE).creditCategoryCreditTransactionType(TYPE)
                .byPartnerShift(true).build();
        AccountProperties.Builder account = AccountProperties.Builder.of();
        fill(account);
        // The account properties carry the shift, so the account's round trip must carry the
        // nested configuration through too.
        AccountProperties accountProperties = account.ref(CASH).hasCurrencyDifferenceAccount(true)
                .transferAccountRef(AccountRef.of(6)).categoryShiftConfiguration(shift).build();
        ItemProperties.Builder item = new ItemProperties.Builder();
        fill(item);
        ItemProperties itemProperties = item.ref(ItemRef.of(8)).categories(IList.of(CASH)).build();
        CalculatedCategoryProperties.Builder<?> calculated = CalculatedCategoryProperties.Builder.of();
        fill(calculated);
        CalculatedCategoryProperties calculatedProperties = calculated.type(CalculatedCategoryType.FORMULA)
                .ref(CalculatedCategoryRef.of(9)).build();
        CategoryCreationProperties.Builder<?> creation = CategoryCreationProperties.Builder.of();
        fill(creation);
        Account back = roundTrip(new Account(accountProperties));
        assertEquals(shift, back.getProperties().getCategoryShiftConfiguration());
        // creation is built twice, first without and then with the shift, so both states of the
        // shift flag are beamed.
        roundTrips(shift, accountProperties, itemProperties, calculatedProperties, new Item(itemProperties),
                CalculatedCategory.of(calculatedProperties), FormulaDelegate.of(calculatedProperties),
                creation.build(), creation.categoryShiftConfiguration(shift).build(),
                CategoryPasteResult.ofError(PasteErrorCode.NAME_ALREADY_IN_USE, "Cash exists"));
    }

    static void fill(CategoryCreationProperties.Builder<?> builder) {
        // Decimal-number data with 3 decimals, so every builder started from here passes the
        // decimals rule.
        builder.name("Cash").parentRef(ItemRef.of(1)).periodType(PeriodType.TRANSACTION_FIGURE)
                .transactionTypeCategoryRef(TransactionTypeCategoryRef.of(2)).dataType(Category.DataType.DECIMAL_NUMBER)
                .decimals(3).debitCreditType(Category.DebitCreditType.CREDIT).ledger(LedgerRef.of(4), Ledger.LedgerType.SUBLEDGER);
    }

    @Test
    void postingWithBlocksAndLines() throws IOException {
        Posting posting = new Posting("P", "journal/p", ActualDataLevelRef.of(2), ENTITY, AdjustmentLevelRef.of(3),
                USD, MasterCapableRef.of(1), true);
        // presentBlock and presentLine create block B and its line when they are missing. The line
        // gets a comment for the first month and a rate map with -5 for the third.
        PostingLine line = posting.presentBlock("B").presentLine("issue", CASH, ENTITY, PARTNER, TYPE, "log");
        line.addValue(JAN, 100, "booked");
        WMap<ReportingCurrencyRef, Double> rates = WMap.of();
        rates.inject(EUR, 1.1);
        line.addValue(MonthOfYear.of(2024, 3), -5, rates);
        // Block C holds a single line with an empty text and the value 7.
        posting.presentBlock("C").presentLine("", AccountRef.of(4), ENTITY, PARTNER, TYPE).addValue(JAN, 7);
        Posting back = roundTrip(posting);
        assertEquals(MasterCapableRef.of(1), back.masterCapableRef);
        assertTrue(back.createImportBookings);
        // The line is found again by its key in the read block, and its comment for the first
        // month comes back as well.
        assertEquals(line, back.blocks().get("B").lineLookup().get(line.key));
        assertEquals("booked", back.blocks().get("B").lineLookup().get(line.key).getComments().get(JAN));
        // a line found again in the read block is the one its issue list holds
        back.presentBlock("C").presentLine("", AccountRef.of(4), ENTITY, PARTNER, TYPE).addValue(JAN, -7);
        // After 7 and -7 on the same line, block C reports itself empty.
        assertTrue(back.blocks().get("C").isEmpty());
        // A posting without a journal path or master ref reads back with a null master ref.
        assertNull(roundTrip(new Posting("Q", null, ActualDataLevelRef.of(2), ENTITY, AdjustmentLevelRef.of(3), USD, null, false))
                .masterCapableRef);
    }

    @Test
    void queryWithSubQueriesAndResult() throws IOException {
        // A query for months 1 to 12 in EUR, data level 1 and the entity, with one account
        // sub-query and one ledger sub-query, each keyed by name.
        Query query = Query.ofReportingCurrency(MonthOfYearInterval.of(JAN, MonthOfYear.of(2024, 12)), EUR,
                ActualDataLevelRef.of(1), ENTITY)
                .injectSubQuery(Query.SubQuery.of("accounts", IList.of(CASH), TYPE, AdjustmentLevelRef.of(2)))
                .injectSubQuery(Query.LedgerSubQuery.of("ledgers", IList.of(LedgerRef.of(3)), TYPE, AdjustmentLevelRef.of(2)));
        Query queryBack = roundTrip(query);
        // Sub-queries are compared one at a time by their key.
        assertEquals(query.subQueries().get("accounts"), queryBack.subQueries().get("accounts"));
        assertEquals(query.subQueries().get("ledgers"), queryBack.subQueries().get("ledgers"));

        PeriodValues values = new PeriodValues();
        // Month 1 holds 10 and month 2 holds -3. The history below maps month 1 to an EUR rate of
        // 1.5.
        values.add(JAN, 10);
        values.add(MonthOfYear.of(2024, 2), -3);
        WMap<ReportingCurrencyRef, Double> rates = WMap.of();
        rates.inject(EUR, 1.5);
        WMap<MonthOfYear, WMap<ReportingCurrencyRef, Double>> history = WMap.of();
        history.inject(JAN, rates);
        ValueResponse row = new ValueResponse(CASH, ENTITY, PARTNER, TYPE, USD, EUR, ActualDataLevelRef.of(1),
                AdjustmentLevelRef.of(2), values, history);
        QueryResult result = new QueryResult();
        // The result holds one row under "accounts", and it must come back under the same key.
        result.injectSubResult("accounts", IList.of(row));
        QueryResult resultBack = roundTrip(result);
        assertEquals(IList.of(row), resultBack.subResult("accounts").valueResponses);
        roundTrips(values, row);
    }

    @Test
    void groupHistoryScopeAndAccountingInfo() throws IOException {
        // Unit 17 gets 50000 under FULL. invalidQuotasAreRefusedWhenBuiltAndWhenRead shows this
        // value is inside the accepted range.
        AccountingInfo info = AccountingInfo.of(AccountingMethod.FULL, map(UNIT, Percentage5.of(50000L)));
        AccountingInfoChange change = roundTrip(AccountingInfoChange.of(JAN, Moment.START_OF_PERIOD, info));
        assertEquals(info, change.info);
        DirectQuotaInfoChange quotaChange = DirectQuotaInfoChange.of(JAN, Moment.END_OF_PERIOD,
                DirectQuotaInfo.of(map(ELEMENT, Percentage5.of(30000L))));
        ConsolidationUnitHistory unitHistory = ConsolidationUnitHistory.of(UNIT, IList.of(change));
        ConsolidationDimensionRef dimension = ConsolidationDimensionRef.of(20);
        ConsolidationDimensionHistory dimensionHistory = new ConsolidationDimensionHistory(dimension,
                map(ELEMENT, ConsolidationDimensionElementHistory.of(ELEMENT, IList.of(quotaChange))));
        ConsolidationScopeHistory scopeHistory = new ConsolidationScopeHistory(SCOPE, map(UNIT, unitHistory));
        // The constructor takes scope histories, dimension histories, a default unit per scope, an
        // element per unit, and a unit per scope and element. The three lookups below read those
        // last three maps.
        GroupHistory history = roundTrip(new GroupHistory(map(SCOPE, scopeHistory), map(dimension, dimensionHistory),
                map(SCOPE, UNIT), map(UNIT, ELEMENT), map(SCOPE, map(ELEMENT, UNIT))));
        assertEquals(UNIT, history.getDefaultConsolidationUnit(SCOPE));
        assertEquals(ELEMENT, history.getDimensionElementRef(UNIT));
        assertEquals(UNIT, history.getConsolidationUnitRef(SCOPE, ELEMENT));
        // The nested unit history is reached through public fields after the round trip.
        assertEquals(unitHistory, history.consolidationScopeHistories.get(SCOPE).consolidationUnitHistories.get(UNIT));

        roundTrips(info, quotaChange, unitHistory, dimensionHistory, scopeHistory, new DirectConsolidationScopeHistory(map(SCOPE, scopeHistory)),
                new ConsolidationScope(SCOPE, "Scope", dimension, UNIT, USD, EUR, CalendarMonth.of(2023, 12),
                        map(PARTNER, IList.of(UNIT)), IListSet.ofAll(List.of(UNIT))),
                new ConsolidationUnit(UNIT, "U", 3, ELEMENT, SCOPE, PARTNER),
                new ConsolidationUnitGroup(ConsolidationUnitGroupRef.of(21), "UG", SCOPE),
                new ConsolidationDimension(dimension, "D", GroupRef.of(22), ISet.of(SCOPE), IListSet.ofAll(List.of(ELEMENT))),
                new ConsolidationDimensionElement(ELEMENT, "E", dimension, PARTNER),
                new ConsolidationDimensionElement(ELEMENT, "E", dimension, null),
                new ConsolidationScopeRetrievalOptions.ConsolidationScopeRetrievalOptionsBuilder().build(),
                new Group(GroupRef.of(22), "Group", IList.of(dimension), IList.of(SCOPE)),
                new GroupHistoryRetrievalOptions.GroupHistoryRetrievalOptionsBuilder().dataLevelRef(ActualDataLevelRef.of(1))
                        .groupRef(GroupRef.of(22)).filterMode(GroupHistoryRetrievalOptions.FilterMode.EXCLUDE)
                        .consolidationUnitRef(UNIT).build());
    }

    @Test
    void organizationGroupsAndReferences() throws IOException {
        IListSet<PartnerRef> partners = IListSet.ofAll(List.of(PARTNER));
        // The group's children are subtotal 2 and residual value 3, and both are beamed below too.
        OrganizationGroup group = OrganizationGroup.Builder.of().name("G").ref(OrganizationGroupRef.of(1))
                .defaultReportingCurrencyRef(EUR).partnerRefs(partners)
                .directChildren(IList.ofAll(List.of(OrganizationSubTotalRef.of(2), ResidualValueRef.of(3)))).build();
        roundTrips(group, OrganizationGroupRef.of(1), OrganizationSubTotalRef.of(2),
                OrganizationSubTotal.Builder.of().name("S").ref(OrganizationSubTotalRef.of(2)).calcToPrevSubtotal(true).build(),
                ResidualValue.Builder.of().name("R").ref(ResidualValueRef.of(3)).build(),
                RestrictedOrganizationGroup.Builder.of().name("RG").ref(RestrictedOrganizationGroupRef.of(4))
                        .directChildren(IList.of(OrganizationGroupRef.of(1))).build(),
                ConsolidationUnitCancellationReference.Builder.of().name("C").ref(ConsolidationUnitCancellationReferenceRef.of(5)).build(),
                ConsolidationUnitCancellationReferenceRef.of(5),
                CostCenterReference.Builder.of().name("CC").ref(CostCenterReferenceRef.of(6)).sourceRef(CostCenterRef.of(7))
                        .partnerRefs(partners).quota(40.5).build(),
                CostCenterGroupReference.Builder.of().name("CG").ref(CostCenterGroupReferenceRef.of(8))
                        .sourceRef(CostCenterGroupRef.of(9)).partnerRefs(partners)
                        .directChildren(IList.of(CostCenterReferenceRef.of(6))).build(),
                ReportingEntityReference.Builder.of().name("RR").ref(ReportingEntityReferenceRef.of(10)).sourceRef(ENTITY)
                        .partnerRefs(partners).directChildren(IList.of(CostCenterGroupReferenceRef.of(8))).build(),
                ConsolidationReportingEntityReference.Builder.of().name("CR").ref(ConsolidationReportingEntityReferenceRef.of(11))
                        .sourceRef(ConsolidationReportingEntityRef.of(12)).partnerRefs(partners).quota(60).build(),
                CostCenterGroupReferenceRef.of(8), ConsolidationReportingEntityReferenceRef.of(11),
                ConsolidationUnitReference.Builder.of().name("U").ref(ConsolidationUnitReferenceRef.of(13)).sourceRef(UNIT).quota(75).build(),
                ConsolidationUnitGroupReference.Builder.of().name("UG").ref(ConsolidationUnitGroupReferenceRef.of(14))
                        .sourceRef(ConsolidationUnitGroupRef.of(15)).directChildren(IList.of(ConsolidationUnitReferenceRef.of(13))).build(),
                ConsolidationScopeReference.Builder.of().name("S").ref(ConsolidationScopeReferenceRef.of(16)).sourceRef(SCOPE).build());
    }

    @Test
    void reportingEntityKeepsItsCostCenterStructure() throws IOException {
        // The structure mixes a cost center and a cost center group. Its order and members must
        // survive the round trip.
        IListSet<AccountingUnitRef> structure = IListSet.ofAll(List.of(CostCenterRef.of(7), CostCenterGroupRef.of(8)));
        IListSet<PartnerItemRef> partners = IListSet.ofAll(List.of(PARTNER));
        ReportingEntity entity = roundTrip(ReportingEntity.Builder.of().ref(ENTITY).name("RE").defaultTransactionCurrencyRef(USD)
                .defaultReportingCurrencyRef(EUR).startOfFiscalYear(CalendarMonth.of(2020, 4))
                .defaultCostCenterRef(IOptional.of(CostCenterRef.of(7))).costCenterRefs(structure).partnerSet(partners).build());
        assertEquals(structure, entity.costCenterStructure);
        assertEquals(partners, entity.partnerSet);
        assertEquals(IOptional.of(CostCenterRef.of(7)), entity.defaultCostCenterRef);
        ConsolidationReportingEntity consolidation = roundTrip(ConsolidationReportingEntity.Builder.of()
                .ref(ConsolidationReportingEntityRef.of(13)).name("CRE").defaultTransactionCurrencyRef(USD)
                .defaultReportingCurrencyRef(EUR).startOfFiscalYear(CalendarMonth.of(2020, 1))
                .defaultCostCenterRef(IOptional.of(CostCenterRef.of(7))).costCenterRefs(structure).partnerSet(partners).build());
        assertEquals(structure, consolidation.costCenterStructure);
        roundTrips(new CostCenter(CostCenterRef.of(7), "CC", 2, ENTITY, partners),
                CostCenterGroup.Builder.of().ref(CostCenterGroupRef.of(8)).name("CG").reportingEntityRef(ENTITY)
                        .partnerSet(partners).addCostCenterStructure(IListSet.ofAll(List.of(CostCenterRef.of(7)))).build());
    }

    /** bytes with the first occurrence of the 8 bytes of from replaced by to (or cut when to is null). */
    static byte[] patch(byte[] bytes, byte[] from, byte[] to) {
        // Scans for the first match. ByteBuffer.equals compares the remaining bytes of the two
        // windows.
        for (int i = 0; i + from.length <= bytes.length; i++) {
            if (ByteBuffer.wrap(bytes, i, from.length).equals(ByteBuffer.wrap(from))) {
                // The output shrinks by the length of from and grows by the length of to. When to
                // is null, the match is simply cut.
                ByteBuffer out = ByteBuffer.allocate(bytes.length - from.length + (to == null ? 0 : to.length));
                out.put(bytes, 0, i);
                if (to != null) {
                    out.put(to);
                }
                // Copies the bytes that follow the match.
                return out.put(bytes, i + from.length, bytes.length - i - from.length).array();
            }
        }
        // Failing when nothing matches stops a test from passing with unpatched bytes.
        throw new AssertionError("not found");
    }

    static byte[] longBytes(long value) {
        // ByteBuffer writes big-endian by default. patch only finds the value if the beamed bytes
        // use the same order.
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    @Test
    void invalidQuotasAreRefusedWhenBuiltAndWhenRead() {
        // A single quota of 150000 is refused when built.
        assertThrows(IllegalArgumentException.class,
                () -> AccountingInfo.of(AccountingMethod.FULL, map(UNIT, Percentage5.of(150000L))));
        IMapBuilder<ConsolidationDimensionElementRef, Percentage5> quotas = IMapBuilder.of();
        quotas.inject(ELEMENT, Percentage5.of(60000L));
        // 60000 plus 50000 gives a total of 110000, which DirectQuotaInfo.of refuses.
        quotas.inject(ConsolidationDimensionElementRef.of(20), Percentage5.of(50000L));
        assertThrows(IllegalArgumentException.class, () -> DirectQuotaInfo.of(quotas.build()));

        byte[] info = beam(AccountingInfo.of(AccountingMethod.FULL, map(UNIT, Percentage5.of(50000L))));
        // Patching the beamed 50000 to 150000 is refused when read, so reading applies the same
        // check as building.
        assertThrows(IOException.class,
                () -> Scotty.materialize(patch(info, longBytes(50000L), longBytes(150000L)), Object.class));
        // Injecting element 20 again replaces its value, giving 60000 plus 40000 = 100000, which
        // builds. Patching 40000 back to 50000 pushes the total to 110000, and the read error must
        // mention "total".
        quotas.inject(ConsolidationDimensionElementRef.of(20), Percentage5.of(40000L));
        byte[] direct = beam(DirectQuotaInfo.of(quotas.build()));
        Exception e = assertThrows(IOException.class,
                () -> Scotty.materialize(patch(direct, longBytes(40000L), longBytes(50000L)), Object.class));
        assertTrue(e.getMessage().contains("total"), e.getMessage());
        // as an accounting info change's info, too
        byte[] change = beam(AccountingInfoChange.of(JAN, Moment.START_OF_PERIOD,
                AccountingInfo.of(AccountingMethod.FULL, map(UNIT, Percentage5.of(50000L)))));
        // A quota of -1 nested in a change's info is refused when read, too.
        assertThrows(IOException.class,
                () -> Scotty.materialize(patch(change, longBytes(50000L), longBytes(-1L)), Object.class));
    }

    @Test
    void unknownBeamIdAndWrongKindAreRefused() {
        // Eight bytes made from this long are not a registered beamed value, and reading them is
        // refused.
        assertThrows(IOException.class, () -> Scotty.materialize(longBytes(779L << 32 | 99999), Object.class));
        // An account ref read as ItemRef is refused, not converted.
        assertThrows(IOException.class, () -> Scotty.materialize(beam(CASH), ItemRef.class));
    }

    /** bytes of a reference beamed before its quota field (since version 1) was added. */
    static Object withoutQuota(Object reference) throws IOException {
        byte[] bytes = beam(reference);
        // The int at byte offset 8 must be 1. Setting it to 0 after cutting the quota makes the
        // bytes look like data written before the quota field existed.
        assertEquals(1, ByteBuffer.wrap(bytes).getInt(8));
        // Cuts the 8 bytes of the double 75, so callers must build their reference with quota 75
        // for the cut to find it.
        byte[] old = patch(bytes, ByteBuffer.allocate(8).putDouble(75).array(), null);
        ByteBuffer.wrap(old).putInt(8, 0);
        return Scotty.materialize(old, Object.class);
    }

    @Test
    void quotaMissingFromOlderDataReadsTheFullShare() throws IOException {
        // Both reference kinds read a missing quota as 100.
        assertEquals(100, ((ConsolidationUnitReference) withoutQuota(ConsolidationUnitReference.Builder.of().name("U")
                .ref(ConsolidationUnitReferenceRef.of(1)).sourceRef(UNIT).quota(75).build())).getQuota());
        assertEquals(100, ((CostCenterReference) withoutQuota(CostCenterReference.Builder.of().name("CC")
                .ref(CostCenterReferenceRef.of(6)).sourceRef(CostCenterRef.of(7)).partnerRefs(IListSet.of()).quota(75).build()))
                .getQuota());
    }
}
