// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.time;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableParticle;

/** A month of a year, e.g. 2024-03. */
public final class MonthOfYear implements BeamableParticle {
  public static final BeamInfo<MonthOfYear> BEAM_INFO = BeamInfo.of(MonthOfYear.class, 1, 210);
  public final int year;
  /** 1 (January) to 12 (December). */
  public final int month;

  private MonthOfYear(int year, int month) {
    if (month < 1 || month > 12) {
      throw new IllegalArgumentException("month must be 1..12, was " + month);
    }
    this.year = year;
    this.month = month;
  }

  public static MonthOfYear of(int year, int month) {
    return new MonthOfYear(year, month);
  }

  private int index() {
    return year * 12 + month - 1;
  }

  private static MonthOfYear ofIndex(int index) {
    return new MonthOfYear(Math.floorDiv(index, 12), Math.floorMod(index, 12) + 1);
  }

  public MonthOfYear previous() {
    return ofIndex(index() - 1);
  }

  MonthOfYear next() {
    return ofIndex(index() + 1);
  }

  public boolean isAfter(MonthOfYear other) {
    return index() > other.index();
  }

  public boolean isBefore(MonthOfYear other) {
    return index() < other.index();
  }

  /** Months from this to other (negative if other is before this). */
  public int until(MonthOfYear other) {
    return other.index() - index();
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof MonthOfYear && ((MonthOfYear) o).index() == index();
  }

  @Override
  public int hashCode() {
    return index();
  }

  @Override
  public String toString() {
    return String.format("%04d-%02d", year, month);
  }
}
