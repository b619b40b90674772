/*
 * Stores a rectangular grid of BigDecimal values and supports element-wise subtraction and
 * inversion with a MathContext chosen by the caller. No public method changes a matrix after it is
 * built: subtract and invert return new matrices. Every factory goes through the private
 * constructor, which copies the given rows into fresh arrays and rejects ragged or null-containing
 * input. Inversion runs gaussianElimination on a copy to get the triangular factors and a row
 * order, applies the lower factor to the identity, and then solves the upper factor one column at
 * a time.
 */
package com.calnolio.fi_api._internal;

import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class BigDecimalMatrix
{
    /**
     * Holds at least one row, all rows of equal width and no null entries; only the constructor
     * fills it, and afterwards only setValue on a fresh result copy writes to it.
     */
    private final BigDecimal[][] values;

    @NotNull
    public static BigDecimalMatrix createMatrix(final @NotNull BigDecimal @NotNull [] @NotNull [] values)
    {
        return new BigDecimalMatrix(values);
    }

    @NotNull
    public static BigDecimalMatrix createCopyOf(final @NotNull BigDecimalMatrix originalMatrix)
    {
        // Only the outer array is copied here, but the constructor then copies every element into
        // new rows, so the copy shares no row arrays with the original.
        return new BigDecimalMatrix(Arrays.copyOf(originalMatrix.values, originalMatrix.values.length));
    }

    @NotNull
    public static BigDecimalMatrix createIdentityMatrix(final int sideLength)
    {
        // A zero or negative side length is rejected because the constructor needs a first row
        // from which to read the width.
        if (sideLength <= 0)
        {
            throw new IllegalArgumentException("Cannot create identity matrix with sideLength=" + sideLength);
        }

        final BigDecimal[][] iMatrixValues = new BigDecimal[sideLength][sideLength];
        for (int y = 0; y < sideLength; y++)
        {
            for (int x = 0; x < sideLength; x++)
            {
                if (x == y)
                {
                    iMatrixValues[y][x] = BigDecimal.ONE;
                }
                else
                {
                    iMatrixValues[y][x] = BigDecimal.ZERO;
                }
            }
        }

        return BigDecimalMatrix.createMatrix(iMatrixValues);
    }

    private BigDecimalMatrix(final @NotNull BigDecimal @NotNull [] @NotNull [] originalValues)
    {
        // The width comes from row 0, so an empty outer array throws
        // ArrayIndexOutOfBoundsException here, and every later row must match this width.
        final int matrixWidth = originalValues[0].length;
        values = new BigDecimal[originalValues.length][matrixWidth];
        for (int rowIndex = 0; rowIndex < originalValues.length; rowIndex++)
        {
            if (rowIndex >= 1 && matrixWidth != originalValues[rowIndex].length)
            {
                throw new IllegalArgumentException(String.format(
                        "Invalid matrix values: first row has length=%d, but rowIndex=%d has length=%d",
                        matrixWidth, rowIndex, originalValues[rowIndex].length
                ));
            }

            final BigDecimal[] row = originalValues[rowIndex];
            for (int colIndex =0; colIndex < row.length; colIndex++)
            {
                final BigDecimal stdValue = row[colIndex];
                if (stdValue == null)
                {
                    throw new IllegalArgumentException(this.getClass().getSimpleName() + ": matrix must must not contain null-values.");
                }
                values[rowIndex][colIndex] = stdValue;
            }
        }
    }

    @NotNull
    public BigDecimalMatrix subtract(final @NotNull BigDecimalMatrix subtrahendMatrix)
    {
        if (this.getHeight() != subtrahendMatrix.getHeight() || this.getWidth() != subtrahendMatrix.getWidth())
        {
            throw new IllegalArgumentException("You can not subtract two matrices with different width and/or height.");
        }

        // The result starts as an independent copy, so writing into it with setValue leaves this
        // matrix unchanged.
        final BigDecimalMatrix result = BigDecimalMatrix.createCopyOf(this);

        for (int y = 0; y < result.getHeight(); y++)
        {
            for (int x = 0; x < result.getWidth(); x++)
            {
                result.setValue(
                        y,
                        x,
                        result.getValue(y, x).subtract(subtrahendMatrix.getValue(y, x))
                );
            }
        }

        return result;
    }

    @NotNull
    public BigDecimalMatrix invert(final @NotNull MathContext mathContext)
    {
        if (!this.isSquare())
        {
            throw new IllegalStateException(String.format(
                    "Inverting a matrix works only if the matrix is square. This matrix is width=%d, height=%d",
                    this.getWidth(), this.getHeight()
            ));
        }

        // deep copy, the elimination below works in place
        final BigDecimal[][] a = BigDecimalMatrix.createCopyOf(this).values;
        final int arraySideLength = a.length;
        final BigDecimal[][] ix = BigDecimalMatrix.createIdentityMatrix(a.length).values;
        final BigDecimal[][] x = new BigDecimal[arraySideLength][arraySideLength];
        int[] order = new int[arraySideLength];
        // After elimination, a holds the upper factor on and above the diagonal and the row
        // multipliers below it, all addressed through order. The following loop applies those
        // multipliers to the rows of the identity in pivot order, which is forward substitution
        // with the lower factor.
        gaussianElimination(a, order, mathContext);
        for (int k = 0; k < arraySideLength - 1; k++)
        {
            for (int i = k + 1; i < arraySideLength; i++)
            {
                for (int j = 0; j < arraySideLength; j++)
                {
                    ix[order[i]][j] = ix[order[i]][j].subtract(a[order[i]][k].multiply(ix[order[k]][j]));
                }
            }
        }

        // Back substitution solves the upper factor against column i of the transformed identity,
        // from the last row upwards, so x ends up as the inverse. Example: for [[0, 1], [2, 0]],
        // pivoting gives order [1, 0]; column 0 yields (0, 1) and column 1 yields (0.5, 0), so the
        // result is [[0, 0.5], [1, 0]].
        for (int i = 0; i < arraySideLength; i++)
        {
            // Every division here rounds to mathContext; a zero pivot makes BigDecimal.divide
            // throw ArithmeticException.
            x[arraySideLength - 1][i] = ix[order[arraySideLength - 1]][i].divide(a[order[arraySideLength - 1]][arraySideLength - 1],mathContext);
            for (int j = arraySideLength - 2; j >= 0; j--)
            {
                x[j][i] = ix[order[j]][i];
                for (int k = j + 1; k < arraySideLength; k++)
                {
                    x[j][i] = x[j][i].subtract(a[order[j]][k].multiply(x[k][i]));
                }

                x[j][i] = x[j][i].divide(a[order[j]][j],mathContext);
            }
        }

        return BigDecimalMatrix.createMatrix(x);
    }

    /**
     * Factors the square array in place using scaled partial pivoting. Each row's largest absolute
     * value is its scale, and at step k the row with the largest ratio of its entry in column k to
     * its scale becomes the pivot. Rows are swapped only in order and never in the array, so every
     * caller must index rows as a[order[i]]. A row of zeros has scale zero, so dividing by it in
     * the ratio throws ArithmeticException.
     */
    private void gaussianElimination(
            final @NotNull BigDecimal @NotNull [] @NotNull [] aOriginalMatrix,
            /*out*/final int @NotNull [] order,
            final @NotNull MathContext mathContext
    )
    {
        assert isSquare() : "Matrix must be square to use gaussian-method.";

        final int arraySize = order.length;
        final BigDecimal[] ratio = new BigDecimal[arraySize];

        // Perform initialization (set up vector order and relative measure of
        // size ratio for each row (its maximum absolute value)).

        for (int i = 0; i < arraySize; ++i)
        {
            order[i] = i;
        }

        for (int i = 0; i < arraySize; ++i)
        {
            BigDecimal max = BigDecimal.ZERO;

            for (int j = 0; j < arraySize; ++j)
            {
                max = aOriginalMatrix[i][j].abs().max(max);
            }
            ratio[i] = max;
        }

        BigDecimal test,ratio_max;

        // Now, actually perform Gaussian elimination to yield
        // upper-triangular U and L in the square part of org. aOriginalMatrix.
        // keep in mind, that rows are swapped via order, not in aOriginalMatrix

        for (int k = 0; k < arraySize - 1; k++)
        {
            int jj = k;
            ratio_max = BigDecimal.ZERO;

            // Find the best row to swap with.
            for (int j = k; j < arraySize; j++)
            {
                test = aOriginalMatrix[order[j]][k].abs().divide(ratio[order[j]],mathContext);

                // The strict comparison keeps the earliest row on ties; if every candidate ratio
                // is zero, jj stays k and the pivot division below throws.
                if (test.compareTo(ratio_max) > 0)
                {
                    ratio_max = test;
                    jj = j;
                }
            }

            // Perform the row Swap for calculation to avoid dividing by zero.
            int dummy = order[k];
            order[k] = order[jj];
            order[jj] = dummy;
            BigDecimal fix;

            // Finally, do the actual elimination.
            for (int i = k + 1; i < arraySize; i++)
            {
                // fix is the multiplier that zeroes column k of this row; it is stored in that
                // very cell, where invert later reads it as part of the lower factor.
                fix = aOriginalMatrix[order[i]][k].divide(aOriginalMatrix[order[k]][k],mathContext);
                aOriginalMatrix[order[i]][k] = fix;

                for (int j = k + 1; j < arraySize; j++)
                {
                    aOriginalMatrix[order[i]][j] = aOriginalMatrix[order[i]][j].subtract(fix.multiply(aOriginalMatrix[order[k]][j]));
                }
            }
        }
    }

    @NotNull
    public BigDecimal getValue(final int rowIndex, final int colIndex)
    {
        checkBounds(rowIndex,colIndex);
        return values[rowIndex][colIndex];
    }

    private void setValue(final int rowIndex, final int colIndex, final @NotNull BigDecimal newValue)
    {
        checkBounds(rowIndex,colIndex);
        values[rowIndex][colIndex] = newValue;
    }

    public int getWidth()
    {
        // Reads row 0, which the constructor guarantees exists.
        return values[0].length;
    }

    public int getHeight()
    {
        return values.length;
    }

    public boolean isSquare()
    {
        return this.getHeight() == this.getWidth();
    }

    /**
     * Only indices past the last row or column are rejected here; a negative index instead fails
     * at the array access that follows.
     */
    private void checkBounds(final int rowIndex, final int colIndex)
    {
        if (rowIndex > this.getHeight() - 1 || colIndex > this.getWidth() - 1)
        {
            throw new IllegalArgumentException(String.format(
                    "row=%d, col=%d is no valid input for matrix of height=%d, width=%d",
                    rowIndex, colIndex, this.getHeight(), this.getWidth()
            ));
        }
    }
}
