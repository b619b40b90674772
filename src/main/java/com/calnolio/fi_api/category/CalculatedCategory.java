/*
 * Category whose behaviour comes from a delegate chosen by the CalculatedCategoryType in its
 * properties: formula, subtotal or time series. The constructor stores the properties in Category
 * and then builds the delegate. getProperties and getType answer through that delegate rather than
 * the inherited field. On write, the Category part goes first and the delegate follows; the read
 * constructor restores them in that order, taking the delegate from the position named delegate.
 */
package com.calnolio.fi_api.category;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.category.container.CategoryProperties;
import com.calnolio.fi_api.category.delegates.CalculatedCategoryDelegate;
import com.calnolio.fi_api.category.delegates.FormulaDelegate;
import com.calnolio.fi_api.category.delegates.SubTotalDelegate;
import com.calnolio.fi_api.category.delegates.TimeSeriesDelegate;
import com.calnolio.fi_api.category.implementation.CalculatedCategoryProperties;

import java.io.IOException;

@EnhancedBySuperJava
public final class CalculatedCategory extends Category {

    public static final BeamInfo<CalculatedCategory> BEAM_INFO = BeamInfo.of(CalculatedCategory.class, 779, 6245);

    /**
     * Set either by createDelegate or from the stream, and never reassigned.
     */
    private final CalculatedCategoryDelegate delegate;

    @EnhancedBySuperJava
    protected CalculatedCategory(CalculatedCategoryProperties properties) {
        super(properties);
        // Must follow super(properties), as no instance field can be assigned before the
        // superclass constructor; createDelegate uses only its argument.
        this.delegate = createDelegate(properties);
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    public static CalculatedCategory of(CalculatedCategoryProperties properties) {
        return new CalculatedCategory(properties);
    }

    @Override
    public CategoryProperties getProperties() {
        // Answers from the delegate instead of the properties field stored by Category, which the
        // final getters in Category still read.
        return delegate.getProperties();
    }

    public CalculatedCategoryType getType() {
        return delegate.getType();
    }

    private CalculatedCategoryDelegate createDelegate(CalculatedCategoryProperties properties) {
        CalculatedCategoryType type = properties.getType();

        // The checks use ==, so only the three constants match; a null type falls through as well.
        if(type == CalculatedCategoryType.FORMULA) {
            return FormulaDelegate.of(properties);
        }
        if (type == CalculatedCategoryType.SUBTOTAL) {
            return SubTotalDelegate.of(properties);
        }
        if (type == CalculatedCategoryType.TIME_SERIES) {
            return TimeSeriesDelegate.of(properties);
        }

        // For example, a null type produces the message "Wrong type for: null", and construction
        // fails before validation.
        throw new IllegalArgumentException("Wrong type for: " + type);
    }


    /*
     * Scotty Beamable implementation.
     */

    @GeneratedBySuperJava
    protected static void $write (CalculatedCategory obj, ValueWriter into) throws IOException {
        Category.$write(obj, into);
        // The delegate is written after the Category fields, and the read constructor relies on
        // this order.
        into.writeBeamable(obj.delegate);
    }

    @GeneratedBySuperJava
    protected CalculatedCategory (BeamableObjectReader from) throws IOException {
        super(from);
        // The delegate is read as the abstract CalculatedCategoryDelegate type, so the stream
        // decides which concrete delegate comes back.
        this.delegate = from.position("delegate").readBeamable(CalculatedCategoryDelegate.class);
        from.validate(this, BEAM_INFO);
    }
}
