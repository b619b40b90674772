/*
 * Supplies type definitions for this package's stored values. load splits a numeric id into a
 * group and an id within it and, for the one group handled here, builds a definition naming the
 * class, its superclass, its declared fields and its read and write functions. Ids outside the
 * handled cases yield null, and getManagedBeamIds lists a fixed set of ids.
 */
package com.calnolio.fi_api.category;

import com.calnolio.base.misc.Uuid;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.PersistentBeamableValue;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.common.Referenceable;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
  public BeamableDef<?> load(long beamId) {
    // parts[0] is the group and parts[1] the id within it, and only group 779 is handled here.
    var parts = ScottysAgent.splitBeamId(beamId);
    var group = parts[0];
    var idInGroup = parts[1];
    if (group == 779) {
      switch (idInGroup) {
        case 3899:
          // Abstract types such as CategoryRef and Category get no read or write function here.
          // Their concrete subclasses, such as Item and ItemRef, register both and chain to the
          // parent's static writer.
          return ScottysAgent.register(CategoryRef.BEAM_INFO, "CategoryRef")
              .superClass(Ref.BEAM_INFO.beamId());
        case 3915:
          // Category declares one field, properties, typed only by the interface name
          // CategoryProperties. Item and Account add no field of their own.
          return ScottysAgent.register(Category.BEAM_INFO, "Category")
              .superClass(Referenceable.BEAM_INFO.beamId())
              .field(0, "properties", Types.ofInterface("CategoryProperties"));
        case 3910:
          return ScottysAgent.register(Item.BEAM_INFO, "Item")
              .superClass(Category.BEAM_INFO.beamId())
              .read(Item::new)
              .write((value, writer) -> Item.$write(value, writer));
        case 3931:
          // Nested types are registered with only a class and a name, with no superclass, fields,
          // reader or writer. The same holds for BookedAreasType, CalculatedCategoryType and
          // DebitCreditType.
          return ScottysAgent.register(Category.DataType.BEAM_INFO, "Category$DataType");
        case 5659:
          // Field index 0 here is the uuid that UniqueLock._getFieldValue returns at index
          // SUPER_FIELD_COUNT. The reader and writer are UniqueLock's read constructor and static
          // writer.
          return ScottysAgent.register(UniqueLock.BEAM_INFO, "UniqueLock")
              .superClass(PersistentBeamableValue.BEAM_INFO.beamId())
              .field(0, "uuid", Uuid.BEAM_INFO.type)
              .read(UniqueLock::new)
              .write((value, writer) -> UniqueLock.$write(value, writer));
        case 6033:
          // Registered with Ref rather than CategoryRef as superclass, matching the class it
          // describes.
          return ScottysAgent.register(ReferencedCategoryRef.BEAM_INFO, "ReferencedCategoryRef")
              .superClass(Ref.BEAM_INFO.beamId())
              .read(ReferencedCategoryRef::new)
              .write((value, writer) -> ReferencedCategoryRef.$write(value, writer));
        case 3478:
          return ScottysAgent.register(ItemRef.BEAM_INFO, "ItemRef")
              .superClass(CategoryRef.BEAM_INFO.beamId())
              .read(ItemRef::new)
              .write((value, writer) -> ItemRef.$write(value, writer));
        case 5666:
          return ScottysAgent.register(CalculatedCategoryRef.BEAM_INFO, "CalculatedCategoryRef")
              .superClass(CategoryRef.BEAM_INFO.beamId())
              .read(CalculatedCategoryRef::new)
              .write((value, writer) -> CalculatedCategoryRef.$write(value, writer));
        case 6245:
          return ScottysAgent.register(CalculatedCategory.BEAM_INFO, "CalculatedCategory")
              .superClass(Category.BEAM_INFO.beamId())
              .field(0, "delegate", Types.ofInterface("CalculatedCategoryDelegate"))
              .read(CalculatedCategory::new)
              .write((value, writer) -> CalculatedCategory.$write(value, writer));
        case 3461:
          return ScottysAgent.register(AccountRef.BEAM_INFO, "AccountRef")
              .superClass(CategoryRef.BEAM_INFO.beamId())
              .read(AccountRef::new)
              .write((value, writer) -> AccountRef.$write(value, writer));
        case 5579:
          return ScottysAgent.register(BookedAreasType.BEAM_INFO, "BookedAreasType");
        case 6253:
          return ScottysAgent.register(CalculatedCategoryType.BEAM_INFO, "CalculatedCategoryType");
        case 3921:
          return ScottysAgent.register(Account.BEAM_INFO, "Account")
              .superClass(Category.BEAM_INFO.beamId())
              .read(Account::new)
              .write((value, writer) -> Account.$write(value, writer));
        case 3932:
          return ScottysAgent.register(Category.DebitCreditType.BEAM_INFO, "Category$DebitCreditType");
      }
    }
    // Reached for any other group and for any id in group 779 not listed above, so callers must
    // handle the null result.
    return null;
  }

  /**
   * Builds a new array of fourteen fixed ids on each call, so changing the returned array does not
   * affect later calls.
   */
  public long[] getManagedBeamIds() {
    return new long[]{
      3345779527045L,
      3345779527062L,
      3345779527483L,
      3345779527494L,
      3345779527499L,
      3345779527505L,
      3345779527515L,
      3345779527516L,
      3345779529163L,
      3345779529243L,
      3345779529250L,
      3345779529617L,
      3345779529829L,
      3345779529837L
    };
  }
}
