package com.calnolio.fi_api.organizationelement.accounting_unit;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.organizationelement.OrganizationElementRef;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class ConsolidationReportingEntityReferenceRef extends OrganizationElementRef {

  public static final BeamInfo<ConsolidationReportingEntityReferenceRef> BEAM_INFO = BeamInfo
    .of(ConsolidationReportingEntityReferenceRef.class, 779, 5612);

  /**
   * This is the only way to create this ref, since the constructor is private; any long id is
   * accepted and passed to the superclass unchanged.
   */
  @NotNull
  public static ConsolidationReportingEntityReferenceRef of(final long id) {
    return new ConsolidationReportingEntityReferenceRef(id);
  }

  @EnhancedBySuperJava
  private ConsolidationReportingEntityReferenceRef(final long id) {
    super(id);
    BEAM_INFO.validate(this);
  }
}
