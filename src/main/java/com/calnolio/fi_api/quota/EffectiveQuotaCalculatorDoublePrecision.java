/*
 * Computes effective quotas with double matrices from Apache Commons Math. assignIndices numbers
 * the base unit 0 and every other unit after it, and buildQuotaMatrix places each direct quota at
 * the holder's row and the held unit's column. The result is row 0 of (I − A)⁻¹ − I, the sum of
 * all holding-path products when A + A² + … converges. Each entry is rounded to SCALE decimals and
 * returned as a Double, with the base unit excluded.
 */
package com.calnolio.fi_api.quota;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.group.ConsolidationDimensionElementRef;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import org.apache.commons.math3.exception.MathIllegalArgumentException;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.jetbrains.annotations.NotNull;

/**
 * Calculates effective quotas for a given group structure.
 */
@EnhancedBySuperJava
public final class EffectiveQuotaCalculatorDoublePrecision {

    /**
     * Decimal places kept in each returned value, which trims floating-point noise left by the
     * inversion.
     */
    private static final int SCALE = 10;
    private final ConsolidationDimensionElementRef baseUnit;
    private final WList<DirectInvestment> investments;
    private final WMap<ConsolidationDimensionElementRef, Integer> indexByRef;

    public EffectiveQuotaCalculatorDoublePrecision(
            @NotNull ConsolidationDimensionElementRef baseUnit,
            @NotNull ObjectIterable<DirectInvestment> investments) {
        this.baseUnit = baseUnit;
        this.investments = WList.ofAll(investments);
        this.indexByRef = WMap.of();
    }

    public RMap<ConsolidationDimensionElementRef, Double> calculateEffectiveQuotas() {
        // The MathContext is used only when converting results, not in the double inversion.
        return this.calculateEffectiveQuotas(MathContext.DECIMAL128);
    }

    @NotNull
    public RMap<ConsolidationDimensionElementRef, Double> calculateEffectiveQuotas(@NotNull MathContext mathContext) {
        this.assignIndices();
        RealMatrix A = MatrixUtils.createRealMatrix(this.buildQuotaMatrix());
        RealMatrix I = MatrixUtils.createRealIdentityMatrix(this.indexByRef.size());

        RealMatrix result;
        try {
            //noinspection SuspiciousNameCombination
            result = MatrixUtils.inverse(I.subtract(A)).subtract(I);
        } catch (MathIllegalArgumentException e) {
            throw new IllegalArgumentException(
                "Illegal configuration: It is not possible to calculate effective quotas for the given configuration.",
                e);
        }

        WMap<ConsolidationDimensionElementRef, Double> map = WMap.of();
        //the first row should be the whole set effective from the base unit
        for (var ref : this.indexByRef.keys()) {
            if (ref.equals(this.baseUnit)) {
                continue;
            }
            var value = result.getEntry(0, this.indexByRef.get(ref));
            // Example: a raw 0.30000000000000004 is converted at the context's precision, rounded
            // HALF_UP to ten places as 0.3000000000, and returned as 0.3.
            map.inject(ref, new BigDecimal(value, mathContext).setScale(SCALE, RoundingMode.HALF_UP).doubleValue());
        }
        return map;
    }

    @SuppressWarnings("Duplicates")
    @NotNull
    private double[][] buildQuotaMatrix() {
        double[][] matrix = new double[this.indexByRef.size()][this.indexByRef.size()];
        // remembers which positions have already been set, to detect duplicates
        Double[][] filledMatrix = new Double[this.indexByRef.size()][this.indexByRef.size()];
        for (DirectInvestment di : this.investments) {
            // Example: shareholders with 0.7 and 0.4 total 1.1 and are refused, even though each
            // quota lies within [0,1].
            if (di.directQuotaInfo.totalDirectQuota().doubleValue() > 1.0) {
                throw new IllegalArgumentException("total quotas for investment bigger than 1!");
            }
            Integer investmentIndex = this.indexByRef.get(di.consolidationUnit);
            for (ConsolidationDimensionElementRef element : di.directQuotaInfo.shareholders()) {
                Integer elementIndex = this.indexByRef.get(element);
                // A value already set here means the same holder appears for the same unit in two
                // DirectInvestment entries.
                if (filledMatrix[elementIndex][investmentIndex] != null) {
                    throw new IllegalArgumentException("duplicate investment information!");
                }
                double directQuota = di.directQuotaInfo.directQuotaOfShareholder(element);
                if (directQuota < 0 || directQuota > 1) {
                    throw new IllegalArgumentException("quota not within [0,1]!");
                }
                matrix[elementIndex][investmentIndex] = directQuota;
                filledMatrix[elementIndex][investmentIndex] = directQuota;
            }
        }
        return matrix;
    }

    private void assignIndices() {
        //first assign the base index, always 0
        int currentIndex = 0;
        // Index 0 is where calculateEffectiveQuotas reads its result row; the base unit is
        // numbered first even if it appears in no investment.
        this.indexByRef.inject(this.baseUnit, currentIndex++);
        for (DirectInvestment di : this.investments) {
            ConsolidationDimensionElementRef ref = di.consolidationUnit;
            if (!this.indexByRef.containsKey(ref)) {
                this.indexByRef.inject(ref, currentIndex++);
            }
            //now all shareholders
            for (ConsolidationDimensionElementRef shareHolder : di.directQuotaInfo.shareholders()) {
                // Each unit gets the next index when it first appears, so indices run from 0 to
                // n−1 without gaps and the map size gives the matrix dimension.
                if (!this.indexByRef.containsKey(shareHolder)) {
                    this.indexByRef.inject(shareHolder, currentIndex++);
                }
            }
        }
    }
}
