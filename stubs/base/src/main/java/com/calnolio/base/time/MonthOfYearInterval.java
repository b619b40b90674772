// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.time;

import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.collection.iterate.underthehood.AbstractObjectIterable;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.NoSuchElementException;

/** The months from one month to another, both included; iterates them in order. */
public final class MonthOfYearInterval extends AbstractObjectIterable<MonthOfYear> implements Beamable {
  public static final BeamInfo<MonthOfYearInterval> BEAM_INFO = BeamInfo.of(MonthOfYearInterval.class, 1, 211);
  public final MonthOfYear from;
  public final MonthOfYear toInclusive;

  private MonthOfYearInterval(MonthOfYear from, MonthOfYear toInclusive) {
    if (toInclusive.isBefore(from)) {
      throw new IllegalArgumentException("interval ends (" + toInclusive + ") before it starts (" + from + ")");
    }
    this.from = from;
    this.toInclusive = toInclusive;
  }

  public static MonthOfYearInterval of(MonthOfYear from, MonthOfYear toInclusive) {
    return new MonthOfYearInterval(from, toInclusive);
  }

  public boolean contains(MonthOfYear month) {
    return !month.isBefore(from) && !month.isAfter(toInclusive);
  }

  @Override
  public ObjectIterator<MonthOfYear> iterator() {
    return new ObjectIterator<MonthOfYear>() {
      private MonthOfYear next = from;

      @Override
      public boolean hasNext() {
        return next != null;
      }

      @Override
      public MonthOfYear next() {
        if (next == null) {
          throw new NoSuchElementException();
        }
        MonthOfYear current = next;
        next = current.equals(toInclusive) ? null : current.next();
        return current;
      }
    };
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof MonthOfYearInterval && ((MonthOfYearInterval) o).from.equals(from)
        && ((MonthOfYearInterval) o).toInclusive.equals(toInclusive);
  }

  @Override
  public int hashCode() {
    return from.hashCode() * 31 + toInclusive.hashCode();
  }

  @Override
  public String toString() {
    return from + ".." + toInclusive;
  }
}
