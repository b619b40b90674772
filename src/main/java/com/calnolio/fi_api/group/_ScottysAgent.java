/*
 * Supplies serialization definitions for the consolidation and group types of this package.
 * getManagedBeamIds reports a fixed list of long ids. load takes one id, splits it with
 * ScottysAgent.splitBeamId into a group number and a type number, and for group 779 builds a
 * definition per type number through ScottysAgent.register. Each definition names the class, its
 * superclass's beam id, its serialized fields with their framework types, a reader constructor and
 * a writer lambda. Unknown numbers yield null rather than an exception, and the class holds no
 * state, so its methods can be called in any order.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.PersistentDeeplyImmutableBeamableObject;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api._internal.AbstractHistory;
import com.calnolio.fi_api.accounting_unit.AccountingUnit;
import com.calnolio.fi_api.accounting_unit.AccountingUnitRef;
import com.calnolio.fi_api.accounting_unit.FinancialArea;
import com.calnolio.fi_api.accounting_unit.FinancialAreaRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.common.Referenceable;
import com.calnolio.fi_api.datalevel.DataLevelRef;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.fi_api.values.query.FinancialValueHolderRef;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent
{
    /**
     * A new array is allocated on each call, so a caller that modifies the returned array changes
     * no later result.
     */
    @Override
    public long[] getManagedBeamIds()
    {
        return new long[]{
                3345779527032L,
                3345779527055L,
                3345779527056L,
                3345779527058L,
                3345779527059L,
                3345779527060L,
                3345779527080L,
                3345779527492L,
                3345779527496L,
                3345779527498L,
                3345779527506L,
                3345779527510L,
                3345779527513L,
                3345779527518L,
                3345779527519L,
                3345779528567L,
                3345779528626L,
                3345779528942L,
                3345779528943L,
                3345779529027L,
                3345779529028L,
                3345779529387L,
                3345779529749L,
                3345779529752L,
                3345779529784L
        };
    }

    /**
     * Each chain names the Java class through its BEAM_INFO and a string name, and points at the
     * superclass by that class's beam id. It declares the serialized fields with framework types,
     * passes the class's reader constructor to read, and passes a lambda calling its static $write
     * to write. An id it does not know returns null, so a caller that dereferences the result
     * unchecked gets a NullPointerException.
     */
    @Override
    public BeamableDef<?> load( long beamId )
    {
        // The group number comes first and the type number second, and both levels of the switch
        // must match for a definition to be returned.
        int[] parts = ScottysAgent.splitBeamId( beamId );
        int groupNumber = parts[0];
        int typeNumber = parts[1];
        switch( groupNumber )
        {
            // Group 779 is the only group handled, and GroupRef.BEAM_INFO uses the same number;
            // any other group falls to the outer default.
            case 779:
                switch( typeNumber )
                {
                    // History of one consolidation unit: AbstractHistory plus one field,
                    // investmentRef, typed as ConsolidationUnitRef. ConsolidationScopeHistory
                    // (3929) holds these as map values.
                    case 3448:
                        // The writer lambda casts its argument to ConsolidationUnitHistory, so an
                        // object of another class would throw ClassCastException there. Every
                        // other writer in this method casts the same way.
                        return ScottysAgent.register( ConsolidationUnitHistory.BEAM_INFO, "ConsolidationUnitHistory" )
                                .superClass( AbstractHistory.BEAM_INFO.beamId() )
                                .field( 0, "investmentRef", ConsolidationUnitRef.BEAM_INFO.type )
                                .read( ConsolidationUnitHistory::new )
                                .write( ( o, writer ) -> ConsolidationUnitHistory
                                        .$write( (ConsolidationUnitHistory)o, writer ) );

                    // Matches GroupRef.BEAM_INFO (779, 3471). No fields are declared because
                    // GroupRef adds none to Ref, and its $write only calls Ref.$write.
                    case 3471:
                        return ScottysAgent.register( GroupRef.BEAM_INFO, "GroupRef" )
                                .superClass( Ref.BEAM_INFO.beamId() )
                                .read( GroupRef::new )
                                .write( ( o, writer ) -> GroupRef.$write( (GroupRef)o, writer ) );

                    // The scope reference extends FinancialAreaRef, in parallel with
                    // ConsolidationScope (3914) extending FinancialArea.
                    case 3472:
                        return ScottysAgent.register( ConsolidationScopeRef.BEAM_INFO, "ConsolidationScopeRef" )
                                .superClass( FinancialAreaRef.BEAM_INFO.beamId() )
                                .read( ConsolidationScopeRef::new )
                                .write( ( o, writer ) -> ConsolidationScopeRef
                                        .$write( (ConsolidationScopeRef)o, writer ) );

                    // Like GroupRef, the dimension reference sits directly under Ref with no
                    // fields of its own.
                    case 3474:
                        return ScottysAgent.register( ConsolidationDimensionRef.BEAM_INFO, "ConsolidationDimensionRef" )
                                .superClass( Ref.BEAM_INFO.beamId() )
                                .read( ConsolidationDimensionRef::new )
                                .write( ( o, writer ) -> ConsolidationDimensionRef
                                        .$write( (ConsolidationDimensionRef)o, writer ) );

                    // The dimension element reference also sits directly under Ref with no fields
                    // of its own.
                    case 3475:
                        return ScottysAgent.register( ConsolidationDimensionElementRef.BEAM_INFO, "ConsolidationDimensionElementRef" )
                                .superClass( Ref.BEAM_INFO.beamId() )
                                .read( ConsolidationDimensionElementRef::new )
                                .write( ( o, writer ) -> ConsolidationDimensionElementRef
                                        .$write( (ConsolidationDimensionElementRef)o, writer ) );

                    // The unit reference extends AccountingUnitRef, in parallel with
                    // ConsolidationUnit (3912) extending AccountingUnit.
                    case 3476:
                        return ScottysAgent.register( ConsolidationUnitRef.BEAM_INFO, "ConsolidationUnitRef" )
                                .superClass( AccountingUnitRef.BEAM_INFO.beamId() )
                                .read( ConsolidationUnitRef::new )
                                .write( ( o, writer ) -> ConsolidationUnitRef.$write( (ConsolidationUnitRef)o, writer ) );

                    // Same shape as 3448 but for dimension elements: AbstractHistory plus
                    // investmentRef, here typed ConsolidationDimensionElementRef.
                    // ConsolidationDimensionHistory (3934) maps element refs to these.
                    case 3496:
                        return ScottysAgent.register( ConsolidationDimensionElementHistory.BEAM_INFO, "ConsolidationDimensionElementHistory" )
                                .superClass( AbstractHistory.BEAM_INFO.beamId() )
                                .field( 0, "investmentRef", ConsolidationDimensionElementRef.BEAM_INFO.type )
                                .read( ConsolidationDimensionElementHistory::new )
                                .write( ( o, writer ) -> ConsolidationDimensionElementHistory
                                        .$write( (ConsolidationDimensionElementHistory)o, writer ) );

                    // A dimension points back to its group through a GroupRef, keeps its elements
                    // in an IListSet and its scopes in an ISet. Types.generified takes the
                    // collection type first and the element type after.
                    case 3908:
                        return ScottysAgent.register( ConsolidationDimension.BEAM_INFO, "ConsolidationDimension" )
                                .superClass( Referenceable.BEAM_INFO.beamId() )
                                .field( 0, "groupRef", GroupRef.BEAM_INFO.type )
                                .field( 0, "consolidationDimensionElementRefs", Types.generified( IListSet.BEAM_INFO.type, ConsolidationDimensionElementRef.BEAM_INFO.type ) )
                                .field( 0, "consolidationScopeRefs", Types.generified( ISet.BEAM_INFO.type, ConsolidationScopeRef.BEAM_INFO.type ) )
                                .read( ConsolidationDimension::new )
                                .write( ( o, writer ) -> ConsolidationDimension.$write( (ConsolidationDimension)o, writer ) );

                    // A unit adds four fields to AccountingUnit: its scope, an INT ordinal, a
                    // dimension element and a partner item. None of them is wrapped in
                    // Types.nullable.
                    case 3912:
                        return ScottysAgent.register( ConsolidationUnit.BEAM_INFO, "ConsolidationUnit" )
                                .superClass( AccountingUnit.BEAM_INFO.beamId() )
                                .field( 0, "consolidationScopeRef", ConsolidationScopeRef.BEAM_INFO.type )
                                .field( 0, "ordinal", Types.INT )
                                .field( 0, "consolidationDimensionElementRef", ConsolidationDimensionElementRef.BEAM_INFO.type )
                                .field( 0, "partnerItemRef", PartnerItemRef.BEAM_INFO.type )
                                .read( ConsolidationUnit::new )
                                .write( ( o, writer ) -> ConsolidationUnit.$write( (ConsolidationUnit)o, writer ) );

                    // A scope records its dimension, its default unit, a map from partner item to
                    // an IList of unit refs, and an IListSet of all unit refs. The map's value
                    // type is itself a generified IList, so Types.generified calls nest.
                    case 3914:
                        return ScottysAgent.register( ConsolidationScope.BEAM_INFO, "ConsolidationScope" )
                                .superClass( FinancialArea.BEAM_INFO.beamId() )
                                .field( 0, "consolidationDimensionRef", ConsolidationDimensionRef.BEAM_INFO.type )
                                .field( 0, "defaultConsolidationUnitRef", ConsolidationUnitRef.BEAM_INFO.type )
                                .field( 0, "partnerToConsolidationUnitRefs", Types.generified( IMap.BEAM_INFO.type, PartnerItemRef.BEAM_INFO.type, Types.generified( IList.BEAM_INFO.type, ConsolidationUnitRef.BEAM_INFO.type ) ) )
                                .field( 0, "allConsolidationUnitRefs", Types.generified( IListSet.BEAM_INFO.type, ConsolidationUnitRef.BEAM_INFO.type ) )
                                .read( ConsolidationScope::new )
                                .write( ( o, writer ) -> ConsolidationScope.$write( (ConsolidationScope)o, writer ) );

                    // A group keeps its dimension and scope refs as IList fields, while
                    // ConsolidationDimension (3908) holds its scope refs in an ISet.
                    case 3922:
                        return ScottysAgent.register( Group.BEAM_INFO, "Group" )
                                .superClass( Referenceable.BEAM_INFO.beamId() )
                                .field( 0, "consolidationDimensionRefs", Types.generified( IList.BEAM_INFO.type, ConsolidationDimensionRef.BEAM_INFO.type ) )
                                .field( 0, "consolidationScopeRefs", Types.generified( IList.BEAM_INFO.type, ConsolidationScopeRef.BEAM_INFO.type ) )
                                .read( Group::new )
                                .write( ( o, writer ) -> Group.$write( (Group)o, writer ) );

                    // partnerRef is one of only two fields in this method wrapped in
                    // Types.nullable; the other is groupRef in 5358.
                    case 3926:
                        return ScottysAgent.register( ConsolidationDimensionElement.BEAM_INFO, "ConsolidationDimensionElement" )
                                .superClass( Referenceable.BEAM_INFO.beamId() )
                                .field( 0, "consolidationDimensionRef", ConsolidationDimensionRef.BEAM_INFO.type )
                                .field( 0, "partnerRef", Types.nullable( PartnerItemRef.BEAM_INFO.type ) )
                                .read( ConsolidationDimensionElement::new )
                                .write( ( o, writer ) -> ConsolidationDimensionElement.$write( (ConsolidationDimensionElement)o, writer ) );

                    // Per-scope history: the scope ref plus a map from unit ref to
                    // ConsolidationUnitHistory (3448). It extends PersistentBeamableObject rather
                    // than AbstractHistory.
                    case 3929:
                        return ScottysAgent.register( ConsolidationScopeHistory.BEAM_INFO, "ConsolidationScopeHistory" )
                                .superClass( PersistentBeamableObject.BEAM_INFO.beamId() )
                                .field( 0, "consolidationScopeRef", ConsolidationScopeRef.BEAM_INFO.type )
                                .field( 0, "consolidationUnitHistories", Types.generified( IMap.BEAM_INFO.type, ConsolidationUnitRef.BEAM_INFO.type, ConsolidationUnitHistory.BEAM_INFO.type ) )
                                .read( ConsolidationScopeHistory::new )
                                .write( ( o, writer ) -> ConsolidationScopeHistory.$write( (ConsolidationScopeHistory)o, writer ) );

                    // Same shape as 3929 but for dimensions: the dimension ref plus a map from
                    // element ref to ConsolidationDimensionElementHistory (3496).
                    case 3934:
                        return ScottysAgent.register( ConsolidationDimensionHistory.BEAM_INFO, "ConsolidationDimensionHistory" )
                                .superClass( PersistentBeamableObject.BEAM_INFO.beamId() )
                                .field( 0, "consolidationDimensionRef", ConsolidationDimensionRef.BEAM_INFO.type )
                                .field( 0, "consolidationDimensionElementHistories", Types.generified( IMap.BEAM_INFO.type, ConsolidationDimensionElementRef.BEAM_INFO.type, ConsolidationDimensionElementHistory.BEAM_INFO.type ) )
                                .read( ConsolidationDimensionHistory::new )
                                .write( ( o, writer ) -> ConsolidationDimensionHistory
                                        .$write( (ConsolidationDimensionHistory)o, writer ) );

                    // Combines the per-scope maps (3929) and the per-dimension maps (3934) with
                    // the mapping object registered under 6200. That object is reached through
                    // GroupHistory.ConsolidationMappings.beamInfo, a lower-case field, not a
                    // BEAM_INFO constant.
                    case 3935:
                        return ScottysAgent.register( GroupHistory.BEAM_INFO, "GroupHistory" )
                                .superClass( PersistentBeamableObject.BEAM_INFO.beamId() )
                                .field( 0, "consolidationScopeHistories", Types.generified( IMap.BEAM_INFO.type, ConsolidationScopeRef.BEAM_INFO.type, ConsolidationScopeHistory.BEAM_INFO.type ) )
                                .field( 0, "consolidationDimensionHistories", Types.generified( IMap.BEAM_INFO.type, ConsolidationDimensionRef.BEAM_INFO.type, ConsolidationDimensionHistory.BEAM_INFO.type ) )
                                .field( 0, "groupHistoryMetaInformation", GroupHistory.ConsolidationMappings.beamInfo.type )
                                .read( GroupHistory::new )
                                .write( ( o, writer ) -> GroupHistory.$write( (GroupHistory)o, writer ) );

                    // The nested FilterMode is registered with only its BEAM_INFO and name, with
                    // no superClass, field, read or write calls.
                    case 4983:
                        return ScottysAgent.register( GroupHistoryRetrievalOptions.FilterMode.BEAM_INFO, "GroupHistoryRetrievalOptions$FilterMode" );

                    // These options extend BeamableObject, not a persistent base. Here groupRef is
                    // not nullable, unlike in 5358, and filterMode uses the FilterMode definition
                    // from 4983.
                    case 5042:
                        return ScottysAgent.register( GroupHistoryRetrievalOptions.BEAM_INFO, "GroupHistoryRetrievalOptions" )
                                .superClass( BeamableObject.BEAM_INFO.beamId() )
                                .field( 0, "dataLevelRef", DataLevelRef.BEAM_INFO.type )
                                .field( 0, "groupRef", GroupRef.BEAM_INFO.type )
                                .field( 0, "filterMode", GroupHistoryRetrievalOptions.FilterMode.BEAM_INFO.type )
                                .field( 0, "consolidationUnitRefs", Types.generified( ISet.BEAM_INFO.type, ConsolidationUnitRef.BEAM_INFO.type ) )
                                .read( GroupHistoryRetrievalOptions::new )
                                .write( ( o, writer ) -> GroupHistoryRetrievalOptions.$write( (GroupHistoryRetrievalOptions)o, writer ) );

                    // These scope options allow a null groupRef and take their filter mode type
                    // from 5359; the requested scopes are an ISet.
                    case 5358:
                        return ScottysAgent.register( ConsolidationScopeRetrievalOptions.BEAM_INFO, "ConsolidationScopeRetrievalOptions" )
                                .superClass( BeamableObject.BEAM_INFO.beamId() )
                                .field( 0, "groupRef", Types.nullable( GroupRef.BEAM_INFO.type ) )
                                .field( 0, "filterMode", ConsolidationScopeRetrievalOptions.FilterMode.BEAM_INFO.type )
                                .field( 0, "consolidationScopeRefs", Types.generified( ISet.BEAM_INFO.type, ConsolidationScopeRef.BEAM_INFO.type ) )
                                .read( ConsolidationScopeRetrievalOptions::new )
                                .write( ( o, writer ) -> ConsolidationScopeRetrievalOptions.$write( (ConsolidationScopeRetrievalOptions)o, writer ) );

                    // Registered like 4983, with BEAM_INFO and the $-separated nested class name
                    // only.
                    case 5359:
                        return ScottysAgent.register( ConsolidationScopeRetrievalOptions.FilterMode.BEAM_INFO, "ConsolidationScopeRetrievalOptions$FilterMode" );

                    // The unit group reference extends FinancialValueHolderRef instead of Ref
                    // directly, and has no fields of its own.
                    case 5443:
                        return ScottysAgent.register( ConsolidationUnitGroupRef.BEAM_INFO, "ConsolidationUnitGroupRef" )
                                .superClass( FinancialValueHolderRef.BEAM_INFO.beamId() )
                                .read( ConsolidationUnitGroupRef::new )
                                .write( ( o, writer ) -> ConsolidationUnitGroupRef.$write( (ConsolidationUnitGroupRef)o, writer ) );

                    // A unit group adds a single field to Referenceable: the ref of its scope.
                    case 5444:
                        return ScottysAgent.register( ConsolidationUnitGroup.BEAM_INFO, "ConsolidationUnitGroup" )
                                .superClass( Referenceable.BEAM_INFO.beamId() )
                                .field( 0, "consolidationScopeRef", ConsolidationScopeRef.BEAM_INFO.type )
                                .read( ConsolidationUnitGroup::new )
                                .write( ( o, writer ) -> ConsolidationUnitGroup.$write( (ConsolidationUnitGroup)o, writer ) );

                    // Holds the same map type as the first field of GroupHistory (3935), from
                    // scope ref to ConsolidationScopeHistory, without the dimension map or the
                    // mapping object.
                    case 5803:
                        return ScottysAgent.register( DirectConsolidationScopeHistory.BEAM_INFO, "DirectConsolidationScopeHistory" )
                                .superClass( PersistentBeamableObject.BEAM_INFO.beamId() )
                                .field( 0, "consolidationScopeHistories", Types.generified( IMap.BEAM_INFO.type, ConsolidationScopeRef.BEAM_INFO.type, ConsolidationScopeHistory.BEAM_INFO.type ) )
                                .read( DirectConsolidationScopeHistory::new )
                                .write( ( o, writer ) -> DirectConsolidationScopeHistory
                                        .$write( (DirectConsolidationScopeHistory)o, writer ) );

                    // The subtotal reference extends FinancialValueHolderRef with no fields of its
                    // own, like 5443.
                    case 6165:
                        return ScottysAgent.register( ConsolidationUnitSubTotalRef.BEAM_INFO, "ConsolidationUnitSubTotalRef" )
                                .superClass( FinancialValueHolderRef.BEAM_INFO.beamId() )
                                .read( ConsolidationUnitSubTotalRef::new )
                                .write( ( o, writer ) -> ConsolidationUnitSubTotalRef
                                        .$write( (ConsolidationUnitSubTotalRef)o, writer ) );

                    // A subtotal adds one BOOLEAN field, isCalcToPreviousSubTotal, to
                    // Referenceable.
                    case 6168:
                        return ScottysAgent.register( ConsolidationUnitSubTotal.BEAM_INFO, "ConsolidationUnitSubTotal" )
                                .superClass( Referenceable.BEAM_INFO.beamId() )
                                .field( 0, "isCalcToPreviousSubTotal", Types.BOOLEAN )
                                .read( ConsolidationUnitSubTotal::new )
                                .write( ( o, writer ) -> ConsolidationUnitSubTotal.$write( (ConsolidationUnitSubTotal)o, writer ) );

                    // The name string given here is GroupHistory$GroupHistoryMetaInformation,
                    // while the Java class is GroupHistory.ConsolidationMappings. GroupHistory's
                    // field groupHistoryMetaInformation (3935) uses this type. It is the only
                    // definition here built on PersistentDeeplyImmutableBeamableObject. Its third
                    // map is keyed first by scope ref, and its inner map goes from element ref to
                    // unit ref.
                    case 6200:
                        return ScottysAgent.register( GroupHistory.ConsolidationMappings.beamInfo, "GroupHistory$GroupHistoryMetaInformation" )
                                .superClass( PersistentDeeplyImmutableBeamableObject.BEAM_INFO.beamId() )
                                .field( 0, "scopeToDefaultConsolidationUnit", Types.generified( IMap.BEAM_INFO.type, ConsolidationScopeRef.BEAM_INFO.type, ConsolidationUnitRef.BEAM_INFO.type ) )
                                .field( 0, "consolidationUnitToConsolidationDimensionElementMap", Types.generified( IMap.BEAM_INFO.type, ConsolidationUnitRef.BEAM_INFO.type, ConsolidationDimensionElementRef.BEAM_INFO.type ) )
                                .field( 0, "consolidationDimensionElementToConsolidationUnitMap", Types.generified( IMap.BEAM_INFO.type, ConsolidationScopeRef.BEAM_INFO.type, Types.generified( IMap.BEAM_INFO.type, ConsolidationDimensionElementRef.BEAM_INFO.type, ConsolidationUnitRef.BEAM_INFO.type ) ) )
                                .read( GroupHistory.ConsolidationMappings::new )
                                .write( ( o, writer ) -> GroupHistory.ConsolidationMappings
                                        .$write( (GroupHistory.ConsolidationMappings)o, writer ) );

                    // An unknown type number inside group 779 returns null, the same result as an
                    // unknown group.
                    default:
                        return null;
                }

            // Reached for every group number other than 779.
            default:
                return null;
        }
    }
}
