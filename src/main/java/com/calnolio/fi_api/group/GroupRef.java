/*
 * A final, typed reference to a group that carries only the long value kept by Ref. Instances come
 * from of or from the reader constructor, and both paths check the new object against BEAM_INFO.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;

import java.io.IOException;

@EnhancedBySuperJava
public final class GroupRef extends Ref
{
    /**
     * Group 779 and type 3471 are the numbers under which _ScottysAgent.load registers this class.
     */
    public static final BeamInfo<GroupRef> BEAM_INFO = BeamInfo.of( GroupRef.class, 779, 3471 );

    public static GroupRef of( long value )
    {
        return new GroupRef( value );
    }

    @EnhancedBySuperJava
    private GroupRef( long value )
    {
        super( value );
        // Runs after super(value), so the value is in place when it is checked.
        BEAM_INFO.validate( this );
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId()
    {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected GroupRef( BeamableObjectReader reader ) throws IOException
    {
        super( reader );
        reader.validate( this, BEAM_INFO );
    }

    @GeneratedBySuperJava
    protected static void $write( GroupRef self, ValueWriter writer ) throws IOException
    {
        Ref.$write( self, writer );
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals( Object o )
    {
        if( this == o )
        {
            return true;
        }
        // Requiring the exact class keeps a GroupRef unequal to any other Ref subclass before
        // Ref.equals decides.
        if( o == null || getClass() != o.getClass() )
        {
            return false;
        }
        return super.equals( o );
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode()
    {
        return super.hashCode();
    }
}
