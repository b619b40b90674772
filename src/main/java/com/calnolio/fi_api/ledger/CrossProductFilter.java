/*
 * Holds three sets of allowed values, one each for data type, debit-credit type and period type,
 * and reports whether a given combination passes all three. Instances come from the nested builder
 * or from the reader constructor during deserialization. The builder's sets start seeded with
 * every constant of each enum, and each set can be replaced. The reader constructor reads the
 * three sets in the same order in which $write writes them, and equals and hashCode use the same
 * three sets.
 */
package com.calnolio.fi_api.ledger;

import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.set.ISetBuilder;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJavaEnhancement;
import com.calnolio.fi_api.category.Category;
import com.calnolio.fi_api.period.PeriodType;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Checks if a certain set of attributes (data type, debit-credit-type and period type) is allowed. The dataTypes,
 * debitCreditTypes and periodTypes included within the respective set contain all values that are enabled in the
 * filter.
 */
@NoSuperJavaEnhancement(componentIds = "objectbase")
@EnhancedBySuperJava
public final class CrossProductFilter extends FacelessBeamableValue {

    /**
     * Allowed data types. The next two sets play the same role for their own dimension, and a
     * dimension whose set was never replaced in the builder admits every constant.
     */
    private final ISet<Category.DataType> dataTypeFilter;

    private final ISet<Category.DebitCreditType> debitCreditTypeFilter;

    private final ISet<PeriodType> periodTypeFilter;

    /**
     * Private, so outside code builds through builder(). validate runs only after all three fields
     * are assigned.
     */
    @EnhancedBySuperJava
    private CrossProductFilter(@NotNull ISet<Category.DataType> dataTypeFilter, @NotNull ISet<Category.DebitCreditType> debitCreditTypeFilter, @NotNull ISet<PeriodType> periodTypeFilter) {
        this.dataTypeFilter = dataTypeFilter;
        this.debitCreditTypeFilter = debitCreditTypeFilter;
        this.periodTypeFilter = periodTypeFilter;
        BEAM_INFO.validate(this);
    }

    /**
     * returns true if all given arguments are allowed by this filter
     * @param dataType the data type to check
     * @param debitCreditType the debit-credit-type to check
     * @param periodType the period-type to check
     */
    public boolean filter(@Nullable Category.DataType dataType, @Nullable Category.DebitCreditType debitCreditType, @Nullable PeriodType periodType) {
        // A null argument leaves its dimension unchecked, so filter(null, null, null) is always
        // true, while each non-null argument must be in its set. Example: with data types limited
        // to one constant A, filter(B, x, y) returns false here whatever x and y are.
        if (dataType != null && !dataTypeFilter.contains(dataType)) {
            return false;
        }
        if (debitCreditType != null && !debitCreditTypeFilter.contains(debitCreditType)) {
            return false;
        }
        return periodType == null || periodTypeFilter.contains(periodType);
    }

    public static CrossProductFilterBuilder builder() {
        return new CrossProductFilterBuilder();
    }

    @EnhancedBySuperJava
    public static final class CrossProductFilterBuilder {

        /**
         * Seeded via inject with all of DataType.values(), so a build without setDataTypeFilter
         * lets every data type through; the two fields below do the same for their enums.
         */
        private final ISetBuilder<Category.DataType> dataTypeFilter = ISetBuilder.<Category.DataType>of().inject(Category.DataType.values());

        private final ISetBuilder<Category.DebitCreditType> debitCreditTypeFilter = ISetBuilder.<Category.DebitCreditType>of().inject(Category.DebitCreditType.values());

        private final ISetBuilder<PeriodType> periodTypeFilter = ISetBuilder.<PeriodType>of().inject(PeriodType.values());

        private CrossProductFilterBuilder() {
        }

        public CrossProductFilterBuilder setDataTypeFilter(Category.DataType... types) {
            // clear() drops the seeded constants before the given types are passed to present, so
            // earlier contents, defaults included, do not carry over; the two setters below work
            // the same way.
            this.dataTypeFilter.clear().present(types);
            return this;
        }

        public CrossProductFilterBuilder setDebitCreditTypeFilter(Category.DebitCreditType... types) {
            this.debitCreditTypeFilter.clear().present(types);
            return this;
        }

        public CrossProductFilterBuilder setPeriodTypeFilter(PeriodType... types) {
            this.periodTypeFilter.clear().present(types);
            return this;
        }

        /**
         * Builds each set builder's current contents into the three sets of the new filter.
         */
        public CrossProductFilter build() {
            return new CrossProductFilter(dataTypeFilter.build(), debitCreditTypeFilter.build(), periodTypeFilter.build());
        }
    }

    public static final BeamInfo<CrossProductFilter> BEAM_INFO = BeamInfo.of(CrossProductFilter.class,
            779, 5847);

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected CrossProductFilter(BeamableObjectReader reader) throws IOException {
        super(reader);
        // One positioned reader serves all three reads, so the sets come back in field order: data
        // types, debit-credit types, period types. This matches the order in $write; changing one
        // order without the other would mix up the sets.
        ValueReader fieldReader = reader.position("dataTypeFilter");
        dataTypeFilter = fieldReader.readBeamable(ISet.class,
                new GenericReader[]{elementReader -> elementReader.readBeamable(Category.DataType.class)});
        debitCreditTypeFilter = fieldReader.readBeamable(ISet.class,
                new GenericReader[]{elementReader -> elementReader.readBeamable(Category.DebitCreditType.class)});
        periodTypeFilter = fieldReader.readBeamable(ISet.class,
                new GenericReader[]{elementReader -> elementReader.readBeamable(PeriodType.class)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(CrossProductFilter filter, ValueWriter writer) throws IOException {
        // Writes the three sets in declaration order, each element through writeBeamable after a
        // cast to Beamable.
        writer.writeBeamable(filter.dataTypeFilter, new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)})
                .writeBeamable(filter.debitCreditTypeFilter,
                new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)})
                .writeBeamable(filter.periodTypeFilter,
                new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)});
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class must match before the three sets are compared pairwise.
        if (o != null && getClass() == o.getClass()) {
            CrossProductFilter filter = (CrossProductFilter) o;
            return Objects.equals(dataTypeFilter, filter.dataTypeFilter)
                    && Objects.equals(debitCreditTypeFilter, filter.debitCreditTypeFilter)
                    && Objects.equals(periodTypeFilter, filter.periodTypeFilter);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Hashes the same three sets that equals compares, so equal filters get equal hash codes.
        return Objects.hash(dataTypeFilter, debitCreditTypeFilter, periodTypeFilter);
    }
}
