/*
 * Represents one result row: eight references identify category, financial value holder, partner,
 * transaction type, transaction and reporting currency, data level and adjustment level element,
 * alongside the row's PeriodValues and historical rates. The first constructor takes every field.
 * The second derives a row from an existing one, taking each nullable argument if given and the
 * source's value otherwise. Its values argument is always taken, never copied from the source.
 * equals and hashCode use all ten fields, so two rows match only if every reference, the values
 * and the rates agree. For beaming, $write emits the fields in declaration order and the reader
 * constructor reads them back in that order from one positioned reader.
 */
package com.calnolio.fi_api.values.query;

import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.scotty.BeamableParticle;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJava;
import com.calnolio.base.superjava.NoSuperJavaEnhancement;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.fi_api._internal.Constants;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementRef;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.common.NameRegistry;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.datalevel.DataLevelRef;
import com.calnolio.fi_api.partner.PartnerRef;
import com.calnolio.fi_api.period.PeriodValues;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
@NoSuperJavaEnhancement(componentIds = "objectbase")
public final class ValueResponse extends BeamableObject {

    /**
     * Gives this type its beam id; every constructor ends with a validate call against it.
     */
    public static final BeamInfo<ValueResponse> BEAM_INFO = BeamInfo.of(ValueResponse.class, 779, 3955);

    @NotNull
    public final CategoryRef categoryRef;

    @NotNull
    public final FinancialValueHolderRef financialValueHolderRef;

    @NotNull
    public final PartnerRef partnerRef;

    @NotNull
    public final TransactionTypeRef transactionTypeRef;

    @NotNull
    public final TransactionCurrencyRef transactionCurrencyRef;

    @NotNull
    public final ReportingCurrencyRef reportingCurrencyRef;

    @NotNull
    public final DataLevelRef dataLevelRef;

    @NotNull
    public final AdjustmentLevelElementRef adjustmentLevelElementRef;

    @NotNull
    public final PeriodValues values;

    /**
     * Keyed first by month, then by reporting currency, for example month M mapped to {currency C:
     * 1.1}; the nested map allows several reporting currencies per month.
     */
    @NotNull
    public final WMap<MonthOfYear, WMap<@NotNull ReportingCurrencyRef, @NotNull Double>> historicalRates;

    /**
     * Creates a new {@link ValueResponse}
     * @param categoryRef the category ref
     * @param financialValueHolderRef the financial value holder ref
     * @param partnerRef the partner ref
     * @param transactionTypeRef the transaction type ref
     * @param transactionCurrencyRef the transaction currency ref
     * @param reportingCurrencyRef the reporting currency ref
     * @param dataLevelRef the data level ref
     * @param adjustmentLevelElementRef the adjustment level ref
     * @param values the values for this row
     * @param historicalRates the historical rates per month and reporting currency
     */
    @EnhancedBySuperJava
    public ValueResponse(
            @NotNull CategoryRef categoryRef,
            @NotNull FinancialValueHolderRef financialValueHolderRef,
            @NotNull PartnerRef partnerRef,
            @NotNull TransactionTypeRef transactionTypeRef,
            @NotNull TransactionCurrencyRef transactionCurrencyRef,
            @NotNull ReportingCurrencyRef reportingCurrencyRef,
            @NotNull DataLevelRef dataLevelRef,
            @NotNull AdjustmentLevelElementRef adjustmentLevelElementRef,
            @NotNull PeriodValues values,
            @NotNull WMap<MonthOfYear, WMap<@NotNull ReportingCurrencyRef, @NotNull Double>> historicalRates
    ) {
        this.categoryRef = categoryRef;
        this.financialValueHolderRef = financialValueHolderRef;
        this.partnerRef = partnerRef;
        this.transactionTypeRef = transactionTypeRef;
        this.transactionCurrencyRef = transactionCurrencyRef;
        this.reportingCurrencyRef = reportingCurrencyRef;
        this.dataLevelRef = dataLevelRef;
        this.adjustmentLevelElementRef = adjustmentLevelElementRef;
        this.values = values;
        this.historicalRates = historicalRates;
        // Checked only when the JVM runs with assertions enabled, and only for the reporting
        // currency; the row's other refs are not checked here.
        assert reportingCurrencyRef.oid > Constants.RESERVED;
        // Runs last so validation sees every field assigned.
        BEAM_INFO.validate(this);
    }

    /**
     * Builds a changed copy of src, for example passing only a new partnerRef plus new values
     * keeps src's other eight fields and swaps partner and values.
     */
    @EnhancedBySuperJava
    public ValueResponse(
            @NotNull ValueResponse src,
            @Nullable CategoryRef categoryRef,
            @Nullable FinancialValueHolderRef financialValueHolderRef,
            @Nullable PartnerRef partnerRef,
            @Nullable TransactionTypeRef transactionTypeRef,
            @Nullable TransactionCurrencyRef transactionCurrencyRef,
            @Nullable ReportingCurrencyRef reportingCurrencyRef,
            @Nullable DataLevelRef dataLevelRef,
            @Nullable AdjustmentLevelElementRef adjustmentLevelElementRef,
            @NotNull PeriodValues values,
            @Nullable WMap<MonthOfYear, WMap<@NotNull ReportingCurrencyRef, @NotNull Double>> historicalRates
    ) {
        this.categoryRef = categoryRef != null ? categoryRef : src.categoryRef;
        this.financialValueHolderRef = financialValueHolderRef != null ? financialValueHolderRef : src.financialValueHolderRef;
        this.partnerRef = partnerRef != null ? partnerRef :  src.partnerRef;
        this.transactionTypeRef = transactionTypeRef != null ? transactionTypeRef :  src.transactionTypeRef;
        this.transactionCurrencyRef = transactionCurrencyRef != null ? transactionCurrencyRef :  src.transactionCurrencyRef;
        this.reportingCurrencyRef = reportingCurrencyRef != null ? reportingCurrencyRef :  src.reportingCurrencyRef;
        this.dataLevelRef = dataLevelRef != null ? dataLevelRef :  src.dataLevelRef;
        this.adjustmentLevelElementRef = adjustmentLevelElementRef != null ? adjustmentLevelElementRef :  src.adjustmentLevelElementRef;
        // Always the argument, never src.values, so a derived row must supply its own values.
        this.values = values;
        this.historicalRates = historicalRates != null ? historicalRates : src.historicalRates;
        // The asserts run after merging, so a null argument is checked against the value taken
        // from src; reporting currency is not asserted in this constructor, and all are skipped
        // unless assertions are enabled.
        assert this.partnerRef.oid > Constants.RESERVED;
        assert this.transactionTypeRef.oid > Constants.RESERVED;
        assert this.transactionCurrencyRef.oid > Constants.RESERVED;
        BEAM_INFO.validate(this);
    }

    @Override
    public String toString() {
        // Names come from the registry supplied by NameRegistry.CURRENT, so toString needs one to
        // be available there when called.
        final NameRegistry nameRegistry = NameRegistry.CURRENT.get();
        // Output lists data level and adjustment level first, then currencies, then the others,
        // which is not the field order.
        return nameRegistry.name(dataLevelRef) + ", " +
                nameRegistry.name(adjustmentLevelElementRef) + ", " +
                nameRegistry.name(transactionCurrencyRef) + ", " +
                nameRegistry.name(reportingCurrencyRef) + ", " +
                nameRegistry.name(categoryRef) + ", " +
                nameRegistry.name(financialValueHolderRef) + ", " +
                nameRegistry.name(partnerRef) + ", " +
                nameRegistry.name(transactionTypeRef) + ", " +
                values + ", " +
                historicalRates;
    }

    @NoSuperJava
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison; with the class final this matches an instanceof test except for
        // null, handled in the same branch.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final ValueResponse that = (ValueResponse) o;
        // Calls equals on each field without null checks, relying on every field being non-null as
        // the annotations require.
        return categoryRef.equals(that.categoryRef) &&
                financialValueHolderRef.equals(that.financialValueHolderRef) &&
                partnerRef.equals(that.partnerRef) &&
                transactionTypeRef.equals(that.transactionTypeRef) &&
                transactionCurrencyRef.equals(that.transactionCurrencyRef) &&
                reportingCurrencyRef.equals(that.reportingCurrencyRef) &&
                dataLevelRef.equals(that.dataLevelRef) &&
                adjustmentLevelElementRef.equals(that.adjustmentLevelElementRef) &&
                values.equals(that.values) &&
                historicalRates.equals(that.historicalRates);
    }

    @NoSuperJava
    @Override
    public int hashCode() {
        // Hashes the same ten fields equals compares, so equal rows always produce equal hash
        // codes.
        return Objects.hash(categoryRef, financialValueHolderRef, partnerRef, transactionTypeRef, transactionCurrencyRef, reportingCurrencyRef, dataLevelRef, adjustmentLevelElementRef, values, historicalRates);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ValueResponse(BeamableObjectReader reader) throws IOException {
        super(reader);
        // One reader positioned at the first field is reused for all ten reads, so the order below
        // must match the write order in $write exactly.
        ValueReader valueReader = reader.position("categoryRef");
        categoryRef = valueReader.readBeamable(CategoryRef.class);
        financialValueHolderRef = valueReader.readBeamable(FinancialValueHolderRef.class);
        partnerRef = valueReader.readBeamable(PartnerRef.class);
        transactionTypeRef = valueReader.readBeamable(TransactionTypeRef.class);
        transactionCurrencyRef = valueReader.readBeamable(TransactionCurrencyRef.class);
        reportingCurrencyRef = valueReader.readBeamable(ReportingCurrencyRef.class);
        dataLevelRef = valueReader.readBeamable(DataLevelRef.class);
        adjustmentLevelElementRef = valueReader.readBeamable(AdjustmentLevelElementRef.class);
        values = valueReader.readBeamable(PeriodValues.class);
        // Month keys are read as beamable particles through MonthOfYear.BEAM_INFO; each value is a
        // nested map of ReportingCurrencyRef keys to double rates.
        historicalRates = valueReader.readBeamable(WMap.class,
                new GenericReader[]{r -> (MonthOfYear) r.readBeamableParticle(MonthOfYear.BEAM_INFO),
                        r -> r.readBeamable(WMap.class,
                                new GenericReader[]{inner -> inner.readBeamable(ReportingCurrencyRef.class),
                                        ValueReader::readDouble})});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ValueResponse response, ValueWriter writer) throws IOException {
        // Writes the ten fields in the order the reader constructor reads them; historicalRates
        // uses a particle writer for month keys and, per nested entry, a beamable currency key and
        // a Double rate.
        writer.writeBeamable(response.categoryRef).writeBeamable(response.financialValueHolderRef)
                .writeBeamable(response.partnerRef).writeBeamable(response.transactionTypeRef)
                .writeBeamable(response.transactionCurrencyRef).writeBeamable(response.reportingCurrencyRef)
                .writeBeamable(response.dataLevelRef).writeBeamable(response.adjustmentLevelElementRef)
                .writeBeamable(response.values)
                .writeBeamable(response.historicalRates,
                        new GenericWriter[]{(w, v) -> w.writeBeamableParticle((BeamableParticle) v),
                                (w, v) -> w.writeBeamable((WMap) v,
                                        new GenericWriter[]{(inner, currency) -> inner.writeBeamable((Beamable) currency),
                                                (inner, rate) -> inner.writeDoubleObject((Double) rate)})});
    }
}
