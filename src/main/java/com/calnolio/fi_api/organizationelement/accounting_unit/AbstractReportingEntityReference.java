package com.calnolio.fi_api.organizationelement.accounting_unit;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.Ref;

import java.util.Objects;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Base representation of a reporting unit tree reference.
 *
 */
@EnhancedBySuperJava
abstract class AbstractReportingEntityReference extends AccountingUnitReference {

  /**
   * A builder that never had directChildren set yields an empty list, so getDirectChildren never
   * returns null.
   */
  static final BeamInfo<AbstractReportingEntityReference> beamInfo = BeamInfo.ofAbstract(AbstractReportingEntityReference.class, 779, 5619);

  private final IList<Ref> directChildren;

  @EnhancedBySuperJava
  AbstractReportingEntityReference(@NotNull final Builder<?> builder) {
    super(builder);
    this.directChildren = Objects.requireNonNullElseGet(builder.directChildren, IList::of);
    // This runs after every field here is assigned; the superclass constructor has already
    // validated its own level.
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
      // The unchecked cast holds because each concrete builder binds SELF to its own type.
      return (SELF) this;
    }
  }
}
