package com.calnolio.fi_api.organizationelement;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.superjava.EnhancedBySuperJava;

@EnhancedBySuperJava
public final class OrganizationSubTotalRef extends OrganizationElementRef {

    public static final BeamInfo<OrganizationSubTotalRef> BEAM_INFO = BeamInfo.of(OrganizationSubTotalRef.class, 779, 6163);

    @EnhancedBySuperJava
    private OrganizationSubTotalRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }
    /**
     * The only way to create this ref. The private constructor runs the base check and then this
     * class's check for the given id.
     */
    public static OrganizationSubTotalRef of(long id) {
        return new OrganizationSubTotalRef(id);
    }
}
