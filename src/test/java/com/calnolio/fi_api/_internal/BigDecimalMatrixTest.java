/*
 * Tests the BigDecimal matrix used by EffectiveQuotaCalculator: inversion with row pivoting and
 * singular inputs, subtracting an identity, copying, and rejecting bad arguments. Test matrices
 * are built from double arrays and compared entry by entry as doubles.
 */
package com.calnolio.fi_api._internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.math.MathContext;

import org.junit.jupiter.api.Test;

/** The matrix arithmetic under EffectiveQuotaCalculator. */
class BigDecimalMatrixTest {

  /**
   * Converts each double with BigDecimal.valueOf, so 0.6 becomes exactly 0.6 rather than its
   * binary expansion. Ragged rows are passed on for createMatrix to reject.
   */
  static BigDecimalMatrix matrix(double[][] rows) {
    BigDecimal[][] values = new BigDecimal[rows.length][];
    for (int y = 0; y < rows.length; y++) {
      values[y] = new BigDecimal[rows[y].length];
      for (int x = 0; x < rows[y].length; x++) {
        values[y][x] = BigDecimal.valueOf(rows[y][x]);
      }
    }
    return BigDecimalMatrix.createMatrix(values);
  }

  /**
   * Checks height and width from the first expected row, then each entry within 1e-12, so results
   * rounded to the chosen MathContext still match.
   */
  static void assertMatrix(double[][] expected, BigDecimalMatrix actual) {
    assertEquals(expected.length, actual.getHeight());
    assertEquals(expected[0].length, actual.getWidth());
    for (int y = 0; y < expected.length; y++) {
      for (int x = 0; x < expected[y].length; x++) {
        assertEquals(expected[y][x], actual.getValue(y, x).doubleValue(), 1e-12, "at " + y + "," + x);
      }
    }
  }

  @Test
  void invertNeedsRowPivotingAndLeavesTheOriginalAlone() {
    // The top-left entry is zero, so inversion cannot pivot on it without first swapping in a row
    // with a non-zero first column.
    double[][] rows = {{0, 1, 1}, {1, 0, 1}, {1, 1, 1}};
    BigDecimalMatrix m = matrix(rows);
    assertMatrix(new double[][]{{-1, 0, 1}, {0, -1, 1}, {1, 1, -1}}, m.invert(MathContext.DECIMAL128));
    // Inversion must return a new matrix and leave m as built.
    assertMatrix(rows, m);
    // The determinant is 2*3-1*1 = 5, so the inverse is [[3,-1],[-1,2]]/5 =
    // [[0.6,-0.2],[-0.2,0.4]].
    assertMatrix(new double[][]{{0.6, -0.2}, {-0.2, 0.4}}, matrix(new double[][]{{2, 1}, {1, 3}}).invert(MathContext.DECIMAL64));
  }

  @Test
  void singularMatrixCannotBeInverted() {
    // rows 0 and 1 agree in their first two columns; the pivot search must not go back to row 0
    assertThrows(ArithmeticException.class,
        () -> matrix(new double[][]{{1, 1, 0}, {1, 1, 1}, {0, 0, 1}}).invert(MathContext.DECIMAL128));
    // The determinant is 1*4-2*2 = 0, because the second row is twice the first.
    assertThrows(ArithmeticException.class,
        () -> matrix(new double[][]{{1, 2}, {2, 4}}).invert(MathContext.DECIMAL128));
  }

  @Test
  void subtractIdentityAndCopy() {
    BigDecimalMatrix m = matrix(new double[][]{{5, 2}, {3, 4}});
    BigDecimalMatrix i = BigDecimalMatrix.createIdentityMatrix(2);
    assertMatrix(new double[][]{{1, 0}, {0, 1}}, i);
    assertMatrix(new double[][]{{4, 2}, {3, 3}}, m.subtract(i));
    // Subtract returns a new matrix; m keeps 5 and 4 on its diagonal.
    assertMatrix(new double[][]{{5, 2}, {3, 4}}, m);
    assertMatrix(new double[][]{{5, 2}, {3, 4}}, BigDecimalMatrix.createCopyOf(m));

    // Changing the source array after createMatrix must not reach the matrix, so createMatrix
    // keeps its own copy of the values.
    BigDecimal[][] values = {{BigDecimal.ONE}};
    BigDecimalMatrix fromArray = BigDecimalMatrix.createMatrix(values);
    values[0][0] = BigDecimal.TEN;
    assertEquals(BigDecimal.ONE, fromArray.getValue(0, 0));
  }

  @Test
  void argumentChecks() {
    assertThrows(IllegalArgumentException.class, () -> BigDecimalMatrix.createIdentityMatrix(0));
    assertThrows(IllegalArgumentException.class, () -> matrix(new double[][]{{1, 2}, {3}}));
    assertThrows(IllegalArgumentException.class,
        () -> BigDecimalMatrix.createMatrix(new BigDecimal[][]{{BigDecimal.ONE, null}}));
    // A 2x3 matrix: subtracting a 2x2 identity is a size mismatch, and inverting it is refused
    // because it is not square. Row 2 and column 3 are out of range.
    BigDecimalMatrix wide = matrix(new double[][]{{1, 2, 3}, {4, 5, 6}});
    assertThrows(IllegalArgumentException.class, () -> wide.subtract(BigDecimalMatrix.createIdentityMatrix(2)));
    assertThrows(IllegalStateException.class, () -> wide.invert(MathContext.DECIMAL128));
    assertThrows(IllegalArgumentException.class, () -> wide.getValue(2, 0));
    assertThrows(IllegalArgumentException.class, () -> wide.getValue(0, 3));
  }
}
