/*
 * Leaf cost center reference in the accounting unit tree, with no children and no fields beyond
 * AccountingUnitReference. It narrows ref() and getSourceRef() by casting and takes its beam id
 * from BEAM_INFO. Instances come from Builder.of() followed by build(), or from the reader
 * constructor. Both paths run the parent first and then validate against BEAM_INFO, and $write
 * only delegates, so the serialized layout is the parent's.
 */
package com.calnolio.fi_api.organizationelement.accounting_unit;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.accounting_unit.CostCenterRef;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Representation of a cost center tree reference.
 *
 */
@EnhancedBySuperJava
public final class CostCenterReference extends AccountingUnitReference {

  public static final BeamInfo<CostCenterReference> BEAM_INFO = BeamInfo.of(CostCenterReference.class, 779, 5412);

  @EnhancedBySuperJava
  private CostCenterReference(@NotNull final Builder builder) {
    super(builder);
    BEAM_INFO.validate(this);
  }

  /**
   * @return The reference to the entity
   */
  @Override
  @NotNull
  public CostCenterReferenceRef ref() {
    // Narrows the inherited reference by cast; a reference of another type throws
    // ClassCastException.
    return (CostCenterReferenceRef) super.ref();
  }

  /**
   * @return Source cost center
   */
  @Override
  @NotNull
  public CostCenterRef getSourceRef() {
    // Succeeds only if the builder received a CostCenterRef; the parent setter accepts any
    // AccountingUnitRef, so another subtype fails here.
    return (CostCenterRef) super.getSourceRef();
  }

  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected CostCenterReference(BeamableObjectReader reader) throws IOException {
    super(reader);
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(CostCenterReference reference, ValueWriter writer) throws IOException {
    // There are no own fields to add after the parent's sequence.
    AccountingUnitReference.$write(reference, writer);
  }

  @EnhancedBySuperJava
  public static final class Builder extends AccountingUnitReference.Builder<Builder> {

    private Builder() {
    }

    @NotNull
    public static Builder of() {
      return new Builder();
    }

    public CostCenterReference build() {
      // Each call creates a new instance from the builder's current values, so one builder can
      // produce several references.
      return new CostCenterReference(this);
    }
  }
}
