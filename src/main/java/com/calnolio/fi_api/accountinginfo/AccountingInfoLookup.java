package com.calnolio.fi_api.accountinginfo;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.fi_api.period.Moment;

/**
 * Answers questions about the accounting info which has applied at a given period and moment.
 *
 * @api summary
 */
@FunctionalInterface
@EnhancedBySuperJava
public interface AccountingInfoLookup {

    /**
     * Returns the accounting info that was in effect at <code>period</code> and <code>moment</code>.
     *
     * @param period the period
     * @param moment the moment
     * @return the accounting info at <code>period</code> and <code>moment</code>
     * @api summary
     */
    AccountingInfo accountingInfo(MonthOfYear period, Moment moment);

    /**
     * A {@link AccountingInfoLookup} instance which always yields {@link AccountingInfo#NONE}.
     */
    AccountingInfoLookup NONE = (p, m) -> AccountingInfo.NONE;

}
