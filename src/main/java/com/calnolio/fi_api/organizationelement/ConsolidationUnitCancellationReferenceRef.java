package com.calnolio.fi_api.organizationelement;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.superjava.EnhancedBySuperJava;

@EnhancedBySuperJava
public final class ConsolidationUnitCancellationReferenceRef extends OrganizationElementRef {
    public static final BeamInfo<ConsolidationUnitCancellationReferenceRef> BEAM_INFO = BeamInfo.of(ConsolidationUnitCancellationReferenceRef.class, 779, 6164);

    @EnhancedBySuperJava
    private ConsolidationUnitCancellationReferenceRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

    /**
     * The only way to create this ref, because the constructor is private.
     */
    public static ConsolidationUnitCancellationReferenceRef of(long id) {
        return new ConsolidationUnitCancellationReferenceRef(id);
    }

}
