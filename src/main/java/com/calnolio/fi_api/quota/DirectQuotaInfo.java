/*
 * Holds the direct quotas of one consolidation unit as a map from shareholder to Percentage5, kept
 * by AbstractInfo together with its total. Instances come either from of or from the reader
 * constructor, and both paths run BEAM_INFO.validate, which includes the validateQuotas check. The
 * reader constructor and the static $write define the serialized form that _ScottysAgent
 * registers, so the two must stay symmetric.
 */
package com.calnolio.fi_api.quota;

import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.numeric.Percentage5;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api._internal.AbstractInfo;
import com.calnolio.fi_api.group.ConsolidationDimensionElementRef;

import java.io.IOException;

/**
 * The direct quotas of the shareholders of one consolidation unit.
 */
@EnhancedBySuperJava
public final class DirectQuotaInfo extends AbstractInfo<ConsolidationDimensionElementRef> {

    /**
     * The check attached here runs on every validate call, for built and read instances alike.
     * BEAM_INFO must be declared before NONE: static fields initialise in source order, so NONE's
     * constructor would otherwise see a null BEAM_INFO.
     */
    public static final BeamInfo<DirectQuotaInfo>
            BEAM_INFO = BeamInfo.of(DirectQuotaInfo.class, 779, 3583).check(DirectQuotaInfo::validateQuotas).build();
    public static final DirectQuotaInfo NONE = of(IMap.of());

    public static DirectQuotaInfo of(IMap<ConsolidationDimensionElementRef, Percentage5> quotaMap) {
        return new DirectQuotaInfo(quotaMap);
    }

    @EnhancedBySuperJava
    private DirectQuotaInfo(final IMap<ConsolidationDimensionElementRef, Percentage5> quotaMap) {
        super(quotaMap);
        BEAM_INFO.validate(this);
    }

    /**
     * @return the sum of the direct quotas of all shareholders.
     */
    public Percentage5 totalDirectQuota() {
        return this.totalQuota;
    }

    /**
     * @return the direct quota of a given shareholder.
     */
    public double directQuotaOfShareholder(final ConsolidationDimensionElementRef shareholder) {
        // Returns a plain double rather than a Percentage5, which is what the effective quota
        // calculators compare against the bounds 0 and 1.
        return quotaOfShareHolder(shareholder);
    }


    // ---------------------------------------------------------------------------------------------------------------------
    // GENERATED CODE
    // ---------------------------------------------------------------------------------------------------------------------

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected DirectQuotaInfo(BeamableObjectReader in) throws IOException {
        // One reader per generic key type: every shareholder key is read back as a
        // ConsolidationDimensionElementRef, mirroring the writer in $write.
        super(in, new GenericReader[]{valueReader -> (ConsolidationDimensionElementRef) valueReader
                .readBeamable(ConsolidationDimensionElementRef.class)});
        in.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(DirectQuotaInfo $this, ValueWriter out) throws IOException {
        AbstractInfo.$write($this, out,
                new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class test keeps a DirectQuotaInfo unequal to any other AbstractInfo subclass
        // holding the same map; only after it passes is content compared in super.equals.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        return super.hashCode();
    }
}
