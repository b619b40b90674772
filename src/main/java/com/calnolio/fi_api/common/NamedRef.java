/*
 * Pairs a final Ref with a mutable name, icon and integer row format id. The three mutable values
 * are stored with txn_set and read with txn_get by slot index. _getFieldValue and _setFieldValue
 * map the same indexes onto the backing fields. Identity comes from the Ref only, and oid()
 * forwards to it. Beaming writes ref, name, icon and row format in that order, and the reader
 * constructor reads them back in the same order.
 */
package com.calnolio.fi_api.common;

import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.PersistentBeamableValue;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJava;
import com.calnolio.base.superjava.Open;
import com.calnolio.document.attribute.IconSize;
import com.calnolio.document.attribute.Image;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@Open
@EnhancedBySuperJava
public class NamedRef extends PersistentBeamableValue {

    public static final BeamInfo<NamedRef> BEAM_INFO = BeamInfo.of(NamedRef.class, 779, 4647);

    /**
     * These are the fallbacks that of(ref) and of(ref, name) fill in. hasName treats a name equal
     * to defaultName as no name at all.
     */
    final static String defaultName = "unknown";
    final static Image defaultIcon = Image.ofIcon(Uri.ofResource("com.calnolio.document_resource", "empty.svg"), IconSize.XS);
    final static int defaultRowFormatID = 21;

    @NotNull
    private final Ref ref;
    @NotNull
    private String name;
    private Image iconSource;
    private int rowFormatID;

    // number of persistent fields declared by the superclasses
    @GeneratedBySuperJava
    private static final int superFieldCount = PersistentBeamableValue._txn_staticFieldCount();

    @EnhancedBySuperJava
    private NamedRef(@NotNull Ref ref, @NotNull String name) {
        // Delegates to the full constructor with the default icon and row format id 21, so
        // validate runs once there and once more here.
        this(ref, name, defaultIcon, defaultRowFormatID);
        BEAM_INFO.validate(this);
    }

    @EnhancedBySuperJava
    NamedRef(@NotNull Ref ref, @NotNull String name, Image icon, int rowFormatID) {
        this.ref = ref;
        // Slots count from superFieldCount. Slot +0 is ref, set directly because it is final.
        // Slots +1 to +3 are name, icon and row format, set through txn_set so that the getters,
        // $write and _getFieldValue all address the same positions.
        txn_set(name, 1 + superFieldCount);
        txn_set(icon, 2 + superFieldCount);
        txn_set(rowFormatID, 3 + superFieldCount);
        BEAM_INFO.validate(this);
    }


    public static NamedRef of(@NotNull Ref ref) {
        // A NamedRef built this way holds defaultName, so hasName() returns false for it.
        return of(ref, defaultName);
    }

    public static NamedRef of(@NotNull Ref ref, @NotNull String name) {
        return new NamedRef(ref, name);
    }

    public static NamedRef of(@NotNull Ref ref, @NotNull String name, Image icon, int rowFormatID) {
        return new NamedRef(ref, name, icon, rowFormatID);
    }

    public long oid() {
        return this.ref.oid;
    }

    @NotNull
    public final String name() {
        return (String) txn_get(1 + superFieldCount);
    }

    @NotNull
    public Ref getRef() {
        return this.ref;
    }

    public boolean hasName() {
        // Any name equal to defaultName, including one set explicitly, reads as unnamed. A null
        // name stored through setName makes this call throw NullPointerException.
        return !((String) txn_get(1 + superFieldCount)).equals(defaultName);
    }

    public void setName(String name) {
        txn_set(name, 1 + superFieldCount);
    }

    public void setIconSource(Image icon) {
        txn_set(icon, 2 + superFieldCount);
    }

    public Image iconSource() {
        return (Image) txn_get(2 + superFieldCount);
    }

    public int rowFormatID() {
        return (Integer) txn_get(3 + superFieldCount);
    }

    public void setRowFormatID(int rowFormatID) {
        txn_set(rowFormatID, 3 + superFieldCount);
    }

    @Override
    @NoSuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NamedRef namedRef = (NamedRef) o;
        // Equality and hashing use ref alone, so two NamedRefs with the same ref but different
        // names, icons or row formats are equal. The exact-class check stops a subclass instance
        // from matching a plain NamedRef.
        return Objects.equals(ref, namedRef.ref);
    }

    @Override
    @NoSuperJava
    public int hashCode() {
        return Objects.hash(ref);
    }

    @Override
    public String toString() {
        return "ref=" + ref + "[" + txn_get(1 + superFieldCount) + "]";
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected NamedRef(BeamableObjectReader reader) throws IOException {
        super(reader);
        ValueReader valueReader = reader.position("ref");
        this.ref = valueReader.readBeamable(Ref.class);
        // Values are read in the order ref, name, iconSource, rowFormatID, which must match the
        // order $write emits them. They are assigned straight to the backing fields rather than
        // through txn_set.
        this.name = valueReader.readString();
        this.iconSource = valueReader.readBeamable(Image.class);
        this.rowFormatID = valueReader.readInt();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(NamedRef namedRef, ValueWriter writer) throws IOException {
        writer.writeBeamable(namedRef.ref)
                .writeString((String) namedRef.txn_get(1 + superFieldCount))
                .writeBeamable((Image) namedRef.txn_get(2 + superFieldCount))
                .writeInt((Integer) namedRef.txn_get(3 + superFieldCount));
    }

    @GeneratedBySuperJava
    protected static int _txn_staticFieldCount() {
        // Reserves four slots after the superclass's, so a subclass's own slots start at
        // superFieldCount + 4.
        return 4 + superFieldCount;
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int index) {
        if (index < superFieldCount) {
            return super._getFieldValue(index);
        }
        switch (index - superFieldCount) {
            case 0:
                return ref;
            case 1:
                return name;
            case 2:
                return iconSource;
            case 3:
                return rowFormatID;
            default:
                break;
        }
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int index, Object value) {
        if (index < superFieldCount) {
            super._setFieldValue(index, value);
            return;
        }
        switch (index - superFieldCount) {
            case 0:
                // ref cannot be replaced through this path. The other three slots accept values
                // cast to their field types, and a value of another type throws
                // ClassCastException.
                throw new IllegalStateException("can't change final field 'ref'");
            case 1:
                name = (String) value;
                return;
            case 2:
                iconSource = (Image) value;
                return;
            case 3:
                rowFormatID = (Integer) value;
                return;
            default:
                break;
        }
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
}
