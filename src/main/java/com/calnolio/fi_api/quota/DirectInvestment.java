package com.calnolio.fi_api.quota;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.group.ConsolidationDimensionElementRef;

import org.jetbrains.annotations.NotNull;

/**
 * A consolidation unit together with the direct quotas that its shareholders hold in it.
 */
@EnhancedBySuperJava
public final class DirectInvestment {

    public final ConsolidationDimensionElementRef consolidationUnit;

    public final DirectQuotaInfo directQuotaInfo;

    /**
     * Both values are stored as given; the calculators treat consolidationUnit as the held unit
     * and the quota info's shareholders as its holders.
     */
    public DirectInvestment(
            @NotNull final ConsolidationDimensionElementRef consolidationUnit,
            @NotNull final DirectQuotaInfo directQuotaInfo) {
        this.consolidationUnit = consolidationUnit;
        this.directQuotaInfo = directQuotaInfo;
    }
}
