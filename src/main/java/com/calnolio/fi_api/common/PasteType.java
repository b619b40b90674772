package com.calnolio.fi_api.common;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

/**
 * Indicates what kind of paste operation is requested, along with an image.
 *
 * WARNING: MAY BE SERIALIZED! DO NOT REORDER, REMOVE VALUES, OR CHANGE CONTENTS
 * IN ANY WAY LIABLE TO AFFECT SERIALIZATION
 */
@EnhancedBySuperJava
public enum PasteType implements BeamableEnum {
    CUT("cut.svg"),
    COPY("copy.svg");

    /**
     * Number 5477 must match case 5477 in _ScottysAgent.load.
     */
    public static final BeamInfo<PasteType> BEAM_INFO = BeamInfo.ofEnum(PasteType.class, 779, 5477);
    private final String imageFile;

    PasteType(String imageFile) {
        this.imageFile = imageFile;
    }

    /**
     * Returns the file name given to the constant, e.g. "cut.svg" for CUT.
     */
    public String imageName() {
        return imageFile;
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

}
