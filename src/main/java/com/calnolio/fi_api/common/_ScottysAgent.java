/*
 * Describes every beamable type of area 779 to the beam framework. getManagedBeamIds lists the ids
 * the agent answers for, and load turns one id into a definition. The id is split into an area and
 * a number, and each number registers the class's BEAM_INFO under its simple name. Depending on
 * the class, registration may add a superclass, typed fields in serialization order, and a reader
 * and writer that call the class's generated constructor and $write. Ids outside the area or
 * without a case give null.
 */
package com.calnolio.fi_api.common;

import com.calnolio.base.collection.list.IByteList;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.PersistentBeamableValue;
import com.calnolio.base.scotty.underthehood.PersistentDeeplyImmutableBeamableObject;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.attribute.Image;

/**
 * Scotty's agent for the assigned area 779.
 */
@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
    
    @Override
    public long[] getManagedBeamIds() {
        // Returns a newly allocated array of twelve ids on each call, as many as load has cases.
        return new long[] {
            3345779527489L,
            3345779527503L,
            3345779528092L,
            3345779528098L,
            3345779528181L,
            3345779528213L,
            3345779528231L,
            3345779528232L,
            3345779529061L,
            3345779529124L,
            3345779529135L,
            3345779529162L,
        };
    }
    
    @Override
    public BeamableDef<?> load(long bid) {
        // splitBeamId puts the area in slot 0 and the number within the area in slot 1; only area
        // 779 is examined here.
        int[] ids = ScottysAgent.splitBeamId(bid);
        int area = ids[0];
        int numberInArea = ids[1];
        if (area == 779) {
            switch (numberInArea) {
                case 3905 : // com.calnolio.fi_api.common.Ref
                    // Ref is abstract, so it gets its superclass and oid field but no read or
                    // write step.
                    return ScottysAgent.register(Ref.BEAM_INFO, "Ref")
                        .superClass(FacelessBeamableValue.BEAM_INFO.beamId())
                        .field(0, "oid", Types.LONG);
                case 3919 : // com.calnolio.fi_api.common.Referenceable
                    // The ref field is typed by the type parameter T, which is why Referenceable's
                    // reader constructor receives generic readers; the fields are listed in the
                    // order $write writes them.
                    return ScottysAgent.register(Referenceable.BEAM_INFO, "Referenceable")
                        .superClass(PersistentBeamableObject.BEAM_INFO.beamId())
                        .field(0, "ref", Types.ofTypeParameter("T"))
                        .field(0, "name", Types.STRING);
                case 4508 : // com.calnolio.fi_api.common.MasterCapableRef
                    // This Ref subclass, like FolderRef and GenericIdentifiableRef below, declares
                    // no fields of its own here, only a constructor-based reader and a writer
                    // delegating to $write.
                    return ScottysAgent.register(MasterCapableRef.BEAM_INFO, "MasterCapableRef")
                        .superClass(Ref.BEAM_INFO.beamId())
                        .read(MasterCapableRef::new)
                        .write((o, w) -> MasterCapableRef.$write(o, w));
                case 4514 : // com.calnolio.fi_api.common.FolderRef
                    return ScottysAgent.register(FolderRef.BEAM_INFO, "FolderRef")
                        .superClass(Ref.BEAM_INFO.beamId())
                        .read(FolderRef::new)
                        .write((o, w) -> FolderRef.$write(o, w));
                case 4597 : // com.calnolio.fi_api.common.DeferredTaxes
                    // Registered through BEAM_INFO and name alone, as are CustomFailureReason and
                    // PasteType, with no superclass, fields, reader or writer given.
                    return ScottysAgent.register(DeferredTaxes.BEAM_INFO, "DeferredTaxes");
                case 4629 : // com.calnolio.fi_api.common.CustomFailureReason
                    return ScottysAgent.register(CustomFailureReason.BEAM_INFO, "CustomFailureReason");
                case 4647 : // com.calnolio.fi_api.common.NamedRef
                    // NamedRef lists ref first, then name, iconSource and rowFormatID; both update
                    // classes declare those last three in the same order their readers consume
                    // them.
                    return ScottysAgent.register(NamedRef.BEAM_INFO, "NamedRef")
                        .superClass(PersistentBeamableValue.BEAM_INFO.beamId())
                        .field(0, "ref", Ref.BEAM_INFO.type)
                        .field(0, "name", Types.STRING)
                        .field(0, "iconSource", Image.BEAM_INFO.type)
                        .field(0, "rowFormatID", Types.INT)
                        .read(NamedRef::new)
                        .write((o, w) -> NamedRef.$write(o, w));
                case 4648 : // com.calnolio.fi_api.common.NamedRefUpdate
                    return ScottysAgent.register(NamedRefUpdate.BEAM_INFO, "NamedRefUpdate")
                        .superClass(FacelessBeamableValue.BEAM_INFO.beamId())
                        .field(0, "name", Types.STRING)
                        .field(0, "iconSource", Image.BEAM_INFO.type)
                        .field(0, "rowFormatID", Types.INT)
                        .read(NamedRefUpdate::new)
                        .write((o, w) -> NamedRefUpdate.$write(o, w));
                case 5477 : // com.calnolio.fi_api.common.PasteType
                    return ScottysAgent.register(PasteType.BEAM_INFO, "PasteType");
                case 5540 : // com.calnolio.fi_api.common.GenericIdentifiableRef
                    return ScottysAgent.register(GenericIdentifiableRef.BEAM_INFO, "GenericIdentifiableRef")
                        .superClass(Ref.BEAM_INFO.beamId())
                        .read(GenericIdentifiableRef::new)
                        .write((o, w) -> GenericIdentifiableRef.$write(o, w));
                case 5551 : // com.calnolio.fi_api.common.DeletionFailureReason
                    // The description field is declared with the IByteList type, and the
                    // superclass is the deeply immutable persistent base.
                    return ScottysAgent.register(DeletionFailureReason.BEAM_INFO, "DeletionFailureReason")
                        .superClass(PersistentDeeplyImmutableBeamableObject.BEAM_INFO.beamId())
                        .field(0, "description", IByteList.BEAM_INFO.type)
                        .read(DeletionFailureReason::new)
                        .write((o, w) -> DeletionFailureReason.$write(o, w));
                case 5578 : // com.calnolio.fi_api.common.NamedRefNodeUpdate
                    // The field list repeats NamedRefUpdate's, since both classes read and write
                    // the same three values in the same order.
                    return ScottysAgent.register(NamedRefNodeUpdate.BEAM_INFO, "NamedRefNodeUpdate")
                        .superClass(FacelessBeamableValue.BEAM_INFO.beamId())
                        .field(0, "name", Types.STRING)
                        .field(0, "iconSource", Image.BEAM_INFO.type)
                        .field(0, "rowFormatID", Types.INT)
                        .read(NamedRefNodeUpdate::new)
                        .write((o, w) -> NamedRefNodeUpdate.$write(o, w));
            }
        }
        // An unknown number in area 779, or any other area, yields null rather than an exception,
        // so callers must handle a missing definition.
        return null;
    }
}
