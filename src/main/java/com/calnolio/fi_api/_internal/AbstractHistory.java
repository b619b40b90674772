/*
 * Keeps a non-empty list of changes in strictly increasing period order and answers which change
 * is in force at a given period and moment. Both constructors store the list and then call
 * validate, which runs the validateChanges check registered on BEAM_INFO. The list is written and
 * read with writers[0] and readers[0] as the codec for its elements, the change type. Iteration,
 * equality, hashing and toString all delegate to that same list.
 */
package com.calnolio.fi_api._internal;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.period.Moment;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An abstract base class for a history of changes, ordered by period.
 */
@EnhancedBySuperJava
public abstract class AbstractHistory<T extends AbstractChange<? extends Ref, ? extends AbstractInfo<? extends Ref>>>
        extends FacelessBeamableValue
        implements ObjectIterable<T>
{
    /**
     * Registering validateChanges here makes the validate calls in both constructors run it, so a
     * history read from a stream is checked exactly like one built in code.
     */
    public static final BeamInfo<AbstractHistory> BEAM_INFO = BeamInfo.ofAbstract(AbstractHistory.class, 779, 3896)
            .check(AbstractHistory::validateChanges).build();
    protected final IList<T> changes;

    @EnhancedBySuperJava
    protected AbstractHistory(final IList<T> changes)
    {
        this.changes = changes;
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    protected AbstractHistory(final BeamableObjectReader reader, final GenericReader[] readers) throws IOException
    {
        super(reader);
        // The list codec gets the subclass's readers[0] as its only element reader, matching
        // $write, which passes writers[0] for the same elements.
        changes = (IList<T>) reader.position("changes").readBeamable(IList.class, new GenericReader[] {readers[0]});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(final AbstractHistory history, final ValueWriter writer, final GenericWriter[] writers) throws IOException
    {
        writer.writeBeamable(history.changes, new GenericWriter[] {writers[0]});
    }

    @Override @NotNull
    public ObjectIterator<@NotNull T> iterator()
    {
        return changes.iterator();
    }

    @Override
    public final String toString()
    {
        return changes.toString();
    }

    /**
     * Subclasses add their own fields to this comparison of the change lists.
     */
    @NoSuperJava
    @Override
    public boolean equals(final Object o)
    {
        // Only same-class histories with equal change lists match, and hashCode below hashes that
        // same list, so equal histories share a hash.
        return this == o || o != null && getClass() == o.getClass() && changes.equals(((AbstractHistory) o).changes);
    }

    @NoSuperJava
    @Override
    public int hashCode()
    {
        return changes.hashCode();
    }

    /**
     * Scans from the newest change backwards and returns the first one in force: one from an
     * earlier period, or one from the same period that either takes effect at its start or is
     * asked about at the period's end. With changes [Jan at START_OF_PERIOD, Mar at
     * END_OF_PERIOD], asking (Mar, START_OF_PERIOD) skips Mar and returns Jan, asking (Mar,
     * END_OF_PERIOD) returns Mar, and asking for a period before Jan returns null.
     */
    @Nullable
    protected final T changeForPeriod(final MonthOfYear period, final Moment moment)
    {
        for (int i = changes.size() - 1; i >= 0; i--)
        {
            final T currentChange = changes.get(i);
            if (period.isAfter(currentChange.period)) {
                return currentChange;
            }
            if (period.equals(currentChange.period) &&
                    (currentChange.moment == Moment.START_OF_PERIOD || moment == Moment.END_OF_PERIOD)) {
                return currentChange;
            }
        }

        return null;
    }

    /**
     * Returns null when the list is acceptable and a message otherwise, except that an empty list
     * throws. Each change is compared only with its neighbour, so periods must strictly increase
     * and two consecutive changes may not carry equal info, while equal info further apart passes.
     */
    @SuppressWarnings("RedundantIfStatement")
    private String validateChanges()
    {
        if (changes.isEmpty())                                                  throw new IllegalArgumentException("no changes");
        @Nullable T previousChange = changes.first();
        for (int i = 1; i < changes.size(); i++)
        {
            final T currentChange = changes.get(i);
            if (!currentChange.period.isAfter(previousChange.period))           return "changes must be ordered by period and no period may occur twice, was " + changes;
            if (currentChange.info.equals(previousChange.info))                  return "change " + (i - 1) + " and " + i + " are equal, was " + changes;
            previousChange = currentChange;
        }

        return null;
    }
}
