/*
 * Typed identifier for a consolidation reporting entity reference. It is created from a long id
 * through of() or rebuilt by the reader constructor. OrganizationElementRef holds the id; this
 * class adds its beam id and an exact-class equality check.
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
public final class ConsolidationReportingEntityReferenceRef extends OrganizationElementRef {

  public static final BeamInfo<ConsolidationReportingEntityReferenceRef> BEAM_INFO = BeamInfo
    .of(ConsolidationReportingEntityReferenceRef.class, 779, 5612);

  @NotNull
  public static ConsolidationReportingEntityReferenceRef of(final long id) {
    return new ConsolidationReportingEntityReferenceRef(id);
  }

  @EnhancedBySuperJava
  private ConsolidationReportingEntityReferenceRef(final long id) {
    // The parent stores the id before validation runs, so BEAM_INFO checks a fully set object.
    super(id);
    BEAM_INFO.validate(this);
  }

  @Override
  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected ConsolidationReportingEntityReferenceRef(BeamableObjectReader reader) throws IOException {
    super(reader);
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(ConsolidationReportingEntityReferenceRef ref, ValueWriter writer) throws IOException {
    OrganizationElementRef.$write(ref, writer);
  }

  @Override
  @GeneratedBySuperJava
  public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing exact classes keeps this ref from equaling a ref of another subclass that holds
    // the same id; only after that does the parent comparison run.
    if (o == null || getClass() != o.getClass()) return false;
    return super.equals(o);
  }

  @Override
  @GeneratedBySuperJava
  public int hashCode() {
    // Delegates to the parent, so equal refs still share a hash code; equals only adds a class
    // check in front of the parent's rule.
    return super.hashCode();
  }
}
