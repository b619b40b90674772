package com.calnolio.fi_api.organizationelement.accounting_unit;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.organizationelement.OrganizationElementRef;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class CostCenterGroupReferenceRef extends OrganizationElementRef {

  @NotNull
  public static CostCenterGroupReferenceRef of(final long id) {
    return new CostCenterGroupReferenceRef(id);
  }

  /**
   * Declaring this after of() is fine: class initialisation sets it before any outside call to
   * of() reaches the constructor's validate.
   */
  public static final BeamInfo<CostCenterGroupReferenceRef> BEAM_INFO = BeamInfo.of(CostCenterGroupReferenceRef.class, 779, 5413);

  @EnhancedBySuperJava
  private CostCenterGroupReferenceRef(final long id) {
    super(id);
    BEAM_INFO.validate(this);
  }
}
