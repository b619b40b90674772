/*
 * Describes, for the beam serialization framework, how the query and result types of this package
 * are written and read. getManagedBeamIds reports which beam ids this agent answers for. load
 * splits one such id into a type id and an instance id and returns a BeamableDef from
 * ScottysAgent.register, giving the class name, superclass, fields with their generic types, and
 * reader and writer hooks. Some types are registered with only a name, or with fields but no
 * reader or writer, so other definitions can still name them as superclass or field type.
 * Unmatched ids give null.
 */
package com.calnolio.fi_api.values.query;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Type;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementRef;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.datalevel.DataLevelRef;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.partner.PartnerRef;
import com.calnolio.fi_api.period.PeriodValues;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

/**
 * Keeps no state of its own; every call to load goes through ScottysAgent.register again.
 */
@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

	@Override
	public long[] getManagedBeamIds() {
		// A new array is built on each call, so a caller that changes the returned array does not
		// affect later calls.
		return new long[] {
				3345779527521L,
				3345779527522L,
				3345779527523L,
				3345779527524L,
				3345779527525L,
				3345779527526L,
		       	3345779527527L,
		       	3345779527528L,
		       	3345779527538L,
		       	3345779527539L,
		       	3345779529720L,
		       	3345779529778L,
		       	3345779529779L,
		       	3345779529796L};
	}

	@Override
	public BeamableDef<?> load(long beamId) {
		// Split BeamInfo id into type id and instance id.
		int[] splittedBeamId = ScottysAgent.splitBeamId(beamId);
		// Element 0 of the split result is used as the type id and element 1 as the instance id.
		int typeId = splittedBeamId[0];
		int instanceId = splittedBeamId[1];
		
		// Only type id 779 is handled here; any other type id skips the switch and reaches the
		// null return.
		if (typeId == 779) {
			// The switch has no default, so an instance id not listed falls out of the switch to
			// the same null return.
			switch(instanceId) {
			// The only link given here is to Ref as superclass, through Ref's beam id; no fields,
			// reader or writer are declared for it.
			case 6136:
				return ScottysAgent.register(FinancialValueHolderRef.BEAM_INFO, "FinancialValueHolderRef")
					.superClass(Ref.BEAM_INFO.beamId());
			case 3937:
				return ScottysAgent.register(TransactionCurrencySplitup.BEAM_INFO, "TransactionCurrencySplitup");
			case 3938:
				return ScottysAgent.register(CategorySplitup.BEAM_INFO, "CategorySplitup");
			case 3939:
				return ScottysAgent.register(FinancialValueHolderSplitup.BEAM_INFO, "FinancialValueHolderSplitup");
			case 3940:
				return ScottysAgent.register(PartnerSplitup.BEAM_INFO, "PartnerSplitup");
			case 3941:
				return ScottysAgent.register(TransactionTypeSplitup.BEAM_INFO, "TransactionTypeSplitup");
			case 3954:
				// valueResponses is declared as an IList of ValueResponse, described through
				// Types.generified. The reader is the class constructor and the writer delegates
				// to the static $write method, so the field list should stay in step with those.
				return ScottysAgent.register(QueryResult.SubQueryResult.BEAM_INFO, "QueryResult$SubQueryResult")
					.superClass(BeamableObject.BEAM_INFO.beamId())
					.field(0, "valueResponses", Types.generified(IList.BEAM_INFO.type, new Type[] {ValueResponse.BEAM_INFO.type}))
					.read(QueryResult.SubQueryResult::new)
					.write((beamable, stream) -> QueryResult.SubQueryResult.$write(beamable, stream));
			case 6195:
				// Like SubQuery below, this names AbstractSubQuery as superclass by its beam id
				// and adds its own list, here of LedgerRef.
				return ScottysAgent.register(Query.LedgerSubQuery.BEAM_INFO, "Query$LedgerSubQuery")
					.superClass(Query.AbstractSubQuery.BEAM_INFO.beamId())
					.field(0, "ledgerRefs", Types.generified(IList.BEAM_INFO.type, new Type[] {LedgerRef.BEAM_INFO.type}))
					.read(Query.LedgerSubQuery::new)
					.write((beamable, stream) -> Query.LedgerSubQuery.$write(beamable, stream));
			case 3955:
				// historicalRates is a nested generic: a WMap from MonthOfYear to a WMap from
				// ReportingCurrencyRef to double, so each month holds one rate per reporting
				// currency.
				return ScottysAgent.register(ValueResponse.BEAM_INFO, "ValueResponse")
					.superClass(BeamableObject.BEAM_INFO.beamId())
					.field(0, "categoryRef", CategoryRef.BEAM_INFO.type)
					.field(0, "financialValueHolderRef", FinancialValueHolderRef.BEAM_INFO.type)
					.field(0, "partnerRef", PartnerRef.BEAM_INFO.type)
					.field(0, "transactionTypeRef", TransactionTypeRef.BEAM_INFO.type)
					.field(0, "transactionCurrencyRef", TransactionCurrencyRef.BEAM_INFO.type)
					.field(0, "reportingCurrencyRef", ReportingCurrencyRef.BEAM_INFO.type)
					.field(0, "dataLevelRef", DataLevelRef.BEAM_INFO.type)
					.field(0, "adjustmentLevelElementRef", AdjustmentLevelElementRef.BEAM_INFO.type)
					.field(0, "values", PeriodValues.BEAM_INFO.type)
					.field(0, "historicalRates", Types.generified(WMap.BEAM_INFO.type, new Type[] {
																MonthOfYear.BEAM_INFO.type,
																Types.generified(WMap.BEAM_INFO.type, new Type[] {ReportingCurrencyRef.BEAM_INFO.type, Types.DOUBLE})}))
					.read(ValueResponse::new)
					.write((beamable, stream) -> ValueResponse.$write(beamable, stream));
			case 6194:
				// Unlike its two subclasses, this gets fields but no read or write hook, and its
				// superclass is FacelessBeamableValue rather than BeamableObject.
				return ScottysAgent.register(Query.AbstractSubQuery.BEAM_INFO, "Query$AbstractSubQuery")
					.superClass(FacelessBeamableValue.BEAM_INFO.beamId())
					.field(0, "key", Types.STRING)
					.field(0, "transactionTypeRef", TransactionTypeRef.BEAM_INFO.type)
					.field(0, "adjustmentLevelElementRef", AdjustmentLevelElementRef.BEAM_INFO.type);
			case 6212:
				return ScottysAgent.register(CurrencyFilterMode.BEAM_INFO, "CurrencyFilterMode");
			case 3944:
				// subResults maps a string key to a SubQueryResult, the type registered under
				// instance id 3954 above.
				return ScottysAgent.register(QueryResult.BEAM_INFO, "QueryResult")
					.superClass(BeamableObject.BEAM_INFO.beamId())
					.field(0, "subResults", Types.generified(WMap.BEAM_INFO.type, new Type[] {Types.STRING, QueryResult.SubQueryResult.BEAM_INFO.type}))
					.read(QueryResult::new)
					.write((beamable, stream) -> QueryResult.$write(beamable, stream));
			case 3942:
				return ScottysAgent.register(Query.SubQuery.BEAM_INFO, "Query$SubQuery")
					.superClass(Query.AbstractSubQuery.BEAM_INFO.beamId())
					.field(0, "categoryRefs", Types.generified(IList.BEAM_INFO.type, new Type[] {CategoryRef.BEAM_INFO.type}))
					.read(Query.SubQuery::new)
					.write((beamable, stream) -> Query.SubQuery.$write(beamable, stream));
			case 3943:
				// subQueries values are declared as AbstractSubQuery, whose registered subclasses
				// here are LedgerSubQuery and SubQuery.
				return ScottysAgent.register(Query.BEAM_INFO, "Query")
					.superClass(BeamableObject.BEAM_INFO.beamId())
					.field(0, "periodInterval", MonthOfYearInterval.BEAM_INFO.type)
					.field(0, "transactionCurrencyRef", TransactionCurrencyRef.BEAM_INFO.type)
					.field(0, "transactionCurrencySplitup", TransactionCurrencySplitup.BEAM_INFO.type)
					.field(0, "reportingCurrencyRef", ReportingCurrencyRef.BEAM_INFO.type)
					.field(0, "dataLevelRef", DataLevelRef.BEAM_INFO.type)
					.field(0, "categorySplitup", CategorySplitup.BEAM_INFO.type)
					.field(0, "financialValueHolderRef", FinancialValueHolderRef.BEAM_INFO.type)
					.field(0, "financialValueHolderSplitup", FinancialValueHolderSplitup.BEAM_INFO.type)
					.field(0, "partnerRef", PartnerRef.BEAM_INFO.type)
					.field(0, "partnerSplitup", PartnerSplitup.BEAM_INFO.type)
					.field(0, "transactionTypeSplitup", TransactionTypeSplitup.BEAM_INFO.type)
					.field(0, "currencyFilterMode", CurrencyFilterMode.BEAM_INFO.type)
					.field(0, "subQueries", Types.generified(WMap.BEAM_INFO.type, new Type[] {
																Types.STRING, Query.AbstractSubQuery.BEAM_INFO.type}))
					.read(Query::new)
					.write((beamable, stream) -> Query.$write(beamable, stream));
			}
		}
		// Returned for any beam id whose type id is not 779 or whose instance id has no case
		// above.
		return null;
	}

	
}
