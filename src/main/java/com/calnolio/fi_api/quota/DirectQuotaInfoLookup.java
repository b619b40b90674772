/*
 * Supplies the DirectQuotaInfo for a period and moment; NONE answers every query with the empty
 * DirectQuotaInfo.NONE.
 */
package com.calnolio.fi_api.quota;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.fi_api.period.Moment;

@EnhancedBySuperJava
public interface DirectQuotaInfoLookup {

    DirectQuotaInfoLookup NONE = (period, moment) -> DirectQuotaInfo.NONE;

    DirectQuotaInfo directQuotaInfo(MonthOfYear period, Moment moment);
}
