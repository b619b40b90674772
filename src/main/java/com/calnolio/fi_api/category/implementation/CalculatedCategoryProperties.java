/*
 * Holds the immutable properties of a calculated category: its CalculatedCategoryType and
 * CalculatedCategoryRef, on top of the fields of CategoryCreationProperties. Objects come from the
 * generic Builder or are read back through the reader constructor. The Builder validates the
 * parent's values, then requires type and ref, and only then hands itself to the protected
 * constructor. Builder is open and self-typed so that subclasses can chain the setters and still
 * get their own builder type back. Reading and writing handle type and then ref, after the
 * parent's fields.
 */
package com.calnolio.fi_api.category.implementation;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.Open;
import com.calnolio.fi_api.category.CalculatedCategory;
import com.calnolio.fi_api.category.CalculatedCategoryRef;
import com.calnolio.fi_api.category.CalculatedCategoryType;
import com.calnolio.fi_api.category.container.CategoryCreationProperties;
import com.calnolio.fi_api.category.container.CategoryProperties;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class CalculatedCategoryProperties extends CategoryCreationProperties implements CategoryProperties {

  /**
   * Class group 779 and class id 6251 are the numbers _ScottysAgent.load maps to this class; both
   * places must change together.
   */
  public static final BeamInfo<CalculatedCategoryProperties> BEAM_INFO = BeamInfo.of(CalculatedCategoryProperties.class, 779, 6251);

  private final CalculatedCategoryType type;

  private final CalculatedCategoryRef ref;

  /**
   * CONTRACT:
   *  - type must not be null
   *  - ref must not be null
   */
  @EnhancedBySuperJava
  protected CalculatedCategoryProperties(Builder<?> builder) {
    super(builder);
    type = builder.type;
    ref = builder.ref;
    // Runs after both fields are assigned, so validation sees the complete object.
    BEAM_INFO.validate(this);
  }

  @NotNull
  public CalculatedCategoryType getType() {
    return type;
  }

  @NotNull
  @Override
  public CalculatedCategoryRef getRef() {
    return ref;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CalculatedCategoryProperties that = (CalculatedCategoryProperties) o;
    // type is compared with != while ref goes through Objects.equals, which also counts two null
    // refs as equal.
    if (type != that.type) return false;
    return Objects.equals(ref, that.ref);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, keeping the two methods consistent.
    return Objects.hash(type, ref);
  }

  @GeneratedBySuperJava
  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected CalculatedCategoryProperties(BeamableObjectReader $reader) throws IOException {
    super($reader);
    // After the parent's part has been read, type is read and then ref; this order must match
    // $write exactly.
    ValueReader $valueReader = $reader.position("type");
    this.type = $valueReader.readBeamable(CalculatedCategoryType.class);
    this.ref = $valueReader.readBeamable(CalculatedCategoryRef.class);
    $reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(CalculatedCategoryProperties $beamable, ValueWriter $writer) throws IOException {
    CategoryCreationProperties.$write($beamable, $writer);
    // Parent fields come first, then type, then ref, mirroring the reader constructor.
    $writer.writeBeamable($beamable.type).writeBeamable($beamable.ref);
  }

  @GeneratedBySuperJava
  private static final int $staticFieldCount = CategoryCreationProperties._txn_staticFieldCount();

  @GeneratedBySuperJava
  @Override
  public Object _getFieldValue(int index) {
    // Example: with a parent field count of 4, index 4 returns type, 5 returns ref, and 6 or more
    // throws.
    if (index < $staticFieldCount) return super._getFieldValue(index);
    switch (index - $staticFieldCount) {
      case 0:
        return this.type;
      case 1:
        return this.ref;
    }
    throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
  }

  @GeneratedBySuperJava
  @Override
  public void _setFieldValue(int index, Object value) {
    // Parent indexes go to super. type and ref are final, so their indexes always throw.
    if (index < $staticFieldCount) {
      super._setFieldValue(index, value);
      return;
    }
    switch (index - $staticFieldCount) {
      case 0:
        throw new IllegalStateException("can't change final field 'type'");
      case 1:
        throw new IllegalStateException("can't change final field 'ref'");
    }
    throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
  }

  @Open
  @EnhancedBySuperJava
  public static class Builder<SELF extends Builder<SELF>> extends CategoryCreationProperties.Builder<SELF> {
    public static Builder<?> of() {
      return new Builder<>();
    }

    /**
     * Starts from an existing category; the cast throws ClassCastException if that category's
     * properties are of another class.
     */
    public static Builder<?> of(CalculatedCategory category) {
      return new Builder<>((CalculatedCategoryProperties)category.getProperties());
    }

    public static Builder<?> of(CalculatedCategoryProperties properties) {
      return new Builder<>(properties);
    }

    protected Builder() {
    }

    // Creates a mutable Builder from a previously configured properties object.
    protected Builder(CalculatedCategoryProperties properties) {
      super(properties);
      // The parent constructor copies the inherited values; initialize then copies type and ref.
      initialize(properties);
    }

    /**
     * Declared final so a subclass can't change how the two values are copied from existing
     * properties.
     */
    protected final void initialize(CalculatedCategoryProperties properties) {
      type(properties.getType());
      ref(properties.getRef());
    }

    private CalculatedCategoryType type;

    private CalculatedCategoryRef ref;

    @Override
    public CalculatedCategoryProperties build() {
      // Validation runs before construction, so an invalid builder throws IllegalArgumentException
      // and no object is created.
      validateParameters();
      return new CalculatedCategoryProperties(this);
    }

    private void validateRequiredProperties() {
      if (type == null)
        throw new IllegalArgumentException("Mandatory property for creation is null: type!");
      if (ref == null)
        throw new IllegalArgumentException("Mandatory property for creation is null: ref!");
    }

    @Override
    protected void validateParameters() {
      // The parent's checks run first. Then type is checked before ref, so when both are missing
      // the message names type.
      super.validateParameters();
      validateRequiredProperties();
    }

    /**
     * The unchecked cast holds as long as every subclass passes itself as SELF, which is what the
     * bound on SELF is meant for.
     */
    @Override
    public SELF getThis() {
      //noinspection unchecked
      return (SELF) this;
    }

    @Contract("_ -> this")
    public final SELF type(@NotNull CalculatedCategoryType type) {
      this.type = type;
      return this.getThis();
    }

    @Contract("_ -> this")
    public final SELF ref(@NotNull CalculatedCategoryRef ref) {
      this.ref = ref;
      return this.getThis();
    }


  }
}
