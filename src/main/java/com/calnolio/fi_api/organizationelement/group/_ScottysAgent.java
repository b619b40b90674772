/*
 * Registers the serialization definitions for the consolidation reference types. load splits a
 * requested beam id into a namespace and a type number. For namespace 779 it builds a BeamableDef
 * that names the class, gives its superclass beam id and lists its own fields. Every type except
 * ConsolidationReference also gets a reader constructor and a writer that calls that class's
 * static $write. getManagedBeamIds reports a fixed list of ids, and any id that load does not
 * match gives null.
 */
package com.calnolio.fi_api.organizationelement.group;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Type;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.organizationelement.OrganizationElement;
import com.calnolio.fi_api.organizationelement.OrganizationElementRef;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
    public long[] getManagedBeamIds() {
        // A fixed list built fresh on each call, so callers may change the returned array without
        // affecting later calls.
        return new long[] { 3345779529001L, 3345779529002L, 3345779529003L, 3345779529004L, 3345779529013L, 3345779529024L, 3345779529025L };
    }

    public BeamableDef<?> load(long beamId) {
        // splitBeamId returns the namespace at index 0 and the type at index 1; only these two
        // parts are used to pick a definition.
        int[] parts = ScottysAgent.splitBeamId(beamId);
        int namespaceId = parts[0];
        int typeId = parts[1];
        if (namespaceId == 779) {
            switch(typeId) {
                case 5417:
                    // The Ref variants declare no fields of their own and name
                    // OrganizationElementRef as superclass, so their data is only what that parent
                    // defines.
                    return ScottysAgent.register(ConsolidationScopeReferenceRef.BEAM_INFO, "ConsolidationScopeReferenceRef").superClass(OrganizationElementRef.BEAM_INFO.beamId()).read(ConsolidationScopeReferenceRef::new).write((value, writer) -> {
                        ConsolidationScopeReferenceRef.$write(value, writer);
                    });
                case 5418:
                    // Field indices restart at 0 in each class: directChildren is index 0 here,
                    // although ConsolidationReference also uses 0 and 1 for sourceRef and quota.
                    // Its type is an IList generified with Ref.
                    return ScottysAgent.register(ConsolidationScopeReference.BEAM_INFO, "ConsolidationScopeReference").superClass(ConsolidationReference.BEAM_INFO.beamId()).field(0, "directChildren", Types.generified(IList.BEAM_INFO.type, new Type[]{Ref.BEAM_INFO.type})).read(ConsolidationScopeReference::new).write((value, writer) -> {
                        ConsolidationScopeReference.$write(value, writer);
                    });
                case 5419:
                    return ScottysAgent.register(ConsolidationUnitReferenceRef.BEAM_INFO, "ConsolidationUnitReferenceRef").superClass(OrganizationElementRef.BEAM_INFO.beamId()).read(ConsolidationUnitReferenceRef::new).write((value, writer) -> {
                        ConsolidationUnitReferenceRef.$write(value, writer);
                    });
                case 5420:
                    return ScottysAgent.register(ConsolidationUnitReference.BEAM_INFO, "ConsolidationUnitReference").superClass(ConsolidationReference.BEAM_INFO.beamId()).read(ConsolidationUnitReference::new).write((value, writer) -> {
                        ConsolidationUnitReference.$write(value, writer);
                    });
                case 5429:
                    // No read or write step is attached to this definition. It only supplies the
                    // sourceRef and quota fields for the classes registered at 5418, 5420 and
                    // 5441, which name it as their superclass.
                    return ScottysAgent.register(ConsolidationReference.BEAM_INFO, "ConsolidationReference").superClass(OrganizationElement.BEAM_INFO.beamId()).field(0, "sourceRef", Ref.BEAM_INFO.type).field(1, "quota", Types.DOUBLE);
                case 5440:
                    return ScottysAgent.register(ConsolidationUnitGroupReferenceRef.BEAM_INFO, "ConsolidationUnitGroupReferenceRef").superClass(OrganizationElementRef.BEAM_INFO.beamId()).read(ConsolidationUnitGroupReferenceRef::new).write((value, writer) -> {
                        ConsolidationUnitGroupReferenceRef.$write(value, writer);
                    });
                case 5441:
                    return ScottysAgent.register(ConsolidationUnitGroupReference.BEAM_INFO, "ConsolidationUnitGroupReference").superClass(ConsolidationReference.BEAM_INFO.beamId()).field(0, "directChildren", Types.generified(IList.BEAM_INFO.type, new Type[]{Ref.BEAM_INFO.type})).read(ConsolidationUnitGroupReference::new).write((value, writer) -> {
                        ConsolidationUnitGroupReference.$write(value, writer);
                    });
            }
        }
        // Reached for any namespace other than 779, and for a type id in 779 that has no case
        // above.
        return null;
    }
}
