/*
 * Checks both effective quota calculators, one in BigDecimal and one in double, against results
 * derived by hand. Helpers build DirectInvestment objects from holder/quota pairs and run either
 * calculator for a base unit. The resulting RMap is converted to a java.util.Map of doubles, so
 * one assertion serves both calculators. The cases cover chains, cross holdings solved as a linear
 * system, a base unit that holds nothing, repeat calls, and refused configurations.
 */
package com.calnolio.fi_api.quota;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.numeric.Percentage5;
import com.calnolio.fi_api.group.ConsolidationDimensionElementRef;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Effective quotas of a group from direct investments, with both calculators. */
class EffectiveQuotaCalculatorTest {

  static final ConsolidationDimensionElementRef A = ConsolidationDimensionElementRef.of(1);
  static final ConsolidationDimensionElementRef B = ConsolidationDimensionElementRef.of(2);
  static final ConsolidationDimensionElementRef C = ConsolidationDimensionElementRef.of(3);

  /** shareholder/quota pairs: invest(B, A, 0.8) = A holds 80% of B. */
  static DirectInvestment invest(ConsolidationDimensionElementRef held, Object... holderQuota) {
    IMapBuilder<ConsolidationDimensionElementRef, Percentage5> quotas = IMapBuilder.of();
    // scale is the number of smallest Percentage5 units in a whole, so quota * scale, rounded,
    // gives the unit count passed to Percentage5.of.
    long scale = Math.round(1 / Percentage5.of(1).doubleValue());
    // Arguments alternate holder and quota, so the loop steps by two and needs an even count.
    for (int i = 0; i < holderQuota.length; i += 2) {
      quotas.inject((ConsolidationDimensionElementRef) holderQuota[i],
          Percentage5.of(Math.round((Double) holderQuota[i + 1] * scale)));
    }
    return new DirectInvestment(held, DirectQuotaInfo.of(quotas.build()));
  }

  static Map<ConsolidationDimensionElementRef, Double> precise(ConsolidationDimensionElementRef base, DirectInvestment... in) {
    RMap<ConsolidationDimensionElementRef, BigDecimal> result =
        new EffectiveQuotaCalculator(base, IList.ofAll(List.of(in))).calculateEffectiveQuotas();
    return toJava(result);
  }

  static Map<ConsolidationDimensionElementRef, Double> fast(ConsolidationDimensionElementRef base, DirectInvestment... in) {
    return toJava(new EffectiveQuotaCalculatorDoublePrecision(base, IList.ofAll(List.of(in))).calculateEffectiveQuotas());
  }

  /**
   * The calculators return maps with different number types, and converting both to double lets
   * one set of assertions compare them.
   */
  static Map<ConsolidationDimensionElementRef, Double> toJava(RMap<ConsolidationDimensionElementRef, ? extends Number> map) {
    Map<ConsolidationDimensionElementRef, Double> out = new java.util.HashMap<>();
    for (RMap.Entry<ConsolidationDimensionElementRef, ? extends Number> e : map) {
      out.put(e.key(), e.value().doubleValue());
    }
    return out;
  }

  static void assertQuotas(Map<ConsolidationDimensionElementRef, Double> actual, double b, double c) {
    // Exactly two entries, B and C, are expected, so the base unit A never appears in results
    // computed for A.
    assertEquals(2, actual.size(), actual.toString());
    assertEquals(b, actual.get(B), 1e-9);
    assertEquals(c, actual.get(C), 1e-9);
  }

  @Test
  void chainMultipliesQuotas() {
    // A holds 80% of B and B holds 50% of C, so A's effective quota of C is 0.8 * 0.5 = 0.4.
    DirectInvestment[] in = {invest(B, A, 0.8), invest(C, B, 0.5)};
    assertQuotas(precise(A, in), 0.8, 0.4);
    assertQuotas(fast(A, in), 0.8, 0.4);
    // from B's point of view A is not held at all, and C is held half
    Map<ConsolidationDimensionElementRef, Double> fromB = fast(B, in);
    // Seen from B, every other unit appears, A with 0.0 even though no holding leads from B to A.
    assertEquals(Map.of(A, 0.0, C, 0.5), fromB);
  }

  @Test
  void crossHoldingAndBothCalculatorsAgree() {
    // A holds 60% of B, B holds 30% of C, C holds 10% of B: eB = 0.6 + 0.1 eC, eC = 0.3 eB
    DirectInvestment[] in = {invest(B, A, 0.6, C, 0.1), invest(C, B, 0.3)};
    // Substituting eC = 0.3 eB gives eB = 0.6 + 0.03 eB, so eB = 0.6 / 0.97, about 0.6186, and eC
    // is 0.3 times that.
    double eB = 0.6 / 0.97;
    assertQuotas(precise(A, in), eB, 0.3 * eB);
    assertQuotas(fast(A, in), eB, 0.3 * eB);
  }

  @Test
  void baseUnitHoldingNothingGivesZeroQuotas() {
    DirectInvestment[] in = {invest(C, B, 0.5)};
    // B and C still appear, both with 0, even though A holds nothing.
    assertQuotas(precise(A, in), 0, 0);
    assertQuotas(fast(A, in), 0, 0);
  }

  @Test
  void secondCallOnOneCalculatorGivesSameResult() {
    // C is held 50% by B and 20% directly by A, so eC = 0.5 * 0.8 + 0.2 = 0.6.
    IList<DirectInvestment> in = IList.ofAll(List.of(invest(B, A, 0.8), invest(C, B, 0.5, A, 0.2)));
    EffectiveQuotaCalculator precise = new EffectiveQuotaCalculator(A, in);
    Map<ConsolidationDimensionElementRef, Double> first = toJava(precise.calculateEffectiveQuotas());
    assertQuotas(first, 0.8, 0.6);
    // A second call returns an equal map, so a calculator can be asked again without being
    // rebuilt.
    assertEquals(first, toJava(precise.calculateEffectiveQuotas()));
    EffectiveQuotaCalculatorDoublePrecision fast = new EffectiveQuotaCalculatorDoublePrecision(A, in);
    Map<ConsolidationDimensionElementRef, Double> firstFast = toJava(fast.calculateEffectiveQuotas());
    assertQuotas(firstFast, 0.8, 0.6);
    assertEquals(firstFast, toJava(fast.calculateEffectiveQuotas()));
  }

  @Test
  void illegalConfigurationsAreRefused() {
    // B and C hold each other fully: I - A is singular
    DirectInvestment[] cycle = {invest(B, C, 1.0), invest(C, B, 1.0)};
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> precise(A, cycle));
    // The BigDecimal calculator passes on the ArithmeticException from the singular system as the
    // cause; for the double calculator only the exception type is checked.
    assertInstanceOf(ArithmeticException.class, e.getCause());
    assertThrows(IllegalArgumentException.class, () -> fast(A, cycle));
    // the same shareholder/unit pair given twice
    DirectInvestment[] duplicate = {invest(B, A, 0.5), invest(B, A, 0.3)};
    assertEquals("duplicate investment information!",
        assertThrows(IllegalArgumentException.class, () -> precise(A, duplicate)).getMessage());
    assertEquals("duplicate investment information!",
        assertThrows(IllegalArgumentException.class, () -> fast(A, duplicate)).getMessage());
  }

  @Test
  void directQuotaInfoRefusesQuotasOutsideTheUnitRange() {
    assertThrows(IllegalArgumentException.class, () -> invest(B, A, 1.2));
    assertThrows(IllegalArgumentException.class, () -> invest(B, A, -0.1));
    // Each quota lies between 0 and 1, but together they make 1.1, more than the whole, so they
    // are refused.
    assertThrows(IllegalArgumentException.class, () -> invest(B, A, 0.6, C, 0.5));
    DirectQuotaInfo info = invest(B, A, 0.6, C, 0.4).directQuotaInfo;
    assertEquals(1.0, info.totalDirectQuota().doubleValue(), 1e-12);
    assertEquals(0.4, info.directQuotaOfShareholder(C), 1e-12);
    // A unit that is not a shareholder gets a direct quota of exactly 0.
    assertEquals(0.0, info.directQuotaOfShareholder(B));
  }
}
