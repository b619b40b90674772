/*
 * Cost center group reference: an accounting unit reference that also holds the references one
 * level below it. It extends AccountingUnitReference directly and keeps its own directChildren.
 * The builder path turns a missing child list into an empty one. The reader path reads the list
 * after the parent fields, in the order $write writes them. Field indices put directChildren right
 * after the parent's three fields, and getSourceRef narrows to CostCenterGroupRef by cast.
 */
package com.calnolio.fi_api.organizationelement.accounting_unit;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.accounting_unit.CostCenterGroupRef;
import com.calnolio.fi_api.common.Ref;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Representation of a cost center hierarchy tree reference.
 *
 */
@EnhancedBySuperJava
public final class CostCenterGroupReference extends AccountingUnitReference {

  public static final BeamInfo<CostCenterGroupReference> BEAM_INFO = BeamInfo.of(CostCenterGroupReference.class, 779, 5414);

  private final IList<Ref> directChildren;

  @GeneratedBySuperJava
  private static final int SUPER_FIELD_COUNT = AccountingUnitReference._txn_staticFieldCount();

  @EnhancedBySuperJava
  private CostCenterGroupReference(@NotNull final Builder builder) {
    super(builder);
    // A builder whose directChildren was never set, or was set to null, produces an empty list, so
    // the getter never returns null on this path.
    this.directChildren = Objects.requireNonNullElseGet(builder.directChildren, IList::of);
    BEAM_INFO.validate(this);
  }

  /**
   * @return The reference to the entity
   */
  @Override
  @NotNull
  public CostCenterGroupReferenceRef ref() {
    return (CostCenterGroupReferenceRef) super.ref();
  }

  /**
   * @return Source cost center group
   */
  @Override
  @NotNull
  public CostCenterGroupRef getSourceRef() {
    // The cast requires the builder to have received a CostCenterGroupRef; any other
    // AccountingUnitRef accepted by the parent setter throws ClassCastException here.
    return (CostCenterGroupRef) super.getSourceRef();
  }

  /**
   * @return The direct children, i.e. the first hierarchy level below this group reference
   */
  @Override
  @NotNull
  public IList<Ref> getDirectChildren() {
    return this.directChildren;
  }

  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected CostCenterGroupReference(BeamableObjectReader reader) throws IOException {
    super(reader);
    // Read after super(reader) has consumed the parent fields; each element is read as a Ref beam.
    this.directChildren = (IList) reader.position("directChildren")
        .readBeamable(IList.class,
            new GenericReader[]{elementReader -> elementReader.readBeamable(Ref.class)});
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(CostCenterGroupReference reference, ValueWriter writer) throws IOException {
    AccountingUnitReference.$write(reference, writer);
    // Must follow the parent write so the sequence matches the reading constructor.
    writer.writeBeamable(reference.directChildren,
        new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)});
  }

  @Override
  @GeneratedBySuperJava
  public Object _getFieldValue(int i) {
    // Parent indices are delegated. For example, with SUPER_FIELD_COUNT 7, index 7 returns
    // directChildren and index 8 throws.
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
    // directChildren is final, so its index throws instead of assigning.
    switch (i - SUPER_FIELD_COUNT) {
      case 0:
        throw new IllegalStateException("can't change final field 'directChildren'");
      default:
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
  }

  @EnhancedBySuperJava
  public static final class Builder extends AccountingUnitReference.Builder<Builder> {

    private IList<Ref> directChildren;

    private Builder() {
    }

    @NotNull
    public static Builder of() {
      return new Builder();
    }

    /**
     * @param directChildren The direct children, i.e. the first hierarchy level below this group reference
     * @return This builder
     */
    @Contract("_ -> this")
    @NotNull
    public Builder directChildren(@NotNull final IList<Ref> directChildren) {
      // Stores the argument as given; a null only becomes an empty list when the constructor runs.
      this.directChildren = directChildren;
      return this;
    }

    public CostCenterGroupReference build() {
      return new CostCenterGroupReference(this);
    }
  }
}
