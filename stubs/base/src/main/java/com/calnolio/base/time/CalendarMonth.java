// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.time;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

/** A calendar month, e.g. the last closed month of a consolidation scope. */
public final class CalendarMonth implements Beamable {
  public static final BeamInfo<CalendarMonth> BEAM_INFO = BeamInfo.of(CalendarMonth.class, 1, 212);
  public final int year;
  /** 1 (January) to 12 (December). */
  public final int month;

  private CalendarMonth(int year, int month) {
    if (month < 1 || month > 12) {
      throw new IllegalArgumentException("month must be 1..12, was " + month);
    }
    this.year = year;
    this.month = month;
  }

  public static CalendarMonth of(int year, int month) {
    return new CalendarMonth(year, month);
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CalendarMonth && ((CalendarMonth) o).year == year && ((CalendarMonth) o).month == month;
  }

  @Override
  public int hashCode() {
    return year * 12 + month;
  }

  @Override
  public String toString() {
    return String.format("%04d-%02d", year, month);
  }
}
