/*
 * Computes the effective quota of a base unit in every other unit, both direct and through chains
 * of holdings, using BigDecimal arithmetic. calculateEffectiveQuotas first numbers all units
 * through assignIndices, then buildQuotaMatrix fills A with direct quotas, holder as row and held
 * unit as column. The result is row 0 of (I − A)⁻¹ − I, which equals A + A² + A³ + … over all
 * holding paths when that series converges. The index map is a field shared by these steps, so
 * assignIndices must run before buildQuotaMatrix.
 */
package com.calnolio.fi_api.quota;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api._internal.BigDecimalMatrix;
import com.calnolio.fi_api.group.ConsolidationDimensionElementRef;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import org.jetbrains.annotations.NotNull;

/**
 * Calculates effective quotas for a given group structure.
 * <p>
 * <strong>Warning:</strong> only incomplete, not for usage!
 */
@Deprecated
@EnhancedBySuperJava
public final class EffectiveQuotaCalculator {

    private final ConsolidationDimensionElementRef baseUnit;
    private final WList<DirectInvestment> investments;
    private final WMap<ConsolidationDimensionElementRef, Integer> indexByRef;

    public EffectiveQuotaCalculator(
            @NotNull ConsolidationDimensionElementRef baseUnit,
            @NotNull ObjectIterable<DirectInvestment> investments) {
        this.baseUnit = baseUnit;
        this.investments = WList.ofAll(investments);
        this.indexByRef = WMap.of();
    }

    public RMap<ConsolidationDimensionElementRef, BigDecimal> calculateEffectiveQuotas() {
        // DECIMAL128 gives 34 significant digits for the inversion.
        return this.calculateEffectiveQuotas(MathContext.DECIMAL128);
    }

    @NotNull
    public RMap<ConsolidationDimensionElementRef, BigDecimal> calculateEffectiveQuotas(@NotNull MathContext mathContext) {
        this.assignIndices();
        BigDecimalMatrix A = this.buildQuotaMatrix();
        BigDecimalMatrix I = BigDecimalMatrix.createIdentityMatrix(A.getWidth());
        BigDecimalMatrix result;
        try {
            // Example: base B holds 0.6 of X and X holds 0.5 of Y, so A[B][X] = 0.6 and A[X][Y] =
            // 0.5. B's result row then gives X 0.6 and Y 0.6 × 0.5 = 0.3. Any ArithmeticException
            // raised here is reported as an invalid configuration.
            result = (I.subtract(A)).invert(mathContext).subtract(I);
        } catch (ArithmeticException e) {
            throw new IllegalArgumentException(
                    "Illegal configuration: It is not possible to calculate effective quotas for the given configuration.",
                    e);
        }

        WMap<ConsolidationDimensionElementRef, BigDecimal> map = WMap.of();
        //the first row should be the whole set effective from the base unit
        for (var ref : this.indexByRef.keys()) {
            // Row 0 belongs to the base unit because assignIndices always gives it index 0; its
            // own entry is left out of the result.
            if (ref.equals(this.baseUnit)) {
                continue;
            }
            map.inject(ref, result.getValue(0, this.indexByRef.get(ref)));
        }
        return map;
    }

    @SuppressWarnings("Duplicates")
    @NotNull
    private BigDecimalMatrix buildQuotaMatrix() {
        BigDecimal[][] matrix = new BigDecimal[this.indexByRef.size()][this.indexByRef.size()];
        for (DirectInvestment di : this.investments) {
            if (di.directQuotaInfo.totalDirectQuota().doubleValue() > 1.0) {
                throw new IllegalArgumentException("total quotas for investment bigger than 1!");
            }
            Integer investmentIndex = this.indexByRef.get(di.consolidationUnit);
            for (ConsolidationDimensionElementRef element : di.directQuotaInfo.shareholders()) {
                Integer elementIndex = this.indexByRef.get(element);
                // A filled cell means that two DirectInvestment entries name the same holder for
                // the same unit.
                if (matrix[elementIndex][investmentIndex] != null) {
                    throw new IllegalArgumentException("duplicate investment information!");
                }
                // This double is turned into a BigDecimal through its decimal string and rounded
                // HALF_UP to five places, so 0.333333 becomes 0.33333.
                double directQuota = di.directQuotaInfo.directQuotaOfShareholder(element);
                if (directQuota < 0 || directQuota > 1) {
                    throw new IllegalArgumentException("quota not within [0,1]!");
                }
                //we use 5 decimals as BigDecimal
                matrix[elementIndex][investmentIndex] = BigDecimal.valueOf(directQuota).setScale(5, RoundingMode.HALF_UP);
            }
        }
        // Cells never set are still null in a new BigDecimal array; they become zero so that the
        // matrix holds only numbers.
        for (BigDecimal[] bigDecimals : matrix) {
            for (int j = 0; j < bigDecimals.length; j++) {
                if (bigDecimals[j] == null) {
                    bigDecimals[j] = BigDecimal.ZERO;
                }
            }
        }
        return BigDecimalMatrix.createMatrix(matrix);
    }

    private void assignIndices() {
        //first assign the base index, always 0
        int currentIndex = 0;
        this.indexByRef.inject(this.baseUnit, currentIndex++);
        for (DirectInvestment di : this.investments) {
            ConsolidationDimensionElementRef ref = di.consolidationUnit;
            // Each unit and shareholder gets the next free index when it first appears, so indices
            // run from 0 to n−1 without gaps and n sizes the matrix.
            if (!this.indexByRef.containsKey(ref)) {
                this.indexByRef.inject(ref, currentIndex++);
            }
            //now all shareholders
            for (ConsolidationDimensionElementRef shareHolder : di.directQuotaInfo.shareholders()) {
                if (!this.indexByRef.containsKey(shareHolder)) {
                    this.indexByRef.inject(shareHolder, currentIndex++);
                }
            }
        }
    }
}
