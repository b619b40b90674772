/*
 * Tells the serialization layer which classes of this package it describes, and builds the
 * definition for each one on request. load splits a beam id into class group and class id. For
 * group 779 it maps class ids 5311, 5323 and 6251 to AccountProperties, ItemProperties and
 * CalculatedCategoryProperties, which are the same numbers their BEAM_INFO constants declare.
 */
package com.calnolio.fi_api.category.implementation;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Type;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.CalculatedCategoryRef;
import com.calnolio.fi_api.category.CalculatedCategoryType;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.category.container.AccountCreationProperties;
import com.calnolio.fi_api.category.container.CategoryCreationProperties;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
  @Override
  public long[] getManagedBeamIds() {
    // Every id listed here must also be answered by a case in load; otherwise that listed id would
    // get null.
    return new long[] {3345779528895L, 3345779528907L, 3345779529835L};
  }

  @Override
  public BeamableDef<?> load(long beamId) {
    int[] parts = ScottysAgent.splitBeamId(beamId);
    int classGroup = parts[0];
    int classId = parts[1];
    // Any other class group, or any unknown class id within group 779, falls through to return
    // null.
    if(classGroup == 779) {
      switch(classId) {
        // Each definition names the class and links its superclass by beam id. It declares the
        // fields in the same order that $write writes them, and plugs in the reader constructor
        // and $write as the read and write functions.
        case 5311: return ScottysAgent.register(AccountProperties.BEAM_INFO, "AccountProperties").superClass(AccountCreationProperties.BEAM_INFO.beamId()).field(0, "ref", AccountRef.BEAM_INFO.type).field(0, "hasCurrencyDifferenceAccount", Types.BOOLEAN).read(AccountProperties::new).write((beamable, $writer) -> AccountProperties.$write(beamable, $writer));
        case 5323: return ScottysAgent.register(ItemProperties.BEAM_INFO, "ItemProperties").superClass(CategoryCreationProperties.BEAM_INFO.beamId()).field(0, "ref", ItemRef.BEAM_INFO.type).field(0, "categories", Types.generified(IList.BEAM_INFO.type, new Type[] {CategoryRef.BEAM_INFO.type})).read(ItemProperties::new).write((beamable, $writer) -> ItemProperties.$write(beamable, $writer));
        case 6251: return ScottysAgent.register(CalculatedCategoryProperties.BEAM_INFO, "CalculatedCategoryProperties").superClass(CategoryCreationProperties.BEAM_INFO.beamId()).field(0, "type", CalculatedCategoryType.BEAM_INFO.type).field(0, "ref", CalculatedCategoryRef.BEAM_INFO.type).read(CalculatedCategoryProperties::new).write((beamable, $writer) -> CalculatedCategoryProperties.$write(beamable, $writer));
      }
    }
    return null;
  }
}
