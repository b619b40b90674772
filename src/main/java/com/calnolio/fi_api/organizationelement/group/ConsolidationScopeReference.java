/*
 * Represents a consolidation reference whose source is a consolidation scope and which also lists
 * the Refs of the referenced element's direct children. Instances are built through Builder.of(),
 * an optional directChildren call and build(), and the private constructor replaces a missing list
 * with an empty one before validating. The reader constructor and $write place the child list
 * after the ConsolidationReference state and treat each element as a Ref. Field index access puts
 * the list right after the inherited fields.
 */
package com.calnolio.fi_api.organizationelement.group;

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
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.group.ConsolidationScopeRef;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * A consolidation reference whose source is a consolidation scope.
 */
@EnhancedBySuperJava
public final class ConsolidationScopeReference extends ConsolidationReference {

  public static final BeamInfo<ConsolidationScopeReference> BEAM_INFO = BeamInfo.of(ConsolidationScopeReference.class,
      779, 5418);

  /**
   * The references to the direct children of the referenced element.
   */
  private final IList<Ref> directChildren;

  /**
   * Number of fields declared by the super classes.
   */
  @GeneratedBySuperJava
  private static final int SUPER_FIELD_COUNT = ConsolidationReference._txn_staticFieldCount();

  @EnhancedBySuperJava
  private ConsolidationScopeReference(
      @NotNull Builder builder) {
    super(builder);
    // A builder that never received a list holds null here, so built objects get IList.of() and
    // getDirectChildren does not return null for them.
    this.directChildren = Objects.requireNonNullElseGet(builder.directChildren, IList::of);
    BEAM_INFO.validate(this);
  }

  @Override
  @NotNull
  public ConsolidationScopeReferenceRef ref() {
    // Narrows the inherited ref to ConsolidationScopeReferenceRef; the cast throws if the
    // superclass yields any other Ref type.
    return (ConsolidationScopeReferenceRef) super.ref();
  }

  @Override
  @NotNull
  public ConsolidationScopeRef getSourceRef() {
    // The builder's sourceRef accepts any Ref, so a source that is not a ConsolidationScopeRef
    // passes build and only fails here with a ClassCastException.
    return (ConsolidationScopeRef) super.getSourceRef();
  }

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
  protected ConsolidationScopeReference(BeamableObjectReader reader) throws IOException {
    super(reader);
    // Reads the list after all superclass fields, reading each element as a Ref; this mirrors the
    // element writer in $write.
    this.directChildren = (IList) reader.position("directChildren")
        .readBeamable(IList.class,
            new GenericReader[]{elementReader -> elementReader.readBeamable(Ref.class)});
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(ConsolidationScopeReference reference, ValueWriter writer) throws IOException {
    ConsolidationReference.$write(reference, writer);
    // Written after the ConsolidationReference fields, in the position the reader constructor
    // expects, with each element written as a Beamable.
    writer.writeBeamable(reference.directChildren,
        new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)});
  }

  @Override
  @GeneratedBySuperJava
  public Object _getFieldValue(int i) {
    // The list is the only own field, so its index equals SUPER_FIELD_COUNT and any higher index
    // throws.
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
    // The list field is final, so setting it through its index always throws.
    switch (i - SUPER_FIELD_COUNT) {
      case 0:
        throw new IllegalStateException("can't change final field 'directChildren'");
      default:
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
  }

  /**
   * Inner builder class to build an {@link ConsolidationScopeReference}.
   */
  @EnhancedBySuperJava
  public static final class Builder
      extends ConsolidationReference.Builder<Builder> {

    private IList<Ref> directChildren;

    private Builder() {
      super();
    }

    /**
     * Creates a new builder.
     *
     * @return the new builder
     */
    @NotNull
    public static ConsolidationScopeReference.Builder of() {
      // The builder constructor is private, so this factory is the only way to obtain a builder.
      return new ConsolidationScopeReference.Builder();
    }

    /**
     * Sets the direct children. If they are never set, an empty list is used.
     *
     * @param directChildren the references to the direct children
     * @return this builder
     */
    @Contract("_ -> this")
    @NotNull
    public ConsolidationScopeReference.Builder directChildren(@NotNull IList<Ref> directChildren) {
      // Stores the list as given; passing null has the same effect as never calling this method,
      // because the constructor substitutes an empty list.
      this.directChildren = directChildren;
      return this;
    }

    public ConsolidationScopeReference build() {
      // Hands this builder to the private constructor, which fills the inherited fields from it
      // and then validates against BEAM_INFO.
      return new ConsolidationScopeReference(this);
    }
  }
}
