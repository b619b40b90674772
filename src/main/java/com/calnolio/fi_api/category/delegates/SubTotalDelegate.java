/*
 * Holds the persisted properties of a calculated category of type SUBTOTAL, and lets the beam
 * framework read and write it. Code outside the class builds one with of; the framework rebuilds
 * one with the protected reader constructor and persists it with $write. Both constructors
 * validate against BEAM_INFO after setting the field. Since the only field is final, the object
 * afterwards just exposes it: by getter, by field index, and through equals and hashCode.
 */
package com.calnolio.fi_api.category.delegates;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.category.CalculatedCategoryType;
import com.calnolio.fi_api.category.implementation.CalculatedCategoryProperties;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class SubTotalDelegate extends PersistentBeamableObject implements CalculatedCategoryDelegate {

    /**
     * 779 and 6247 form this class's id; the same pair in delegates/_ScottysAgent links it to its
     * reader and writer.
     */
    @SuppressWarnings("WeakerAccess")
    public static final BeamInfo<SubTotalDelegate> BEAM_INFO = BeamInfo.of(SubTotalDelegate.class, 779, 6247);

    @NotNull
    private final CalculatedCategoryProperties properties;

    @SuppressWarnings("WeakerAccess")
    @EnhancedBySuperJava
    private SubTotalDelegate(@NotNull CalculatedCategoryProperties properties) {
            // Must happen before validate, which checks the finished object.
            this.properties = properties;
        BEAM_INFO.validate(this);
    }

    /**
     * The sole public factory, needed because the constructor is private.
     */
    public static SubTotalDelegate of(CalculatedCategoryProperties properties) {
        return new SubTotalDelegate(properties);
    }

    @Override
    public @NotNull CalculatedCategoryProperties getProperties() {
        return this.properties;
    }

    @Override
    public @NotNull CalculatedCategoryType getType() {
        // A constant for this class, whatever the properties hold.
        return CalculatedCategoryType.SUBTOTAL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses the exact class, so a SubTotalDelegate and, say, a FormulaDelegate with equal
        // properties are still unequal.
        if (o == null || getClass() != o.getClass()) return false;
        SubTotalDelegate that = (SubTotalDelegate) o;
        return properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        // Built from the same single field that equals uses, so equal objects hash alike.
        return Objects.hash(properties);
    }

//<editor-fold desc="Fold" defaultstate="collapsed">
//Folding is recommended
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected SubTotalDelegate(BeamableObjectReader r) throws IOException {
        // The superclass reads its part first; properties is then located by its registered name
        // "properties".
        super(r);
        properties = r.position("properties").readBeamable(CalculatedCategoryProperties.class);
        r.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(SubTotalDelegate o, ValueWriter w) throws IOException {
        // properties is the only field this class declares, so it is the only one written here.
        w.writeBeamable(o.properties);
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int index) {
        int staticFieldCount = _txn_staticFieldCount();
        // Superclass fields occupy the low indices, and this class's field follows them. If the
        // superclass reports 2, index 2 yields properties and anything higher throws.
        if (index < staticFieldCount) return super._getFieldValue(index);
        switch (index - staticFieldCount) {
            case 0: return properties;
            default: throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int index, Object value) {
        int staticFieldCount = _txn_staticFieldCount();
        if (index < staticFieldCount) {super._setFieldValue(index, value); return;}
        switch (index - staticFieldCount) {
            // Writes to properties always fail, because the field is final.
            case 0: throw new IllegalStateException("can't change final field 'properties'");
            default: throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }
//</editor-fold>
}
