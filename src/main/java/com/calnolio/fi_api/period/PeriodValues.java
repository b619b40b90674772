package com.calnolio.fi_api.period;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableParticle;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;

import java.io.IOException;
import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * To store values (normally money amounts) for multiple months.
 */
@EnhancedBySuperJava
public final class PeriodValues extends PersistentBeamableObject implements ObjectIterable<RMap.Entry<MonthOfYear, Long>> {

    public static final BeamInfo<PeriodValues> BEAM_INFO = BeamInfo.of(PeriodValues.class, 779, 3949);

    /**
     * Bounds used as inverted sentinels: a fresh instance starts at MAX_MONTH and ends at
     * MIN_MONTH, so the first month added becomes both start and end.
     */
    private static final MonthOfYear MAX_MONTH = MonthOfYear.of(9999, 12);
    private static final MonthOfYear MIN_MONTH = MonthOfYear.of(1753, 1);

    private final WMap<MonthOfYear, Long> transactionFigures;
    private long startBalance;
    @NotNull
    private MonthOfYear startMonth;
    @NotNull
    private MonthOfYear endMonth;

    /**
     * number of persistent fields declared by the super classes, used as offset for the own field indices
     */
    @GeneratedBySuperJava
    private static final int SUPER_FIELD_COUNT = PersistentBeamableObject._txn_staticFieldCount();

    @EnhancedBySuperJava
    public PeriodValues() {
        // Until a month is added or a start balance set, the range is empty and checkInRange
        // rejects every month.
        transactionFigures = WMap.of();
        startMonth = MAX_MONTH;
        endMonth = MIN_MONTH;

        BEAM_INFO.validate(this);
    }

    /**
     * @param periodDate within the month this applies
     * @param amount     amount (value) to add
     */
    public void add(MonthOfYear periodDate, long amount) {
        // The range widens even for a zero amount, so a month can be in range without a stored
        // figure.
        startMonth = periodDate.isBefore(startMonth) ? periodDate : startMonth;
        endMonth = periodDate.isAfter(endMonth) ? periodDate : endMonth;

        // Zero amounts are never stored, and a figure that sums to zero is removed, so the map
        // only holds non-zero values. hasTransactionFigures, equals and toString rely on that.
        if (amount == 0) {
            return;
        }

        @Nullable Long oldValue = transactionFigures.getOrNull(periodDate);
        if (oldValue == null) {
            transactionFigures.inject(periodDate, amount);
            return;
        }

        // Plain long addition, which wraps silently on overflow.
        long newValue = oldValue + amount;
        if (newValue == 0) {
            transactionFigures.extract(periodDate);
            return;
        }

        transactionFigures.replace(periodDate, newValue);
    }

    /**
     * @return true, if there's at least one value added or if startBalance is non zero
     */
    public boolean hasAnyValue() {
        return startBalance != 0 || hasTransactionFigures();
    }

    /**
     * @return true, if there's at least one transactionFigure value
     */
    public boolean hasTransactionFigures() {
        // The default isEmpty iterates the transaction figures, so startBalance is not considered
        // here.
        return !ObjectIterable.super.isEmpty();
    }

    /**
     * @param periodDate date, where the value (normally money amount) is requested
     * @return value for a month
     */
    public long value(MonthOfYear periodDate) {
        return value(periodDate, false);
    }

    /**
     * @param periodDate date, where the value (normally money amount) is requested
     * @param validate   if true the given month will be check if it's in the delivered period
     * @return value for a month
     */
    public long value(MonthOfYear periodDate, boolean validate) {
        if (validate) {
            checkInRange(periodDate);
        }

        return transactionFigures.getOrDefault(periodDate, 0L);
    }

    /**
     * @param periodDate date, where the value (normally money amount) is requested
     * @return value for a month
     */
    public long startBalance(@NotNull MonthOfYear periodDate) {
        return startBalance(periodDate, false);
    }

    /**
     * @param periodDate date, where the value (normally money amount) is requested
     * @param validate   if true the given month will be check if it's in the delivered period
     * @return value for a month
     */
    public long startBalance(@NotNull MonthOfYear periodDate, boolean validate) {
        // Before or after startMonth the start balance is the previous month's end balance.
        // Example: startBalance 100, January +20, startMonth January: startBalance(February) =
        // endBalance(January) = 120.
        if (periodDate.equals(startMonth)) {
            return startBalance;
        }

        // With validate set, the previous month is range checked, not periodDate itself, so the
        // month after endMonth still passes.
        return endBalance(periodDate.previous(), validate);
    }

    /**
     * Sets the start balance of the start month.
     *
     * @param newStartMonth month from where the start balance is available
     * @param startBalance  start balance of the given date
     */
    public void setStartBalance(MonthOfYear newStartMonth, long startBalance) {
        // On a fresh instance startMonth is MAX_MONTH, so any month is accepted. Moving the start
        // earlier keeps existing figures.
        if (newStartMonth.isAfter(startMonth)) {
            throw new IllegalArgumentException(String.format("given month has to be before or equals the first month for that values are stored! New start month is %s, old was %s", newStartMonth, startMonth));
        }

        this.startMonth = newStartMonth;
        this.startBalance = startBalance;

        // endMonth still at the sentinel means nothing was added yet; the range becomes the single
        // start month.
        if (endMonth.equals(MIN_MONTH)) {
            endMonth = startMonth;
        }
    }

    /**
     * Sets the end balance of the given month.
     *
     * @param periodDate the month, where value to update
     * @param balance    end balance of that month
     */
    public void setEndBalance(MonthOfYear periodDate, long balance) {
        // The difference goes into this month's figure, so every later end balance shifts by it
        // too. Example: end balance of March 150, set to 200: March gets +50, April's end balance
        // also rises by 50.
        add(periodDate, balance - endBalance(periodDate));
    }

    /**
     * @param periodDate date, where the value (normally money amount) is requested
     * @return value for a month
     */
    public long endBalance(MonthOfYear periodDate) {
        return endBalance(periodDate, false);
    }

    /**
     * @param periodDate date, where the value (normally money amount) is requested
     * @param validate   if true the given month will be check if it's in the delivered period
     * @return value for a month
     */
    public long endBalance(MonthOfYear periodDate, boolean validate) {
        if (validate) {
            checkInRange(periodDate);
        }

        // startBalance is added for every month, including months before startMonth. All stored
        // figures up to and including periodDate are summed on each call.
        return startBalance + transactionFigures.filter(it -> !it.key().isAfter(periodDate))
                .map(RMap.Entry::value)
                .reduceOrDefault(Long::sum, 0L);
    }

    /**
     * @return the end balance of the last stored month
     */
    public long endBalanceOfLastPeriod() {
        // On an instance with no months, endMonth is MIN_MONTH and the result is just
        // startBalance.
        return endBalance(endMonth);
    }

    @Override
    public @NotNull ObjectIterator<RMap.Entry<MonthOfYear, Long>> iterator() {
        return transactionFigures.iterator();
    }

    /**
     * Builds a String from all transactionFigures including its extra values.
     *
     * @param formatFunction format functions for the transaction figures
     * @return the String from all transactionFigures including its extra values
     */
    public String toString(Function<MonthOfYear, String> formatFunction) {
        MonthOfYear firstMonth = null;
        MonthOfYear lastMonth = null;

        // The printed span comes from the stored figures, not from startMonth and endMonth, so
        // months added with zero only are left out.
        for (MonthOfYear pd : transactionFigures.keys()) {
            if (firstMonth == null) {
                firstMonth = pd;
                lastMonth = pd;
            } else {
                if (pd.isBefore(firstMonth)) {
                    firstMonth = pd;
                }

                if (pd.isAfter(lastMonth)) {
                    lastMonth = pd;
                }
            }
        }

        if (firstMonth == null) {
            return "startBalance: " + startBalance + "; []";
        }

        // Every month between first and last is formatted, including gaps; the default toString
        // prints 0 for them.
        return MonthOfYearInterval.of(firstMonth, lastMonth).map(formatFunction).toString("startBalance: " + startBalance + "; [", ", ", String.format("] (start period: %s, end period: %s)", firstMonth, lastMonth));
    }

    @Override
    public String toString() {
        return toString(p -> String.valueOf(value(p)));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PeriodValues that = (PeriodValues) o;

        // Only the figures are compared; startBalance and the month range do not affect equality
        // or hashCode.
        return Objects.equals(transactionFigures, that.transactionFigures);
    }

    @Override
    public int hashCode() {
        return transactionFigures != null ? transactionFigures.hashCode() : 0;
    }

    private void checkInRange(MonthOfYear month) {
        // Both bounds are inclusive.
        if (month.isBefore(startMonth) || month.isAfter(endMonth)) {
            throw new IndexOutOfBoundsException(String.format("Given month %s it out of range (%s - %s)!", month, startMonth, endMonth));
        }
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected PeriodValues(BeamableObjectReader reader) throws IOException {
        super(reader);
        // Read order must match $write and the field list registered in _ScottysAgent: figures,
        // startBalance, startMonth, endMonth.
        ValueReader fieldReader = reader.position("transactionFigures");
        transactionFigures = fieldReader.readBeamable(WMap.class,
                new GenericReader[]{keyReader -> (MonthOfYear) keyReader.readBeamableParticle(MonthOfYear.BEAM_INFO),
                        ValueReader::readLong});
        startBalance = fieldReader.readLong();
        startMonth = (MonthOfYear) fieldReader.readBeamableParticle(MonthOfYear.BEAM_INFO);
        endMonth = (MonthOfYear) fieldReader.readBeamableParticle(MonthOfYear.BEAM_INFO);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(PeriodValues values, ValueWriter writer) throws IOException {
        writer.writeBeamable(values.transactionFigures,
                        new GenericWriter[]{(keyWriter, key) -> keyWriter.writeBeamableParticle((BeamableParticle) key),
                                (valueWriter, value) -> valueWriter.writeLongObject((Long) value)})
                .writeLong(values.startBalance)
                .writeBeamableParticle(values.startMonth)
                .writeBeamableParticle(values.endMonth);
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int index) {
        // Own field indices start after those of the super classes; cases follow the persistent
        // field order.
        if (index < SUPER_FIELD_COUNT) {
            return super._getFieldValue(index);
        }
        switch (index - SUPER_FIELD_COUNT) {
            case 0:
                return transactionFigures;
            case 1:
                return startBalance;
            case 2:
                return startMonth;
            case 3:
                return endMonth;
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int index, Object value) {
        if (index < SUPER_FIELD_COUNT) {
            super._setFieldValue(index, value);
            return;
        }
        switch (index - SUPER_FIELD_COUNT) {
            case 0:
                // transactionFigures is final; its contents change through add, never by replacing
                // the map.
                throw new IllegalStateException("can't change final field 'transactionFigures'");
            case 1:
                startBalance = (Long) value;
                return;
            case 2:
                startMonth = (MonthOfYear) value;
                return;
            case 3:
                endMonth = (MonthOfYear) value;
                return;
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }
}
