/*
 * Shared base for the reporting entity variants. It adds a list of direct child references to the
 * accounting unit reference fields. An instance comes from a builder subclass or from a
 * BeamableObjectReader. Both constructors run the parent constructor first, then set
 * directChildren, then validate against beamInfo. $write writes the parent fields before
 * directChildren, the same order the reader constructor reads them, so the two must change
 * together. Index-based field access puts directChildren right after the parent's indices.
 */
package com.calnolio.fi_api.organizationelement.accounting_unit;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Base representation of a reporting unit tree reference.
 *
 */
@EnhancedBySuperJava
abstract class AbstractReportingEntityReference extends AccountingUnitReference {

  static final BeamInfo<AbstractReportingEntityReference> beamInfo = BeamInfo.ofAbstract(AbstractReportingEntityReference.class, 779, 5619);

  private final IList<Ref> directChildren;

  @GeneratedBySuperJava
  private static final int SUPER_FIELD_COUNT = AccountingUnitReference._txn_staticFieldCount();

  @EnhancedBySuperJava
  AbstractReportingEntityReference(@NotNull final Builder<?> builder) {
    super(builder);
    // A builder that never received a child list yields an empty list here, so on this path
    // getDirectChildren never returns null.
    this.directChildren = Objects.requireNonNullElseGet(builder.directChildren, IList::of);
    beamInfo.validate(this);
  }

  /**
   * @return The direct children, i.e. the first hierarchy level below this reporting entity reference
   */
  @Override
  @NotNull
  public IList<Ref> getDirectChildren() {
    return this.directChildren;
  }

  @GeneratedBySuperJava
  protected AbstractReportingEntityReference(BeamableObjectReader reader) throws IOException {
    super(reader);
    // Read only after super(reader) has consumed the parent fields; each element is read as a Ref
    // beam.
    this.directChildren = (IList) reader.position("directChildren")
        .readBeamable(IList.class,
            new GenericReader[]{elementReader -> elementReader.readBeamable(Ref.class)});
    reader.validate(this, beamInfo);
  }

  @GeneratedBySuperJava
  protected static void $write(AbstractReportingEntityReference reference, ValueWriter writer) throws IOException {
    AccountingUnitReference.$write(reference, writer);
    // Must follow the parent write so the sequence matches the reading constructor.
    writer.writeBeamable(reference.directChildren,
        new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)});
  }

  @Override
  @GeneratedBySuperJava
  public Object _getFieldValue(int i) {
    // Indices below SUPER_FIELD_COUNT belong to the parent. For example, if the parent count is 7,
    // index 7 returns directChildren and index 8 throws.
    if (i < SUPER_FIELD_COUNT) {
      return super._getFieldValue(i);
    }
    switch (i - SUPER_FIELD_COUNT) {
      case 0:
        return this.directChildren;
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
    // The only own index maps to the final directChildren, so it throws; only parent indices are
    // delegated.
    switch (i - SUPER_FIELD_COUNT) {
      case 0:
        throw new IllegalStateException("can't change final field 'directChildren'");
      default:
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
  }

  @EnhancedBySuperJava
  public abstract static class Builder<SELF extends AbstractReportingEntityReference.Builder<SELF>> extends AccountingUnitReference.Builder<SELF> {

    private IList<Ref> directChildren;

    /**
     * @param directChildren The direct children, i.e. the first hierarchy level below this reporting entity reference
     * @return This builder
     */
    @Contract("_ -> this")
    @NotNull
    public SELF directChildren(@NotNull final IList<Ref> directChildren) {
      this.directChildren = directChildren;
      return (SELF) this;
    }
  }
}
