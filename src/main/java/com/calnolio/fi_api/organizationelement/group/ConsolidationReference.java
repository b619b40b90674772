/*
 * Holds the state shared by consolidation references: a source Ref and a quota, plus the beam read
 * and write steps and index-based field access for them. Subclass builders collect both values.
 * The builder-based constructor copies them and then validates against BEAM_INFO, and
 * Builder.validate requires a source and a quota in range. The reader constructor and $write
 * handle sourceRef and then quota after the superclass state, so the two must change together.
 */
package com.calnolio.fi_api.organizationelement.group;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Since;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.organizationelement.OrganizationElement;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * An abstract consolidation reference which is used to reference some other element within the
 * context of a consolidation group or scope.
 */
@EnhancedBySuperJava
public abstract class ConsolidationReference extends OrganizationElement {

  /**
   * Quota is declared through added with a supplier yielding 100.0, the same value a fresh builder
   * holds.
   */
  public static final BeamInfo<ConsolidationReference> BEAM_INFO = BeamInfo.ofAbstract(ConsolidationReference.class,
      779, 5429).added("quota", access -> 100.0).build();

  /**
   * The reference to the element.
   */
  private final Ref sourceRef;

  /**
   * The quota of this element, greater than 0 and at most 100.
   */
  @Since(1)
  private final double quota;

  /**
   * Number of fields declared by the super classes.
   */
  @GeneratedBySuperJava
  private static final int SUPER_FIELD_COUNT = OrganizationElement._txn_staticFieldCount();

  /**
   * The superclass constructor runs first and validation runs last, so BEAM_INFO sees every field
   * filled.
   */
  @EnhancedBySuperJava
  ConsolidationReference(@NotNull Builder<? extends Builder<?>> builder) {
    super(builder);
    this.sourceRef = builder.sourceRef;
    this.quota = builder.quota;
    BEAM_INFO.validate(this);
  }

  /**
   * Returns the reference to the source object this reference is made for.
   *
   * @return a Ref to the source object
   */
  @NotNull
  public Ref getSourceRef() {
    return this.sourceRef;
  }

  public double getQuota() {
    return this.quota;
  }

  @GeneratedBySuperJava
  protected ConsolidationReference(BeamableObjectReader reader) throws IOException {
    super(reader);
    // Both values come from the one reader positioned at sourceRef, so their order must match
    // $write: the Ref first, then the double.
    ValueReader valueReader = reader.position("sourceRef");
    this.sourceRef = valueReader.readBeamable(Ref.class);
    this.quota = valueReader.readDouble();
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(ConsolidationReference reference, ValueWriter writer) throws IOException {
    OrganizationElement.$write(reference, writer);
    writer.writeBeamable(reference.sourceRef).writeDouble(reference.quota);
  }

  @GeneratedBySuperJava
  protected static int _txn_staticFieldCount() {
    // Adds this class's two fields to the inherited count; subclasses use the total as the index
    // of their first own field.
    return 2 + SUPER_FIELD_COUNT;
  }

  @Override
  @GeneratedBySuperJava
  public Object _getFieldValue(int i) {
    // With, say, 3 inherited fields, index 3 returns sourceRef, index 4 returns quota as a boxed
    // Double and index 5 throws.
    if (i < SUPER_FIELD_COUNT) {
      return super._getFieldValue(i);
    }
    switch (i - SUPER_FIELD_COUNT) {
      case 0:
        return this.sourceRef;
      case 1:
        return this.quota;
      default:
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
  }

  @Override
  @GeneratedBySuperJava
  public void _setFieldValue(int i, Object o) {
    if (i < SUPER_FIELD_COUNT) {
      super._setFieldValue(i, o);
      return;
    }
    // Both own fields are final, so any index that reaches this switch throws.
    switch (i - SUPER_FIELD_COUNT) {
      case 0:
        throw new IllegalStateException("can't change final field 'sourceRef'");
      case 1:
        throw new IllegalStateException("can't change final field 'quota'");
      default:
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
  }

  /**
   * Inner builder class to build an {@link ConsolidationReference}.
   *
   * @param <SELF> the concrete subtype of the builder class
   */
  @EnhancedBySuperJava
  public abstract static class Builder<SELF extends Builder<SELF>>
      extends OrganizationElement.Builder<SELF> {

    private Ref sourceRef;
    /**
     * Defaults to 100.0, so a builder that never calls quota passes the range check in validate.
     */
    private double quota = 100.0;

    @NotNull
    public final SELF sourceRef(@NotNull Ref sourceRef) {
      this.sourceRef = sourceRef;
      // The unchecked cast returns the concrete builder for chaining and relies on each subclass
      // declaring itself as SELF.
      return (SELF) this;
    }

    @NotNull
    public final SELF quota(double quota) {
      this.quota = quota;
      return (SELF) this;
    }

    @Override
    protected void validate() {
      super.validate();
      if (this.sourceRef == null) {
        throw new IllegalArgumentException("The source reference must not be null!");
      }
      // The range is open at 0 and closed at 100: 0.0 and 100.5 are rejected, while 0.5 and 100.0
      // pass.
      if (this.quota <= 0.0 || this.quota > 100.0) {
        throw new IllegalArgumentException("The quota must not be less than 0 nor greater than 100!");
      }
    }
  }
}
