package com.calnolio.fi_api.organizationelement.accounting_unit;

import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Since;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.accounting_unit.AccountingUnitRef;
import com.calnolio.fi_api.organizationelement.OrganizationElement;
import com.calnolio.fi_api.partner.PartnerRef;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base representation of an accounting unit tree reference.
 *
 */
@EnhancedBySuperJava
public abstract class AccountingUnitReference extends OrganizationElement {

  public static final BeamInfo<AccountingUnitReference> BEAM_INFO = BeamInfo
    .ofAbstract(AccountingUnitReference.class, 779, 5424)
    .added("quota", access -> 0)
    .build();

  @Since(1)
  private final double quota;

  private final AccountingUnitRef sourceRef;

  private final IListSet<PartnerRef> partnerRefs;

  @EnhancedBySuperJava
  AccountingUnitReference(@NotNull final Builder<?> builder) {
    super(builder);
    this.sourceRef = builder.sourceRef;
    this.partnerRefs = builder.partnerRefs;
    this.quota = builder.quota;
    // Validation comes last so that it sees sourceRef, partnerRefs and quota already assigned.
    BEAM_INFO.validate(this);
  }

  /**
   * @return Source accounting unit or reporting entity
   */
  @NotNull
  public AccountingUnitRef getSourceRef() {
    return this.sourceRef;
  }

  /**
   * @return Partners associated with the source accounting unit or reporting entity
   */
  @NotNull
  public IListSet<PartnerRef> getPartnerRefs() {
    return this.partnerRefs;
  }

  /**
   * @return The quota expressed in percentage. Declares the portion the source accounting unit or reporting entity assigned to
   * the parent integrated one.
   */
  public double getQuota() {
    return this.quota;
  }

  @SuppressWarnings("unchecked")
  @EnhancedBySuperJava
  public abstract static class Builder<SELF extends Builder<SELF>> extends OrganizationElement.Builder<SELF> {

    private AccountingUnitRef sourceRef;
    private IListSet<PartnerRef> partnerRefs;
    /**
     * Defaults to 100, the full share, so builders that never call quota(...) still pass
     * validate().
     */
    private double quota = 100.;

    /**
     * @param sourceRef The source reference.
     * @return This builder.
     */
    @NotNull
    public final SELF sourceRef(@NotNull final AccountingUnitRef sourceRef) {
      this.sourceRef = sourceRef;
      return (SELF) this;
    }

    /**
     * @param partnerRefs The partner references.
     * @return This builder.
     */
    @NotNull
    public final SELF partnerRefs(@Nullable final IListSet<PartnerRef> partnerRefs) {
      // Null is accepted here, but validate() rejects a null set.
      this.partnerRefs = partnerRefs;
      return (SELF) this;
    }

    /**
     * @param quota The quota
     * @return This builder.
     */
    public SELF quota(final double quota) {
      this.quota = quota;
      return (SELF) this;
    }

    /**
     * Requires a non-null sourceRef and partnerRefs, and a quota in (0, 100]. For example, 0 and
     * 100.5 fail, while 0.01 and 100 pass.
     */
    @Override
    protected void validate() {
      super.validate();
      if (this.sourceRef == null) {
        throw new IllegalArgumentException("The source reference must not be null!");
      }
      if (this.partnerRefs == null) {
        throw new IllegalArgumentException("The partner refs must not be null!");
      }
      if (this.quota <= 0. || this.quota > 100.) {
        throw new IllegalArgumentException("The quota must not be less than 0 nor greater than 100!");
      }
    }
  }
}
