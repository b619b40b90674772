package com.calnolio.fi_api._internal;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.period.Moment;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * An abstract base class for a change of info that takes effect at a moment of a period.
 */
@EnhancedBySuperJava
public abstract class AbstractChange<R extends Ref, T extends AbstractInfo<R>> extends FacelessBeamableValue
{
    /**
     * BEAM_INFO.validate runs last in the constructor, so the check sees all three fields already
     * assigned.
     */
    public static final BeamInfo<AbstractChange> BEAM_INFO = BeamInfo.ofAbstract(AbstractChange.class, 779, 3895);

    @NotNull public final MonthOfYear period;
    @NotNull public final Moment moment;
    @NotNull public final T info;

    @EnhancedBySuperJava
    public AbstractChange(@NotNull final MonthOfYear period, @NotNull final Moment moment, @NotNull final T info)
    {
        this.period = period;
        this.moment = moment;
        this.info = info;
        BEAM_INFO.validate(this);
    }

    /**
     * readers[1] reads info, of type parameter T; readers[0] belongs to R, which no field uses.
     */
    @GeneratedBySuperJava
    protected AbstractChange(final BeamableObjectReader reader, final GenericReader[] readers) throws IOException
    {
        super(reader);
        final ValueReader valueReader = reader.position("period");
        period = (MonthOfYear) valueReader.readBeamableParticle(MonthOfYear.BEAM_INFO);
        moment = valueReader.readBeamable(Moment.class);
        info = (T) readers[1].read(valueReader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(final AbstractChange change, final ValueWriter writer, final GenericWriter[] writers) throws IOException
    {
        writer.writeBeamableParticle(change.period).writeBeamable(change.moment);
        writers[1].write(writer, change.info);
    }

    @Override
    public final String toString()
    {
        return period + ". " + moment + ": " + info;
    }

    /**
     * Two changes are equal when period, moment and info match. Moment is compared by identity.
     */
    @NoSuperJava
    @Override
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final AbstractChange abstractChange = (AbstractChange) o;
        return period.equals(abstractChange.period) && moment == abstractChange.moment && info.equals(abstractChange.info);
    }

    /**
     * Hashes the same three fields that equals compares, so equal changes share a hash.
     */
    @NoSuperJava
    @Override
    public int hashCode()
    {
        return Objects.hash(period, moment, info);
    }
}
