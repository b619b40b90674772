package com.calnolio.fi_api.organizationelement;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.superjava.EnhancedBySuperJava;

@EnhancedBySuperJava
public final class OrganizationGroupRef extends OrganizationElementRef {
    public static final BeamInfo<OrganizationGroupRef> BEAM_INFO = BeamInfo.of(OrganizationGroupRef.class, 779, 5404);

    /**
     * Public factory for the private constructor. The id is passed unchanged to the base ref.
     */
    public static OrganizationGroupRef of(long id) {
        return new OrganizationGroupRef(id);
    }


    @EnhancedBySuperJava
    private OrganizationGroupRef(long id) {
        super(id);
        BEAM_INFO.validate(this);
    }

}
