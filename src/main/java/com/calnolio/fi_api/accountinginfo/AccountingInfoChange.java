/*
 * Records that a new AccountingInfo takes effect from a given first month and moment;
 * AbstractChange holds the period, moment and info. of() builds an instance through the private
 * constructor, which then validates it. The reader constructor and $write each pass two generic
 * handlers to the superclass, one for ConsolidationUnitRef and one for the AccountingInfo value.
 * The order of these handlers must agree between reading and writing. equals and hashCode defer to
 * the superclass once the exact class has been checked.
 */
package com.calnolio.fi_api.accountinginfo;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.fi_api._internal.AbstractChange;
import com.calnolio.fi_api.group.ConsolidationUnitRef;
import com.calnolio.fi_api.period.Moment;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class AccountingInfoChange extends AbstractChange<ConsolidationUnitRef, AccountingInfo> {

    /**
     * @suppress
     */
    public static AccountingInfoChange of(MonthOfYear periodBegin, Moment moment, AccountingInfo newInfo) {
        return new AccountingInfoChange(periodBegin, moment, newInfo);
    }

    /**
     * No extra check is attached here, unlike the one on AccountingInfo.BEAM_INFO.
     */
    public static final BeamInfo<AccountingInfoChange> BEAM_INFO = BeamInfo.of(AccountingInfoChange.class, 779, 3449);

    /**
     * @suppress
     */
    @EnhancedBySuperJava
    private AccountingInfoChange(@NotNull MonthOfYear periodBegin, @NotNull Moment moment, @NotNull AccountingInfo newInfo) {
        super(periodBegin, moment, newInfo);
        // Validation runs after the superclass has stored all three values.
        BEAM_INFO.validate(this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected AccountingInfoChange(BeamableObjectReader reader) throws IOException {
        // The first reader handles ConsolidationUnitRef values and the second the AccountingInfo
        // itself; $write lists the matching writers in the same order.
        super(reader,
                new GenericReader[]{valueReader -> valueReader.readBeamable(ConsolidationUnitRef.class),
                valueReader -> valueReader.readBeamable(AccountingInfo.class)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(AccountingInfoChange change, ValueWriter writer) throws IOException {
        AbstractChange.$write(change, writer,
                new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value),
                (out, value) -> out.writeBeamable((Beamable) value)});
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of another AbstractChange subclass never
        // counts as equal even when its superclass state matches.
        if (o == null || getClass() != o.getClass()) return false;
        return super.equals(o);
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        return super.hashCode();
    }

}
