/*
 * Holds the immutable properties of an item category: its ItemRef and a list of CategoryRef
 * values, on top of the fields of CategoryCreationProperties. The nested Builder collects the
 * values. Its build() checks the parent's values plus ref, categories and ledgerRef, and only then
 * calls the private constructor. The reader constructor and $write move ref and the list in the
 * same order, with an element reader and writer for the list. The index-based accessors expose
 * both fields after the parent's fields.
 */
package com.calnolio.fi_api.category.implementation;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.category.container.CategoryCreationProperties;
import com.calnolio.fi_api.category.container.CategoryProperties;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class ItemProperties extends CategoryCreationProperties implements CategoryProperties {
  /**
   * Class group 779 and class id 5323 are the numbers _ScottysAgent.load maps to this class.
   */
  public static final BeamInfo<ItemProperties> BEAM_INFO = BeamInfo.of(ItemProperties.class, 779, 5323);

  @NotNull
  private final ItemRef ref;

  @NotNull
  private final IList<CategoryRef> categories;

  @EnhancedBySuperJava
  private ItemProperties(Builder builder) {
    super(builder);
    ref = builder.ref;
    // Both values come from the builder, whose validateParameters has already rejected a null ref
    // or list.
    categories = builder.categories;
    BEAM_INFO.validate(this);
  }

  @Override
  @NotNull
  public ItemRef getRef() {
    return ref;
  }

  @NotNull
  public IList<CategoryRef> getCategories() {
    return categories;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    ItemProperties that = (ItemProperties)o;
    if (!(ref.equals(that.ref)))
      return false;
    // List equality is delegated to IList.equals; hashCode below uses the same two fields.
    return categories.equals(that.categories);
  }

  @Override
  public int hashCode() {
    return Objects.hash(ref, categories);
  }

  @GeneratedBySuperJava
  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected ItemProperties(BeamableObjectReader $reader) throws IOException {
    super($reader);
    ValueReader $valueReader = $reader.position("ref");
    this.ref = $valueReader.readBeamable(ItemRef.class);
    // The GenericReader array says how to read each list element, here as a CategoryRef; it must
    // agree with the element writer in $write.
    this.categories = $valueReader.readBeamable(IList.class, new GenericReader[] {$valueReader1 -> $valueReader1.readBeamable(CategoryRef.class)});
    $reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(ItemProperties $beamable, ValueWriter $writer) throws IOException {
    CategoryCreationProperties.$write($beamable, $writer);
    // Writes the parent's fields, then ref, then each list element as a Beamable through the
    // GenericWriter, matching the order and element type the reader constructor expects.
    $writer.writeBeamable($beamable.ref).writeBeamable($beamable.categories, new GenericWriter[] {($valueWriter, $val) -> $valueWriter.writeBeamable((Beamable) $val)});
  }

  @GeneratedBySuperJava
  private static final int $staticFieldCount = CategoryCreationProperties._txn_staticFieldCount();

  @GeneratedBySuperJava
  @Override
  public Object _getFieldValue(int index) {
    // Example: with a parent field count of 2, index 2 returns ref, 3 returns categories, and 4 or
    // more throws.
    if (index < $staticFieldCount) return super._getFieldValue(index);
    switch (index - $staticFieldCount) {
      case 0:
        return this.ref;
      case 1:
        return this.categories;
    }
    throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
  }

  @GeneratedBySuperJava
  @Override
  public void _setFieldValue(int index, Object value) {
    // Parent indexes go to super; both own fields are final, so their indexes always throw.
    if (index < $staticFieldCount) {
      super._setFieldValue(index, value);
      return;
    }
    switch (index - $staticFieldCount) {
      case 0:
        throw new IllegalStateException("can't change final field 'ref'");
      case 1:
        throw new IllegalStateException("can't change final field 'categories'");
    }
    throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
  }

  @EnhancedBySuperJava
  public final static class Builder extends CategoryCreationProperties.Builder<Builder> {

    public static Builder of(ItemProperties properties) {
      return new Builder(properties);
    }

    public Builder(){
    }

    /**
     * Reachable only through of(ItemProperties). The parent constructor copies the inherited
     * values, and then ref and the list are set.
     */
    private Builder(ItemProperties properties) {
      super(properties);
      ref(properties.ref);
      categories(properties.categories);
    }

    /**
     * Loads an existing builder from given properties: the parent's initialize sets the inherited
     * values, and then ref and the list are overwritten with those of the given properties.
     */
    public void initialize(ItemProperties properties) {
      super.initialize(properties);
      this.ref(properties.ref);
      this.categories(properties.categories);
    }

    private ItemRef ref;

    private IList<CategoryRef> categories;

    @Contract("_ -> this")
    public Builder ref(ItemRef ref) {
      this.ref = ref;
      return this;
    }

    @Contract("_ -> this")
    public Builder categories(IList<CategoryRef> categories) {
      this.categories = categories;
      return this;
    }

    @Override
    protected void validateParameters() {
      // Checks run in this order: the parent's checks, then ref, categories and ledgerRef. Only
      // the first failure is reported.
      super.validateParameters();
      if (ref == null)
        throw new IllegalArgumentException("parameter ref must not be null for an item");
      if(categories == null) {
        throw new IllegalArgumentException("parameter categories must not be null for an item");
      }
      if (ledgerRef == null)
        throw new IllegalArgumentException("LedgerRef must not be null for an item");
    }

    @Override
    public ItemProperties build() {
      // Validation runs before construction, so an invalid builder throws and no object is
      // created.
      validateParameters();
      return new ItemProperties(this);
    }

  }
}
