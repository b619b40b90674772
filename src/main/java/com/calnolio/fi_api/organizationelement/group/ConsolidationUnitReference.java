/*
 * Represents a consolidation reference whose source is a consolidation unit and adds no fields of
 * its own beyond the source Ref and quota. Instances come either from Builder.of() followed by
 * build() or from the static of(builder) factory, and both call the same private constructor.
 * Reading and writing delegate entirely to ConsolidationReference, and index-based field access is
 * inherited unchanged.
 */
package com.calnolio.fi_api.organizationelement.group;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.group.ConsolidationUnitRef;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * A consolidation reference whose source is a consolidation unit.
 */
@EnhancedBySuperJava
public final class ConsolidationUnitReference extends ConsolidationReference {

  public static final BeamInfo<ConsolidationUnitReference> BEAM_INFO = BeamInfo.of(ConsolidationUnitReference.class,
      779, 5420);

  @EnhancedBySuperJava
  private ConsolidationUnitReference(
      @NotNull Builder builder) {
    super(builder);
    // Validation runs after the superclass constructor has copied the source and quota from the
    // builder.
    BEAM_INFO.validate(this);
  }

  /**
   * Creates a consolidation unit reference from the given builder.
   *
   * @param builder the builder holding the values
   * @return the new reference
   */
  @NotNull
  public static ConsolidationUnitReference of(@NotNull Builder builder) {
    // Equivalent to builder.build(); either way the builder's values pass through the same private
    // constructor.
    return new ConsolidationUnitReference(builder);
  }

  @Override
  @NotNull
  public ConsolidationUnitReferenceRef ref() {
    return (ConsolidationUnitReferenceRef) super.ref();
  }

  @Override
  @NotNull
  public ConsolidationUnitRef getSourceRef() {
    // The cast fails with a ClassCastException if the builder was given a Ref of another type,
    // since sourceRef accepts any Ref.
    return (ConsolidationUnitRef) super.getSourceRef();
  }

  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected ConsolidationUnitReference(BeamableObjectReader reader) throws IOException {
    super(reader);
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(ConsolidationUnitReference reference, ValueWriter writer) throws IOException {
    // No own fields are written, so the encoding is exactly the ConsolidationReference one, and
    // the reader constructor reads nothing extra either.
    ConsolidationReference.$write(reference, writer);
  }

  /**
   * Inner builder class to build an {@link ConsolidationUnitReference}.
   */
  @EnhancedBySuperJava
  public static final class Builder
      extends ConsolidationReference.Builder<Builder> {

    private Builder() {
      super();
    }

    /**
     * Creates a new builder.
     *
     * @return the new builder
     */
    @NotNull
    public static ConsolidationUnitReference.Builder of() {
      return new ConsolidationUnitReference.Builder();
    }

    public ConsolidationUnitReference build() {
      return new ConsolidationUnitReference(this);
    }
  }
}
