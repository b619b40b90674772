/*
 * Carries a name, icon source and row format ID taken from a NamedRef and writes them onto the
 * NamedRef payload of a tree node when applied. Instances are built either from a NamedRef or from
 * a beam stream through the generated reader constructor, and leave through $write. The agent for
 * area 779 declares the same three fields in the same order. Equality and hashing cover exactly
 * those three values, so two updates with equal contents are interchangeable.
 */
package com.calnolio.fi_api.common;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.tree.RNode;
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
 * {@link NamedRef} held by an {@link RNode}. */
@EnhancedBySuperJava
public final class NamedRefNodeUpdate extends FacelessBeamableValue implements Update<RNode<NamedRef>> {
    /**
     * Reads the three values from ref once, so ref must be non-null; validation runs only after
     * every final field has been assigned.
     */
    @EnhancedBySuperJava
    public NamedRefNodeUpdate(NamedRef ref) {
        name = ref.name();
        iconSource = ref.iconSource();
        rowFormatID = ref.rowFormatID();
        BEAM_INFO.validate(this);
    }

    @Override
    public void apply(@NotNull RNode<NamedRef> node) {
        // The payload is fetched anew for each setter, and all three properties are always
        // overwritten, including with null name or icon values.
        node.payload().setName(name);
        node.payload().setIconSource(iconSource);
        node.payload().setRowFormatID(rowFormatID);
    }

    /**
     * Area 779 and number 5578 must match the case in the area's agent that registers this class's
     * fields, reader and writer.
     */
    public static final BeamInfo<NamedRefNodeUpdate> BEAM_INFO = BeamInfo.of(NamedRefNodeUpdate.class, 779, 5578);

    private final String name;
    private final Image iconSource;
    private final int rowFormatID;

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
    protected NamedRefNodeUpdate(BeamableObjectReader reader) throws IOException {
        super(reader);
        // All three values come in sequence from the reader positioned at "name", so this order
        // must stay identical to the one $write uses and the agent declares.
        ValueReader reader_name_ = reader.position("name");
        this.name = reader_name_.readString();
        this.iconSource = reader_name_.readBeamable(Image.class);
        this.rowFormatID = reader_name_.readInt();
        reader.validate(this, BEAM_INFO);
    }

    /**
     * @throws IOException in case of I/O error
     */
    @GeneratedBySuperJava
    protected static void $write(NamedRefNodeUpdate _this_, ValueWriter _writer_) throws IOException {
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
        NamedRefNodeUpdate obj = (NamedRefNodeUpdate)_other_;
        // Name and icon go through Objects.equals, so two null values count as equal; the row
        // format ID is compared as a plain int.
        return    Objects.equals(this.name, obj.name)
                && Objects.equals(this.iconSource, obj.iconSource)
                && this.rowFormatID == obj.rowFormatID
                ;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // XOR with a starting 0 leaves Objects.hash unchanged, e.g. 0 ^ 17 = 17, so the result is
        // the hash of the same three values equals compares.
        int hash = 0;
        hash = hash ^ Objects.hash(this.name, this.iconSource, this.rowFormatID);
        return hash;
    }

}
