/*
 * Common state for every accounting unit tree reference: the source accounting unit, its partner
 * references and a quota percentage. Subclasses are built either through a SELF-typed builder,
 * whose validate requires non-null sourceRef and partnerRefs and a quota above 0 and at most 100,
 * or by the reader constructor. The reader constructor reads the same three values in the order
 * $write emits them. Index-based field access places these three after the OrganizationElement
 * indices, and _txn_staticFieldCount tells subclasses where their own indices start. All three
 * fields are final, so index-based writes to them throw.
 */
package com.calnolio.fi_api.organizationelement.accounting_unit;

import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.Since;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.accounting_unit.AccountingUnitRef;
import com.calnolio.fi_api.organizationelement.OrganizationElement;
import com.calnolio.fi_api.partner.PartnerRef;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base representation of an accounting unit tree reference.
 *
 */
@EnhancedBySuperJava
public abstract class AccountingUnitReference extends OrganizationElement {

  /**
   * The added entry registers quota with a value of 100, the same default the builder uses.
   */
  public static final BeamInfo<AccountingUnitReference> BEAM_INFO = BeamInfo
    .ofAbstract(AccountingUnitReference.class, 779, 5424)
    .added("quota", access -> 100.)
    .build();

  @Since(1)
  private final double quota;

  private final AccountingUnitRef sourceRef;

  private final IListSet<PartnerRef> partnerRefs;

  @GeneratedBySuperJava
  private static final int SUPER_FIELD_COUNT = OrganizationElement._txn_staticFieldCount();

  @EnhancedBySuperJava
  AccountingUnitReference(@NotNull final Builder<?> builder) {
    super(builder);
    // The values are copied as given; the null and range checks in Builder.validate are not
    // repeated here.
    this.sourceRef = builder.sourceRef;
    this.partnerRefs = builder.partnerRefs;
    this.quota = builder.quota;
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

  @GeneratedBySuperJava
  protected AccountingUnitReference(BeamableObjectReader reader) throws IOException {
    super(reader);
    // Registered order: sourceRef, partnerRefs, then quota (since version 1).
    ValueReader valueReader = reader.position("sourceRef");
    // A single ValueReader is positioned once and then read sequentially, so these three reads
    // must stay in the same order as the writes in $write.
    this.sourceRef = valueReader.readBeamable(AccountingUnitRef.class);
    this.partnerRefs = valueReader.readBeamable(IListSet.class,
        new GenericReader[]{elementReader -> elementReader.readBeamable(PartnerRef.class)});
    this.quota = valueReader.readDouble();
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(AccountingUnitReference reference, ValueWriter writer) throws IOException {
    OrganizationElement.$write(reference, writer);
    // Writes sourceRef, then partnerRefs, then quota, all after the parent fields; the reading
    // constructor depends on this sequence.
    writer.writeBeamable(reference.sourceRef)
        .writeBeamable(reference.partnerRefs,
            new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)})
        .writeDouble(reference.quota);
  }

  @GeneratedBySuperJava
  protected static int _txn_staticFieldCount() {
    // Subclasses use this as their SUPER_FIELD_COUNT. For example, if OrganizationElement reports
    // 4, this returns 7, so a subclass's first own field gets index 7.
    return 3 + SUPER_FIELD_COUNT;
  }

  @Override
  @GeneratedBySuperJava
  public Object _getFieldValue(int i) {
    if (i < SUPER_FIELD_COUNT) {
      return super._getFieldValue(i);
    }
    // Own fields map by offset: 0 is sourceRef, 1 is partnerRefs and 2 is quota. With
    // SUPER_FIELD_COUNT 4, index 6 returns quota boxed as a Double.
    switch (i - SUPER_FIELD_COUNT) {
      case 0:
        return this.sourceRef;
      case 1:
        return this.partnerRefs;
      case 2:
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
    // All three own fields are final, so any index in this range throws instead of assigning.
    switch (i - SUPER_FIELD_COUNT) {
      case 0:
        throw new IllegalStateException("can't change final field 'sourceRef'");
      case 1:
        throw new IllegalStateException("can't change final field 'partnerRefs'");
      case 2:
        throw new IllegalStateException("can't change final field 'quota'");
      default:
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
  }

  @SuppressWarnings("unchecked")
  @EnhancedBySuperJava
  public abstract static class Builder<SELF extends Builder<SELF>> extends OrganizationElement.Builder<SELF> {

    private AccountingUnitRef sourceRef;
    private IListSet<PartnerRef> partnerRefs;
    /**
     * Defaults to 100, so a builder that never calls quota still passes the range check in
     * validate.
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

    @Override
    protected void validate() {
      super.validate();
      // These checks run after super.validate, so a failing parent rule is reported first.
      if (this.sourceRef == null) {
        throw new IllegalArgumentException("The source reference must not be null!");
      }
      if (this.partnerRefs == null) {
        throw new IllegalArgumentException("The partner refs must not be null!");
      }
      // Accepted values lie above 0 up to and including 100. For example, 0 and 100.5 are
      // rejected, while 0.01 and 100 pass.
      if (this.quota <= 0. || this.quota > 100.) {
        throw new IllegalArgumentException("The quota must not be less than 0 nor greater than 100!");
      }
    }
  }
}
