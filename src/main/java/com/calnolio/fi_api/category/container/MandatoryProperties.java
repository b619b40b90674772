/*
 * Abstract persistent base that stores a name and a parent reference, both set once at
 * construction and exposed through getters. Persistence runs through the reader constructor and
 * $write, which handle name and then parentRef in the same order. _txn_staticFieldCount reports
 * the two fields on top of the superclass count, so subclasses can offset their own field indices
 * after them.
 */
package com.calnolio.fi_api.category.container;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Base class holding the mandatory properties: a name and a reference to the parent.
 */
@EnhancedBySuperJava
public abstract class MandatoryProperties extends PersistentBeamableObject {

  public static final BeamInfo<MandatoryProperties> BEAM_INFO =
      BeamInfo.ofAbstract(MandatoryProperties.class, 779, 4413);

  @NotNull
  private final String name;

  @NotNull
  private final Ref parentRef;

  // number of fields declared by the superclasses; own field indices start here
  @GeneratedBySuperJava
  private static final int superFieldCount = PersistentBeamableObject._txn_staticFieldCount();


  /**
   * Package-private, so only classes in this package can call it; validation runs after both
   * fields are assigned.
   */
  @EnhancedBySuperJava
  MandatoryProperties(@NotNull String name, @NotNull Ref parentRef) {
    this.name = name;
    this.parentRef = parentRef;

    BEAM_INFO.validate(this);
  }

  @NotNull
  public String getName() {
    return name;
  }

  @NotNull
  public Ref getParentRef() {
    return parentRef;
  }

  /**
   * Reads the superclass fields first, then name as a string and parentRef as a beamable, in the
   * order $write writes them.
   */
  @GeneratedBySuperJava
  protected MandatoryProperties(BeamableObjectReader reader) throws IOException {
    super(reader);
    ValueReader valueReader = reader.position("name");
    this.name = valueReader.readString();
    this.parentRef = valueReader.readBeamable(Ref.class);
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(MandatoryProperties properties, ValueWriter writer) throws IOException {
    writer.writeString(properties.name).writeBeamable(properties.parentRef);
  }

  /**
   * Adds this class's two fields to the superclass count; a subclass starts its own indices at
   * this value, e.g. a superclass count of 3 gives 5.
   */
  @GeneratedBySuperJava
  protected static int _txn_staticFieldCount() {
    return 2 + superFieldCount;
  }

  @Override
  @GeneratedBySuperJava
  public Object _getFieldValue(int i) {
    if (i < superFieldCount) {
      return super._getFieldValue(i);
    }
    switch (i - superFieldCount) {
      case 0:
        return name;
      case 1:
        return parentRef;
      default:
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
  }

  /**
   * Own indices 0 and 1 always throw because both fields are final; lower indices are delegated to
   * the superclass.
   */
  @Override
  @GeneratedBySuperJava
  public void _setFieldValue(int i, Object o) {
    if (i < superFieldCount) {
      super._setFieldValue(i, o);
      return;
    }
    switch (i - superFieldCount) {
      case 0:
        throw new IllegalStateException("can't change final field 'name'");
      case 1:
        throw new IllegalStateException("can't change final field 'parentRef'");
      default:
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
  }
}
