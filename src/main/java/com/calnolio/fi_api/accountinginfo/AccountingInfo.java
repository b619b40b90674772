/*
 * Holds one accounting method together with a map of shareholder quotas, which the superclass
 * stores and totals. Instances come from of(), which calls the private constructor, or from the
 * serialization reader constructor. Both paths end by calling BEAM_INFO validation, which runs the
 * attached validateQuotas check on the finished object. The reader constructor and $write are a
 * matched pair: the superclass part, with quota keys handled as ConsolidationUnitRef, comes first,
 * then accountingMethod. equals and hashCode combine the superclass state with the method.
 */
package com.calnolio.fi_api.accountinginfo;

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
import com.calnolio.base.superjava.NoSuperJava;
import com.calnolio.fi_api._internal.AbstractInfo;
import com.calnolio.fi_api.group.ConsolidationUnitRef;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the current accounting method and quotas.
 */
@EnhancedBySuperJava
public final class AccountingInfo extends AbstractInfo<ConsolidationUnitRef> {
    /**
     * Must stay declared above NONE, because static fields initialize in order and building NONE
     * calls BEAM_INFO.validate; with NONE first, BEAM_INFO would still be null there. The group
     * and class numbers are the ones _ScottysAgent switches on.
     */
    public static final BeamInfo<AccountingInfo> BEAM_INFO =
        BeamInfo.of(AccountingInfo.class, 779, 3455).check(AccountingInfo::validateQuotas).build();

    /**
     * Instance without any shareholders, associated with {@link AccountingMethod#NONE}.
     *
     * @api summary
     */
    public static final AccountingInfo NONE = AccountingInfo.of(AccountingMethod.NONE, IMap.of());

    /**
     * The currently selected accounting method.
     *
     * @api detail accountingMethod
     */
    @NotNull
    public final AccountingMethod accountingMethod;

    /**
     * Creates an instance using the given accounting method and the given set of shareholders with their quotas.
     *
     * @internal
     */
    public static AccountingInfo of(@NotNull AccountingMethod accountingMethod, IMap<ConsolidationUnitRef, Percentage5> quotas) {
        return new AccountingInfo(accountingMethod, quotas);
    }

    /**
     * @suppress
     */
    @EnhancedBySuperJava
    private AccountingInfo(@NotNull AccountingMethod accountingMethod, IMap<ConsolidationUnitRef, Percentage5> quotas) {
        // The superclass takes the quotas and supplies totalQuota and the per-shareholder lookup
        // used below.
        super(quotas);
        this.accountingMethod = accountingMethod;
        // Runs last so the attached check sees both the quotas and accountingMethod already
        // assigned.
        BEAM_INFO.validate(this);
    }

    /**
     * Returns the total quota of all shareholders.
     *
     * @internal
     */
    public Percentage5 totalEffectiveQuota() {
        // Returns the total the superclass keeps for all shareholders' quotas; AccountingInfoPair
        // compares these totals to pick a transition.
        return totalQuota;
    }

    /**
     * Returns <code>shareholder</code>'s quota.
     *
     * @param shareholder the shareholder
     * @return the shareholder's quota
     * @internal
     */
    public double effectiveQuotaOfShareholder(ConsolidationUnitRef shareholder) {
        // Delegates to the superclass lookup and hands back a plain double, not a Percentage5.
        return quotaOfShareHolder(shareholder);
    }

    /**
     * Prefixes the method's short name, so a FULL instance prints as "F " followed by the
     * superclass text.
     */
    @Override
    public String toString() { return accountingMethod.shortName + " " + super.toString(); }

    @NoSuperJava
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The superclass comparison covers the quotas; only the method is compared here.
        if (!super.equals(o)) return false;

        AccountingInfo that = (AccountingInfo) o;
        return accountingMethod == that.accountingMethod;
    }

    @NoSuperJava
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), accountingMethod);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected AccountingInfo(BeamableObjectReader reader) throws IOException {
        // The single generic reader decodes each quota key as a ConsolidationUnitRef and must
        // match the single writer in $write.
        super(reader,
                new GenericReader[]{valueReader -> valueReader.readBeamable(ConsolidationUnitRef.class)});
        // Read after the superclass part, in the same order $write writes; the position name
        // matches the field registered as "accountingMethod" in _ScottysAgent.
        accountingMethod = reader.position("accountingMethod").readBeamable(AccountingMethod.class);
        // Deserialized instances pass the same validation, including the quota check, as those
        // made through of().
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(AccountingInfo info, ValueWriter writer) throws IOException {
        AbstractInfo.$write(info, writer,
                new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)});
        // Written last, after the superclass part, so the reader constructor can read it back in
        // the same order.
        writer.writeBeamable(info.accountingMethod);
    }

}
