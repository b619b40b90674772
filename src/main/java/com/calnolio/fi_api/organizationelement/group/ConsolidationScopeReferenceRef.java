/*
 * Identifies a ConsolidationScopeReference by a long id, created through of(id) and read or
 * written only with the state inherited from OrganizationElementRef. Equality first requires the
 * exact same class and then compares inherited state, so refs of sibling types with the same id
 * never compare equal.
 */
package com.calnolio.fi_api.organizationelement.group;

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
public final class ConsolidationScopeReferenceRef extends OrganizationElementRef {

  public static final BeamInfo<ConsolidationScopeReferenceRef> BEAM_INFO = BeamInfo.of(ConsolidationScopeReferenceRef.class,
      779, 5417);

  /**
   * Creates a reference to an element based on its id.
   *
   * @param id the identifier of the object that should be referenced.
   */
  @NotNull
  public static ConsolidationScopeReferenceRef of(long id) {
    // The constructor is private, so this factory is the only way to create a ref from an id.
    return new ConsolidationScopeReferenceRef(id);
  }

  @EnhancedBySuperJava
  private ConsolidationScopeReferenceRef(long id) {
    super(id);
    BEAM_INFO.validate(this);
  }

  @Override
  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected ConsolidationScopeReferenceRef(BeamableObjectReader reader) throws IOException {
    super(reader);
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(ConsolidationScopeReferenceRef ref, ValueWriter writer) throws IOException {
    // There are no own fields, so writing the inherited state is the whole encoding.
    OrganizationElementRef.$write(ref, writer);
  }

  @Override
  @GeneratedBySuperJava
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class check, rather than instanceof, keeps a ConsolidationUnitReferenceRef with
    // the same id from equalling this one.
    if (o != null && getClass() == o.getClass()) {
      return super.equals(o);
    }
    return false;
  }

  @Override
  @GeneratedBySuperJava
  public int hashCode() {
    return super.hashCode();
  }

}
