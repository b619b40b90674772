/*
 * Serializable enum of the three kinds of calculated category, each with an English display label;
 * CalculatedCategory compares against these constants to choose its delegate.
 */
package com.calnolio.fi_api.category;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.locale.UIText;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public enum CalculatedCategoryType implements BeamableEnum {
    FORMULA("Formula"),
    SUBTOTAL("Subtotal"),
    TIME_SERIES("Time series");

    public static final BeamInfo<CalculatedCategoryType> BEAM_INFO = BeamInfo.ofEnum(CalculatedCategoryType.class, 779, 6253);

    @NotNull private final String label;

    CalculatedCategoryType(@NotNull @UIText(UIText.Language.EN) String label) {
        this.label = label;
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    /**
     * Returns the constructor's label rather than the constant name; for example, TIME_SERIES
     * gives "Time series".
     */
    @NotNull
    public String description() {
        return label;
    }
}
