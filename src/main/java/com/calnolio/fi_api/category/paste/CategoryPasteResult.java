/*
 * An immutable paste outcome that pairs a PasteErrorCode with a message, where NO_ERROR marks
 * success. ofSuccess and ofError are the public factories; both constructors they call are
 * private. Beaming carries the two fields in a fixed order, errorCode then message. The reader
 * constructor and $write here and the field list that _ScottysAgent registers under (779, 5482)
 * all use that order.
 */
package com.calnolio.fi_api.category.paste;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class CategoryPasteResult extends FacelessBeamableValue {

    /**
     * Binds the class to beam id (779, 5482), the same pair that _ScottysAgent.load answers with
     * this class's field layout.
     */
    public static final BeamInfo<CategoryPasteResult> BEAM_INFO = BeamInfo.of(CategoryPasteResult.class, 779, 5482);

    @NotNull
    private final PasteErrorCode errorCode;
    @NotNull
    private final String message;

    /**
     * BEAM_INFO.validate runs only after both fields are assigned. Calling ofError with NO_ERROR
     * gives a result whose isError() is false, like ofSuccess, differing only in its message.
     */
    @EnhancedBySuperJava
    private CategoryPasteResult(@NotNull PasteErrorCode errorCode, @NotNull String message) {
        this.errorCode = errorCode;
        this.message = message;
        BEAM_INFO.validate(this);
    }

    @EnhancedBySuperJava
    private CategoryPasteResult() {
        this.errorCode = PasteErrorCode.NO_ERROR;
        this.message = "";
        BEAM_INFO.validate(this);
    }

    public PasteErrorCode errorCode() {
        return this.errorCode;
    }

    /**
     * The result depends on the code alone and ignores the message. A NO_ERROR result counts as
     * success whatever message it holds.
     */
    public boolean isError() {
        return this.errorCode != PasteErrorCode.NO_ERROR;
    }

    @NotNull
    public String message() {
        return this.message;
    }

    public static CategoryPasteResult ofSuccess() {
        return new CategoryPasteResult();
    }

    public static CategoryPasteResult ofError(PasteErrorCode errorCode, String message) {
        return new CategoryPasteResult(errorCode, message);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected CategoryPasteResult(BeamableObjectReader reader) throws IOException {
        super(reader);
        // A single ValueReader, positioned at errorCode, yields both values in sequence. errorCode
        // must be read before message to match $write and the registered field list.
        ValueReader valueReader = reader.position("errorCode");
        this.errorCode = valueReader.readBeamable(PasteErrorCode.class);
        this.message = valueReader.readString();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(CategoryPasteResult result, ValueWriter writer) throws IOException {
        writer.writeBeamable(result.errorCode).writeString(result.message);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            CategoryPasteResult result = (CategoryPasteResult) o;
            return Objects.equals(errorCode, result.errorCode) && Objects.equals(message, result.message);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        return Objects.hash(errorCode, message);
    }
}
