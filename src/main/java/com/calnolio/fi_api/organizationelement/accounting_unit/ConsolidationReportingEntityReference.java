/*
 * Concrete consolidation reporting entity reference that adds no fields to
 * AbstractReportingEntityReference. It narrows ref() and getSourceRef() by casting and reports its
 * beam id from BEAM_INFO. A builder is obtained only through Builder.of(). build() hands that
 * builder to the private constructor, which runs the parent chain and then validates against
 * BEAM_INFO. The reader constructor and $write only delegate to the parent, so the serialized
 * layout is exactly the parent's.
 */
package com.calnolio.fi_api.organizationelement.accounting_unit;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.accounting_unit.ConsolidationReportingEntityRef;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Representation of a reporting unit tree reference.
 *
 */
@EnhancedBySuperJava
public final class ConsolidationReportingEntityReference extends AbstractReportingEntityReference {

  public static final BeamInfo<ConsolidationReportingEntityReference> BEAM_INFO = BeamInfo
    .of(ConsolidationReportingEntityReference.class, 779, 5610);

  @EnhancedBySuperJava
  private ConsolidationReportingEntityReference(@NotNull final Builder builder) {
    super(builder);
    BEAM_INFO.validate(this);
  }

  /**
   * @return The reference to the entity
   */
  @Override
  @NotNull
  public ConsolidationReportingEntityReferenceRef ref() {
    // Narrows the inherited reference by cast; a reference of any other type would throw
    // ClassCastException here.
    return (ConsolidationReportingEntityReferenceRef) super.ref();
  }

  /**
   * @return Source reporting entity
   */
  @Override
  @NotNull
  public ConsolidationReportingEntityRef getSourceRef() {
    // The cast succeeds only if the builder received a ConsolidationReportingEntityRef. The parent
    // setter accepts any AccountingUnitRef, so another subtype fails here rather than at build
    // time.
    return (ConsolidationReportingEntityRef) super.getSourceRef();
  }

  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected ConsolidationReportingEntityReference(BeamableObjectReader reader) throws IOException {
    super(reader);
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(ConsolidationReportingEntityReference reference, ValueWriter writer) throws IOException {
    // There are no own fields to write, so the output is exactly the parent's sequence.
    AbstractReportingEntityReference.$write(reference, writer);
  }

  @EnhancedBySuperJava
  public static final class Builder extends AbstractReportingEntityReference.Builder<Builder> {

    private Builder() {
    }

    @NotNull
    public static Builder of() {
      return new Builder();
    }

    public ConsolidationReportingEntityReference build() {
      return new ConsolidationReportingEntityReference(this);
    }
  }
}
