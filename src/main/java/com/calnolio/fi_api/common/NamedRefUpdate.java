/*
 * Holds the name, icon source and row format ID copied from one NamedRef and sets them onto
 * another NamedRef when applied. It travels as a beamable value: the generated reader constructor
 * and $write share one field order, which the agent for area 779 also declares. The fields are
 * public and final, so callers can read the pending values directly but not change them. Equality
 * and hashing use all three values.
 */
package com.calnolio.fi_api.common;

import com.calnolio.base.collection.Update;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.attribute.Image;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/** Represents changes that should be applied to the properties of a
 * {@link NamedRef}. */
@EnhancedBySuperJava
public final class NamedRefUpdate extends FacelessBeamableValue implements Update<NamedRef> {
    @EnhancedBySuperJava
    public NamedRefUpdate(NamedRef ref) {
        // ref is dereferenced immediately, so a null ref fails here; validate must follow the
        // field assignments.
        name = ref.name();
        iconSource = ref.iconSource();
        rowFormatID = ref.rowFormatID();
        BEAM_INFO.validate(this);
    }

    @Override
    public void apply(@NotNull NamedRef namedRef) {
        // Overwrites every property in turn, with no check for unchanged or null values.
        namedRef.setName(name);
        namedRef.setIconSource(iconSource);
        namedRef.setRowFormatID(rowFormatID);
    }

    /**
     * Area 779 and number 4648 tie this class to its case in the area's agent.
     */
    public static final BeamInfo<NamedRefUpdate> BEAM_INFO = BeamInfo.of(NamedRefUpdate.class, 779, 4648);

    public final String name;
    public final Image iconSource;
    public final int rowFormatID;

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }


    /**
     * @throws IOException in case of I/O error or if the serialized data does
     *     not match what is defined for this {@link Beamable} class
     */
    @GeneratedBySuperJava
    protected NamedRefUpdate(BeamableObjectReader reader) throws IOException {
        super(reader);
        ValueReader reader_name_ = reader.position("name");
        // Sequential reads from the "name" position: name, icon, then row format ID, the same
        // order $write uses; reordering either side breaks existing streams.
        this.name = reader_name_.readString();
        this.iconSource = reader_name_.readBeamable(Image.class);
        this.rowFormatID = reader_name_.readInt();
        reader.validate(this, BEAM_INFO);
    }

    /**
     * @throws IOException in case of I/O error
     */
    @GeneratedBySuperJava
    protected static void $write(NamedRefUpdate _this_, ValueWriter _writer_) throws IOException {
        _writer_
                .writeString(_this_.name)
                .writeBeamable(_this_.iconSource)
                .writeInt(_this_.rowFormatID);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object _other_) {
        if (this == _other_) return true;
        if (    _other_ == null
                || this.getClass() != _other_.getClass()
                ) return false;
        NamedRefUpdate obj = (NamedRefUpdate)_other_;
        // Objects.equals lets null names or icons match each other; any difference in a single
        // value makes the updates unequal.
        return    Objects.equals(this.name, obj.name)
                && Objects.equals(this.iconSource, obj.iconSource)
                && this.rowFormatID == obj.rowFormatID
                ;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        int hash = 0;
        // Starting from 0 and XOR-ing once yields exactly Objects.hash of the three fields,
        // keeping the hash consistent with equals.
        hash = hash ^ Objects.hash(this.name, this.iconSource, this.rowFormatID);
        return hash;
    }

}
