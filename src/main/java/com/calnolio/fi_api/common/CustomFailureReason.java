package com.calnolio.fi_api.common;

import com.calnolio.actor.async.Reason;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

/**
 * Enum for different custom failure types, which can be mapped to custom HTTP status codes.
 */
@EnhancedBySuperJava
public enum CustomFailureReason implements BeamableEnum, Reason {

    /**
     * The user has no permission to perform the action.
     */
    NO_PERMISSION(403),

    /**
     * The target file has no audit trail enabled, but it was queried for audit trail records.
     */
    NO_AUDIT_TRAIL(412),

    /**
     * No credit/debit shift was found.
     */
    NO_CREDIT_DEBIT_SHIFT_FOUND(404),

    /**
     * The targeted resource is locked.
     */
    RESOURCE_LOCKED(423);

    /**
     * Beamed under 779/4629; this id must stay unique within backbone 779.
     */
    public static final BeamInfo<CustomFailureReason> BEAM_INFO = BeamInfo.ofEnum(CustomFailureReason.class, 779, 4629);

    /**
     * Each constant fixes the HTTP status it maps to; for example, RESOURCE_LOCKED gives 423 and
     * NO_PERMISSION gives 403.
     */
    private final int statusCode;

    CustomFailureReason(int statusCode) {
        this.statusCode = statusCode;
    }

    public int httpStatusCode() {
        return statusCode;
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
