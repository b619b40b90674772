package com.calnolio.fi_api.category.paste;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

/**
 * Reason codes for a paste attempt. NO_ERROR is the success marker that
 * CategoryPasteResult.isError tests against.
 */
@EnhancedBySuperJava
public enum PasteErrorCode implements BeamableEnum {

    /**
     * Expresses that the file position's and the transaction's assigned category are incompatible.
     */
    PARENT_POSITION_TRANSACTION_CATEGORY_DIFFER,

    /**
     * Expresses that the parent and paste-targets have elements where the
     * Income/expenses-flag got inverted.
     */
    INVERT_VIEW_VALUES,

    /**
     * The account types of the pasted categories and the target differ.
     */
    DIFFERING_ACCOUNT_TYPES,

    /**
     * The target folder already includes some category that shares the new name.
     */
    NAME_ALREADY_IN_USE,

    /**
     * The paste operation was successful and thus no PasteErrorCode is necessary.
     */
    NO_ERROR;

    /**
     * Id 779/5481 must match the case in _ScottysAgent.load and the packed value in
     * getManagedBeamIds.
     */
    public static final BeamInfo<PasteErrorCode> BEAM_INFO = BeamInfo.ofEnum(PasteErrorCode.class, 779, 5481);

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
