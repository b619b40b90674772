/*
 * Describes the switch from one AccountingInfo to the next at a period and moment, and classifies
 * it once at construction into an AccountingMethod.Transition. computeTransition uses a nested
 * switch on the previous and then the current method. A change between two different methods maps
 * straight to a constant named after both. When the method stays the same, chooseByQuotaChange
 * compares the total quotas to pick addition, disposal or reallocation. The two boolean helpers
 * test only whether the change enters or leaves full or proportional consolidation.
 */
package com.calnolio.fi_api.accountinginfo;

import com.calnolio.base.sugar.ShouldNeverHappenException;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.fi_api.period.Moment;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class AccountingInfoPair {
    @NotNull
    public final MonthOfYear period;
    @NotNull
    public final Moment moment;
    @NotNull
    public final AccountingInfo previous;
    @NotNull
    public final AccountingInfo current;

    @NotNull
    public final AccountingMethod.Transition transition;

    /**
     * @suppress
     */
    public static AccountingInfoPair of(MonthOfYear period, Moment moment, AccountingInfo previous, AccountingInfo current) {
        return new AccountingInfoPair(period, moment, previous, current);
    }

    /**
     * previous must not be null either, because both the assertion and computeTransition call
     * methods on it.
     */
    private AccountingInfoPair(@NotNull MonthOfYear period, @NotNull Moment moment, AccountingInfo previous,
                               @NotNull AccountingInfo current) {
        this.period = period;
        this.moment = moment;
        this.previous = previous;
        this.current = current;

        // Checked only when assertions are enabled; otherwise two equal infos reach
        // computeTransition and, having equal totals, come out as a reallocation.
        assert !previous.equals(current);
        // Computed after all four fields are set, since computeTransition and chooseByQuotaChange
        // read previous and current.
        transition = computeTransition();
    }

    /**
     * True only when the current method is FULL or PROPORTIONAL and the previous one is EQUITY or
     * NONE; for example NONE to FULL gives true, while FULL to PROPORTIONAL gives false.
     */
    public boolean isTransitionToFullOrProportionalConsolidation() {
        if (!current.accountingMethod.isFullOrProportional()) return false;
        if (previous.accountingMethod.isFullOrProportional()) return false;

        return true;
    }

    /**
     * Mirror of the check above: EQUITY to NONE gives false, PROPORTIONAL to EQUITY gives true.
     */
    public boolean isTransitionFromFullOrProportional() {
        if (current.accountingMethod.isFullOrProportional()) return false;
        if (!previous.accountingMethod.isFullOrProportional()) return false;

        return true;
    }


    @NotNull
    private AccountingMethod.Transition computeTransition() {
        switch (previous.accountingMethod) {
            case NONE:
                switch (current.accountingMethod) {
                    case NONE:
                        return chooseByQuotaChange(
                            AccountingMethod.Transition.NONE_ADDITION,
                            AccountingMethod.Transition.NONE_DISPOSAL,
                            AccountingMethod.Transition.NONE_REALLOCATION);
                    case EQUITY:
                        return AccountingMethod.Transition.NONE_EQUITY;
                    case PROPORTIONAL:
                        return AccountingMethod.Transition.NONE_PROPORTIONAL;
                    case FULL:
                        return AccountingMethod.Transition.NONE_FULL;
                }
                // Reached only if the inner switch matches none of the four shown methods.
                throw new ShouldNeverHappenException();

            case EQUITY:
                switch (current.accountingMethod) {
                    case NONE:
                        return AccountingMethod.Transition.EQUITY_NONE;
                    case EQUITY:
                        return chooseByQuotaChange(
                            AccountingMethod.Transition.EQUITY_ADDITION,
                            AccountingMethod.Transition.EQUITY_DISPOSAL,
                            AccountingMethod.Transition.EQUITY_REALLOCATION);
                    case PROPORTIONAL:
                        return AccountingMethod.Transition.EQUITY_PROPORTIONAL;
                    case FULL:
                        return AccountingMethod.Transition.EQUITY_FULL;
                }
                throw new ShouldNeverHappenException();

            case PROPORTIONAL:
                switch (current.accountingMethod) {
                    case NONE:
                        return AccountingMethod.Transition.PROPORTIONAL_NONE;
                    case EQUITY:
                        return AccountingMethod.Transition.PROPORTIONAL_EQUITY;
                    case PROPORTIONAL:
                        return chooseByQuotaChange(
                            AccountingMethod.Transition.PROPORTIONAL_ADDITION,
                            AccountingMethod.Transition.PROPORTIONAL_DISPOSAL,
                            AccountingMethod.Transition.PROPORTIONAL_REALLOCATION);
                    case FULL:
                        return AccountingMethod.Transition.PROPORTIONAL_FULL;
                }
                throw new ShouldNeverHappenException();

            case FULL:
                switch (current.accountingMethod) {
                    case NONE:
                        return AccountingMethod.Transition.FULL_NONE;
                    case EQUITY:
                        return AccountingMethod.Transition.FULL_EQUITY;
                    case PROPORTIONAL:
                        return AccountingMethod.Transition.FULL_PROPORTIONAL;
                    case FULL:
                        return chooseByQuotaChange(
                            AccountingMethod.Transition.FULL_ADDITION,
                            AccountingMethod.Transition.FULL_DISPOSAL,
                            AccountingMethod.Transition.FULL_REALLOCATION);
                }
                throw new ShouldNeverHappenException();
        }
        // Reached only if previous.accountingMethod matches none of the four outer cases.
        throw new UnsupportedOperationException();
    }

    private AccountingMethod.Transition chooseByQuotaChange(AccountingMethod.Transition addition,
                                                            AccountingMethod.Transition disposal,
                                                            AccountingMethod.Transition reallocation) {
        // Holds for every caller in computeTransition, which calls this only from the branches
        // where both methods are the same.
        assert current.accountingMethod == previous.accountingMethod;

        // For example, with both infos on EQUITY, a previous total of 40% and a current total of
        // 60% give EQUITY_ADDITION, 60% to 40% gives EQUITY_DISPOSAL, and shifting quotas between
        // shareholders with the total unchanged gives EQUITY_REALLOCATION.
        if (current.totalEffectiveQuota().value > previous.totalEffectiveQuota().value) {
            return addition;
        } else if (current.totalEffectiveQuota().value < previous.totalEffectiveQuota().value) {
            return disposal;
        } else {
            return reallocation;
        }
    }

}
