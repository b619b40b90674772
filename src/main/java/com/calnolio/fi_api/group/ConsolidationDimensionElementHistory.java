/*
 * Tracks how an element's direct quota information changes over time, tied to the element's ref in
 * the field investmentRef. AbstractHistory keeps the change list. directQuotaInfo picks the change
 * that applies to a month and moment and falls back to DirectQuotaInfo.NONE. BEAM_INFO adds a
 * check that rejects a history whose first change has a total direct quota of zero, and both
 * construction paths run that validation. Equality and hashing combine investmentRef with the
 * inherited history state.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.fi_api._internal.AbstractHistory;
import com.calnolio.fi_api.period.Moment;
import com.calnolio.fi_api.quota.DirectQuotaInfo;
import com.calnolio.fi_api.quota.DirectQuotaInfoChange;
import com.calnolio.fi_api.quota.DirectQuotaInfoLookup;

import java.io.IOException;
import java.util.Objects;

@EnhancedBySuperJava
public final class ConsolidationDimensionElementHistory extends AbstractHistory<DirectQuotaInfoChange> implements DirectQuotaInfoLookup {
    /**
     * The check returns null when the object passes and an error message otherwise.
     */
    public static final BeamInfo<ConsolidationDimensionElementHistory> BEAM_INFO = BeamInfo.of(ConsolidationDimensionElementHistory.class, 779, 3496)
        .check(ConsolidationDimensionElementHistory::validateFirstChange)
        .build();
    public final ConsolidationDimensionElementRef investmentRef;

    /**
     * The only public way to build an instance, since the constructor is private.
     */
    public static ConsolidationDimensionElementHistory of(
        ConsolidationDimensionElementRef investmentRef,
        IList<DirectQuotaInfoChange> directQuotaInfoChanges
    ) {
        return new ConsolidationDimensionElementHistory(investmentRef, directQuotaInfoChanges);
    }

    @EnhancedBySuperJava
    private ConsolidationDimensionElementHistory(ConsolidationDimensionElementRef investmentRef, IList<DirectQuotaInfoChange> directQuotaInfoChanges) {
        super(directQuotaInfoChanges);
        this.investmentRef = investmentRef;
        // Runs validateFirstChange, so a first change with zero total quota fails here.
        BEAM_INFO.validate(this);
    }

    @Override
    public DirectQuotaInfo directQuotaInfo(MonthOfYear period, Moment moment) {
        DirectQuotaInfoChange change = this.changeForPeriod(period, moment);
        // No matching change means no quota data, which is reported as NONE rather than null.
        return change == null ? DirectQuotaInfo.NONE : change.info;
    }
    private String validateFirstChange() {
        DirectQuotaInfoChange firstChange = changes.first();
        // Example: a first change whose totalDirectQuota value is 0 yields the error message; any
        // other value yields null and passes.
        return firstChange.info.totalDirectQuota().value == 0 ? "totalQuota == 0 not allowed for first change, was " + firstChange : null;
    }

    @GeneratedBySuperJava
    @Override
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ConsolidationDimensionElementHistory(BeamableObjectReader reader) throws IOException {
        // AbstractHistory reads the change list, decoding each item as a DirectQuotaInfoChange.
        super(
            reader,
            new GenericReader[]{(it) -> it.readBeamable(DirectQuotaInfoChange.class)}
        );
        // Read after the inherited changes, matching $write, which writes the history first and
        // investmentRef second.
        ValueReader values = reader.position("investmentRef");
        investmentRef = values.readBeamable(ConsolidationDimensionElementRef.class);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ConsolidationDimensionElementHistory self, ValueWriter writer) throws IOException {
        AbstractHistory.$write(
            self, 
            writer, 
            new GenericWriter[]{(it, value) -> it.writeBeamable((Beamable) value)}
        );
        writer
            .writeBeamable(self.investmentRef);
    }

    @GeneratedBySuperJava
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ConsolidationDimensionElementHistory that = (ConsolidationDimensionElementHistory) o;
        return Objects.equals(investmentRef, that.investmentRef) && super.equals(o);
    }

    @GeneratedBySuperJava
    @Override
    public int hashCode() {
        // Combines the ref's hash with the inherited hash, consistent with equals, which compares
        // both.
        return Objects.hash(investmentRef) * 31 + super.hashCode();
    }

}
