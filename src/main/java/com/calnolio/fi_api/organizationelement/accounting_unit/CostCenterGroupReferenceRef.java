/*
 * Typed identifier for a cost center group reference. It is built from a long id by of() or
 * rebuilt by the reader constructor. OrganizationElementRef holds the id; this class adds its beam
 * id and exact-class equality.
 */
package com.calnolio.fi_api.organizationelement.accounting_unit;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.organizationelement.OrganizationElementRef;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class CostCenterGroupReferenceRef extends OrganizationElementRef {

  @NotNull
  public static CostCenterGroupReferenceRef of(final long id) {
    return new CostCenterGroupReferenceRef(id);
  }

  public static final BeamInfo<CostCenterGroupReferenceRef> BEAM_INFO = BeamInfo.of(CostCenterGroupReferenceRef.class, 779, 5413);

  @EnhancedBySuperJava
  private CostCenterGroupReferenceRef(final long id) {
    super(id);
    BEAM_INFO.validate(this);
  }

  @Override
  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected CostCenterGroupReferenceRef(BeamableObjectReader reader) throws IOException {
    super(reader);
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(CostCenterGroupReferenceRef ref, ValueWriter writer) throws IOException {
    // There are no own fields, so the serialized form is exactly the parent's.
    OrganizationElementRef.$write(ref, writer);
  }

  @Override
  @GeneratedBySuperJava
  public boolean equals(Object o) {
    if (this == o) return true;
    // Exact class comparison keeps this ref from equaling a ref of a different subclass with the
    // same id; the parent then compares the rest.
    if (o == null || getClass() != o.getClass()) return false;
    return super.equals(o);
  }

  @Override
  @GeneratedBySuperJava
  public int hashCode() {
    // Delegates to the parent, so refs that compare equal keep the same hash code.
    return super.hashCode();
  }
}
