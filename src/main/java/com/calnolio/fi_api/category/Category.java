/*
 * Abstract base for every category type. It holds a CategoryProperties object and reads all shared
 * attributes from it through final getters: parent, debit or credit side, period type, data type,
 * decimals and category shift. The constructor takes the ref and name from the properties and
 * hands them to Referenceable before storing the properties. Subclasses decide what getProperties
 * returns: Account casts the field, while CalculatedCategory answers from its delegate.
 * Serialization writes the Referenceable part with a writer for the ref and then the properties,
 * and the read constructor restores them in that order.
 */
package com.calnolio.fi_api.category;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.category.container.CategoryProperties;
import com.calnolio.fi_api.category.container.CategoryShiftConfiguration;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.common.Referenceable;
import com.calnolio.fi_api.period.PeriodType;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public abstract class Category extends Referenceable<CategoryRef> {
    public static final BeamInfo<Category> BEAM_INFO = BeamInfo.ofAbstract(Category.class, 779, 3915);

    /**
     * Package-private so subclasses in this package can read it directly; the final getters below
     * always read this field, even when a subclass's getProperties answers from elsewhere.
     */
    @NotNull final CategoryProperties properties;

    @EnhancedBySuperJava
    protected Category(CategoryProperties properties) {
        // A null properties argument fails here with NullPointerException before any field is set.
        super(properties.getRef(), properties.getName());
        this.properties = properties;
        BEAM_INFO.validate(this);
    }

    public abstract CategoryProperties getProperties();

    @NotNull
    public final Ref parentRef() {
        return properties.getParentRef();
    }

    @NotNull
    public final DebitCreditType debitCreditType() {
        return properties.getDebitCreditType();
    }

    @NotNull
    public final PeriodType periodType() {
        return properties.getPeriodType();
    }

    @NotNull
    public final TransactionTypeCategoryRef transactionTypeCategoryRef() {
        // Unlike the other getters, this one checks for null: when the properties hold no
        // transaction type category ref, requireNonNull throws NullPointerException instead of
        // returning null.
        return Objects.requireNonNull(properties.getTransactionTypeCategoryRef());
    }

    @NotNull
    public final DataType dataType() {
        return properties.getDataType();
    }

    /**
     * Returned exactly as stored in the properties; no range is enforced here.
     */
    public final int decimals() {
        return properties.getDecimals();
    }

    public final boolean isCategoryShiftActivated() {
        return properties.isCategoryShiftActivated();
    }

    @Nullable
    public final CategoryShiftConfiguration categoryShiftConfiguration() {
        return properties.getCategoryShiftConfiguration();
    }


    @EnhancedBySuperJava
    public enum DebitCreditType implements BeamableEnum {
        DEBIT("Debit"),
        CREDIT("Credit"),
        NONE("None");

        public static final BeamInfo<DebitCreditType> BEAM_INFO = BeamInfo.ofEnum(DebitCreditType.class, 779, 3932);

        /**
         * English display text; for example, CREDIT carries "Credit".
         */
        public final String nameEng;

        DebitCreditType(@UIText(UIText.Language.EN) String nameEng) {
            this.nameEng = nameEng;
        }

        @GeneratedBySuperJava
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }
    }

    @EnhancedBySuperJava
    public enum DataType implements BeamableEnum {
        CURRENCY_AMOUNT("Currency amount"),
        DECIMAL_NUMBER("Decimal number"),
        PERCENTAGE("Percentage"),
        NONE("None");

        public static final BeamInfo<DataType> BEAM_INFO = BeamInfo.ofEnum(DataType.class, 779, 3931);

        /**
         * English display text; for example, CURRENCY_AMOUNT carries "Currency amount".
         */
        public final String nameEng;

        DataType(@UIText(UIText.Language.EN) String nameEng) {
            this.nameEng = nameEng;
        }

        @GeneratedBySuperJava
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }
    }


    /*
     * Scotty Beamable implementation.
     */

    @GeneratedBySuperJava
    protected static void $write (Category obj, ValueWriter into) throws IOException {
        // The single GenericWriter writes the ref as a Beamable, matching the GenericReader given
        // in the read constructor.
        Referenceable.$write(obj, into, new GenericWriter[]{(o, value) -> o.writeBeamable((Beamable) value)});
        into.writeBeamable(obj.properties);
    }

    @GeneratedBySuperJava
    protected Category (BeamableObjectReader from) throws IOException {
        // Restores the ref as a plain CategoryRef; subclasses narrow it by casting, as Account.ref
        // does.
        super(from, new GenericReader[]{v -> v.readBeamable(CategoryRef.class)});
        // Read after the Referenceable part, mirroring the write order in $write.
        this.properties = from.position("properties").readBeamable(CategoryProperties.class);
        from.validate(this, BEAM_INFO);
    }
}
