/*
 * Holds a map from shareholder to quota, plus a total that is derived from that map rather than
 * stored. Both constructors assign quotas and compute totalQuota before calling validation, so any
 * check and every later use see a total consistent with the map. The serialized form carries only
 * the map, with writers[0] or readers[0] for the keys and a Percentage5 codec for the values.
 * Lookups treat shareholders missing from the map as holding zero, and validateQuotas reports
 * quotas outside 0 to 1 or a total above 1.
 */
package com.calnolio.fi_api._internal;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.numeric.Percentage5;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.TransientFinalValueGenerator;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJava;
import com.calnolio.fi_api.common.NameRegistry;
import com.calnolio.fi_api.common.Ref;

import java.io.IOException;
import java.util.Comparator;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An abstract base class for the info contained in changes: the quota of each shareholder.
 */
@EnhancedBySuperJava
public abstract class AbstractInfo<T extends Ref> extends FacelessBeamableValue
{
    public static final BeamInfo<AbstractInfo> BEAM_INFO = BeamInfo.ofAbstract(AbstractInfo.class, 779, 3897);

    @NotNull private final IMap<T, Percentage5> quotas;
    /**
     * Transient, so it is never serialized; each constructor rebuilds it from quotas through
     * computeTotalQuota.
     */
    @NotNull protected final transient Percentage5 totalQuota;

    @EnhancedBySuperJava
    protected AbstractInfo(@NotNull final IMap<T, Percentage5> quotas)
    {
        this.quotas = quotas;
        this.totalQuota = computeTotalQuota();
        BEAM_INFO.validate(this);
    }

    /**
     * readers[0] reads the shareholder keys; totalQuota is not read but recomputed.
     */
    @GeneratedBySuperJava
    protected AbstractInfo(final BeamableObjectReader reader, final GenericReader[] readers) throws IOException
    {
        super(reader);
        // Keys use the subclass's readers[0]; values are read as Percentage5 by the inline reader,
        // mirroring the pair of writers in $write.
        quotas = (IMap<T, Percentage5>) reader.position("quotas").readBeamable(IMap.class,
                new GenericReader[] {readers[0], valueReader -> valueReader.readBeamable(Percentage5.class)});
        totalQuota = computeTotalQuota();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(final AbstractInfo info, final ValueWriter writer, final GenericWriter[] writers) throws IOException
    {
        writer.writeBeamable(info.quotas,
                new GenericWriter[] {writers[0], (valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
    }

    public final ObjectIterable<T> shareholders()
    {
        return quotas.keys();
    }

    @Override
    public String toString()
    {
        // Entries are sorted by the key's toString, so the output does not depend on map order,
        // and each key is then shown as its name from the current NameRegistry.
        return quotas
                .sorted(Comparator.comparing((entry) -> entry.key().toString()))
                .map((entry) -> NameRegistry.CURRENT.get().name(entry.key()) + ": " + entry.value())
                + " -> " + totalQuota;
    }

    @NoSuperJava
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final AbstractInfo abstractInfo = (AbstractInfo) o;
        // totalQuota is derived from quotas, so comparing it keeps equals in line with hashCode,
        // which hashes both fields.
        return quotas.equals(abstractInfo.quotas) && totalQuota.equals(abstractInfo.totalQuota);
    }

    @NoSuperJava
    @Override
    public int hashCode()
    {
        return Objects.hash(quotas, totalQuota);
    }

    /**
     * A shareholder that is absent from the map counts as holding 0.0, so callers need no presence
     * check.
     */
    protected final double quotaOfShareHolder(final T shareHolder)
    {
        final @Nullable Percentage5 quota = quotas.getOrNull(shareHolder);
        if (quota == null)
        {
            return 0.0;
        }

        return quota.doubleValue();
    }

    /**
     * Returns null when every quota lies in [0, 1] and their sum does not exceed 1. Otherwise it
     * returns a message naming the first offending entry or the total. Example: quotas 0.3 and 0.5
     * pass with a total of 0.8; quotas 0.6 and 0.5 each pass alone, but their total of 1.1 fails.
     */
    protected final String validateQuotas()
    {
        for (final RMap.Entry<T, Percentage5> entry : quotas)
        {
            final Percentage5 quota = entry.value();
            if (quota.doubleValue() < 0.0 || quota.doubleValue() > 1.0)     return "quota for " + entry.key() + " must be >= 0 and <= 1, info was " + this;
        }

        if (totalQuota.doubleValue() > 1.0)                                 return "total quote must not be greater than 1, info was " + this;

        return null;
    }

    @TransientFinalValueGenerator("totalQuota")
    private Percentage5 computeTotalQuota()
    {
        // Sums the stored long values and builds one Percentage5 from the sum, so no double
        // arithmetic enters the total; an empty map gives Percentage5.of(0).
        long total = 0L;
        for (final Percentage5 quota : quotas.values())
        {
            total += quota.value;
        }

        return Percentage5.of(total);
    }
}
