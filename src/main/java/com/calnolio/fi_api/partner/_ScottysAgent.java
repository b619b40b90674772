/*
 * Supplies the serialization definitions for the partner types in namespace 779. load splits the
 * beam id and, for each type id, registers the class name, its superclass beam id and any fields
 * of its own. The four concrete classes also get a reader constructor and a writer that calls the
 * class's static $write. The abstract PartnerRef and Partner are registered with a superclass
 * only, and unknown ids give null.
 */
package com.calnolio.fi_api.partner;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Type;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.common.Referenceable;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
    public long[] getManagedBeamIds() {
        // A fixed list built fresh on each call, so callers may change the returned array without
        // affecting later calls.
        return new long[] { 3345779527043L, 3345779527493L, 3345779529118L, 3345779529119L, 3345779529120L, 3345779529121L };
    }

    public BeamableDef<?> load(long beamId) {
        int[] parts = ScottysAgent.splitBeamId(beamId);
        int namespaceId = parts[0];
        int typeId = parts[1];
        if (namespaceId == 779) {
            switch(typeId) {
                case 3459:
                    return ScottysAgent.register(PartnerItemRef.BEAM_INFO, "PartnerItemRef").superClass(PartnerRef.BEAM_INFO.beamId()).read(PartnerItemRef::new).write((value, writer) -> {
                        PartnerItemRef.$write(value, writer);
                    });
                case 3909:
                    return ScottysAgent.register(PartnerItem.BEAM_INFO, "PartnerItem").superClass(Partner.BEAM_INFO.beamId()).read(PartnerItem::new).write((value, writer) -> {
                        PartnerItem.$write(value, writer);
                    });
                case 5534:
                    return ScottysAgent.register(PartnerGroupRef.BEAM_INFO, "PartnerGroupRef").superClass(PartnerRef.BEAM_INFO.beamId()).read(PartnerGroupRef::new).write((value, writer) -> {
                        PartnerGroupRef.$write(value, writer);
                    });
                case 5535:
                    // partners is field 0, typed as an IList generified with PartnerRef. Its name
                    // matches the one the reader constructor looks up, and its order matches the
                    // order that $write uses.
                    return ScottysAgent.register(PartnerGroup.BEAM_INFO, "PartnerGroup").superClass(Partner.BEAM_INFO.beamId()).field(0, "partners", Types.generified(IList.BEAM_INFO.type, new Type[]{PartnerRef.BEAM_INFO.type})).read(PartnerGroup::new).write((value, writer) -> {
                        PartnerGroup.$write(value, writer);
                    });
                case 5536:
                    // Together the superclass links form the chains PartnerItemRef or
                    // PartnerGroupRef to PartnerRef to Ref, and PartnerItem or PartnerGroup to
                    // Partner to Referenceable.
                    return ScottysAgent.register(PartnerRef.BEAM_INFO, "PartnerRef").superClass(Ref.BEAM_INFO.beamId());
                case 5537:
                    return ScottysAgent.register(Partner.BEAM_INFO, "Partner").superClass(Referenceable.BEAM_INFO.beamId());
            }
        }
        // Reached for namespaces other than 779, and for type ids that have no case above.
        return null;
    }
}
