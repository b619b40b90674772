/*
 * Checks that a consolidation scope rejects a partner map in which a partner has more than one
 * unit, and that units sort by their ordinal alone. scope() keeps the ref, dimension, default unit
 * U1 and unit set {U1, U2} fixed and varies only the partner map. That map is built with
 * GroupHistoryFilterTest.map from alternating key and value arguments.
 */
package com.calnolio.fi_api.group;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.partner.PartnerItemRef;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A scope maps each partner to at most one unit; units order by ordinal. */
class ConsolidationScopeTest {

  static final ConsolidationUnitRef U1 = ConsolidationUnitRef.of(11);
  static final ConsolidationUnitRef U2 = ConsolidationUnitRef.of(12);

  static ConsolidationScope scope(IMap<PartnerItemRef, IList<ConsolidationUnitRef>> partners) {
    return new ConsolidationScope(ConsolidationScopeRef.of(1), "Scope", ConsolidationDimensionRef.of(2), U1,
        TransactionCurrencyRef.of(3), ReportingCurrencyRef.of(4), null, partners, IListSet.ofAll(List.of(U1, U2)));
  }

  @Test
  void eachPartnerMapsToAtMostOneUnit() {
    PartnerItemRef p1 = PartnerItemRef.of(101);
    PartnerItemRef p2 = PartnerItemRef.of(102);
    // p2 maps to an empty list, which is accepted, so "at most one" includes zero.
    ConsolidationScope scope = scope(GroupHistoryFilterTest.map(p1, IList.of(U1), p2, IList.of()));
    assertEquals(IList.of(U1), scope.partnerToConsolidationUnitRefs.get(p1));
    // p2 maps to two units, so building the scope throws IllegalStateException.
    assertThrows(IllegalStateException.class,
        () -> scope(GroupHistoryFilterTest.map(p1, IList.of(U2), p2, IList.ofAll(List.of(U1, U2)))));
  }

  @Test
  void unitsAreOrderedByOrdinalAlone() {
    // The ordinals sit at both int extremes, so the order must come out right even where a
    // subtraction of ordinals would overflow.
    ConsolidationUnit last = unit(1, Integer.MAX_VALUE);
    ConsolidationUnit first = unit(2, Integer.MIN_VALUE);
    ConsolidationUnit middle = unit(3, 5);
    List<ConsolidationUnit> units = new ArrayList<>(List.of(last, middle, first));
    // Passing null makes List.sort use natural ordering, that is, ConsolidationUnit.compareTo.
    units.sort(null);
    assertEquals(List.of(first, middle, last), units);
    // Units 3 and 4 differ in id, name, element and partner but share ordinal 5, and they still
    // compare as equal.
    assertEquals(0, middle.compareTo(unit(4, 5)));
    assertTrue(first.compareTo(last) < 0);
  }

  static ConsolidationUnit unit(long id, int ordinal) {
    return new ConsolidationUnit(ConsolidationUnitRef.of(id), "U" + id, ordinal, ConsolidationDimensionElementRef.of(id),
        ConsolidationScopeRef.of(1), PartnerItemRef.of(100 + id));
  }
}
