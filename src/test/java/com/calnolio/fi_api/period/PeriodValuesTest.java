/*
 * Checks PeriodValues, which keeps a start balance for one month and a signed value for each later
 * month. Start and end balances are derived by summing forward from that start. Reads given true
 * as a second argument are range-checked. setEndBalance is turned into the month's value that
 * makes the balance come out.
 */
package com.calnolio.fi_api.period;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnolio.base.time.MonthOfYear;

import org.junit.jupiter.api.Test;

/** Monthly values and their balances. */
class PeriodValuesTest {

  static MonthOfYear month(int m) {
    return MonthOfYear.of(2020, m);
  }

  /** start balance 1000 in January; February +200 +30, April -50. */
  static PeriodValues values() {
    PeriodValues values = new PeriodValues();
    values.setStartBalance(month(1), 1000);
    values.add(month(2), 200);
    values.add(month(4), -50);
    values.add(month(2), 30);
    return values;
  }

  @Test
  void valuesAndBalances() {
    PeriodValues values = values();
    // The two February amounts add up, 200 + 30 = 230, and a month with nothing added reads as 0.
    assertEquals(230, values.value(month(2)));
    assertEquals(0, values.value(month(3)));
    assertEquals(1000, values.startBalance(month(1)));
    assertEquals(1000, values.endBalance(month(1)));
    assertEquals(1000, values.startBalance(month(2)));
    // March opens at 1000 + 230 = 1230, and April's -50 brings the end of April to 1180.
    assertEquals(1230, values.startBalance(month(3)));
    assertEquals(1180, values.endBalance(month(4)));
    assertEquals(1180, values.endBalanceOfLastPeriod());
    // The list runs from the first to the last month holding values, February to April, with March
    // as 0; January holds only the start balance.
    assertEquals("startBalance: 1000; [230, 0, -50] (start period: " + month(2) + ", end period: " + month(4) + ")",
        values.toString());

    values.setEndBalance(month(3), 1300);
    // Setting March's end to 1300 stores the difference 1300 - 1230 = 70 as March's value, so the
    // last end balance becomes 1300 - 50 = 1250.
    assertEquals(70, values.value(month(3)));
    assertEquals(1250, values.endBalanceOfLastPeriod());
    // figures that cancel out are dropped
    values.add(month(3), -70);
    assertEquals(0, values.value(month(3)));
    assertEquals("startBalance: 1000; [230, 0, -50] (start period: " + month(2) + ", end period: " + month(4) + ")",
        values.toString());
  }

  @Test
  void anyValueAndTransactionFigures() {
    PeriodValues values = new PeriodValues();
    assertFalse(values.hasAnyValue());
    assertEquals(0, values.endBalanceOfLastPeriod());
    assertEquals("startBalance: 0; []", values.toString());
    values.add(month(2), 10);
    values.add(month(2), -10);
    assertFalse(values.hasTransactionFigures());
    assertFalse(values.hasAnyValue());
    // A start balance counts as a value but not as a transaction figure.
    values.setStartBalance(month(1), 5);
    assertTrue(values.hasAnyValue());
    assertFalse(values.hasTransactionFigures());
    values.add(month(3), 1);
    assertTrue(values.hasTransactionFigures());
  }

  @Test
  void rangeChecks() {
    PeriodValues values = values();
    values.add(month(6), 0);
    // Adding 0 in June still widens the checked range to June, while July stays outside it.
    assertEquals(0, values.value(month(6), true));
    assertEquals(1180, values.endBalance(month(6), true));
    assertThrows(IndexOutOfBoundsException.class, () -> values.value(month(7), true));
    assertThrows(IndexOutOfBoundsException.class, () -> values.endBalance(MonthOfYear.of(2019, 12), true));
    // Setting a start balance in February, which already holds values, is refused.
    assertThrows(IllegalArgumentException.class, () -> values.setStartBalance(month(2), 0));
    values.setStartBalance(MonthOfYear.of(2019, 12), 400);
    assertEquals(400, values.startBalance(MonthOfYear.of(2019, 12), true));
    // The December balance replaces January's 1000 rather than adding to it, so February ends at
    // 400 + 0 + 230 = 630.
    assertEquals(630, values.endBalance(month(2), true));
  }
}
