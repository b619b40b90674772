package com.calnolio.fi_api.organizationelement;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.values.query.FinancialValueHolderRef;

/**
 * Abstract base for the typed element refs. Each concrete ref runs this check and then its own.
 */
@EnhancedBySuperJava
public abstract class OrganizationElementRef extends FinancialValueHolderRef {
    public static final BeamInfo<OrganizationElementRef> BEAM_INFO = BeamInfo.ofAbstract(OrganizationElementRef.class, 779, 5406);

    @EnhancedBySuperJava
    protected OrganizationElementRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

}
