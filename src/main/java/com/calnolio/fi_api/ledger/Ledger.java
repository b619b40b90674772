/*
 * Represents a ledger on top of Referenceable's reference and name, adding a ledger type and an
 * optional reference to a general ledger. The public constructor rejects a sub-ledger without that
 * reference. The reader constructor and $write handle the two added fields after the inherited
 * ones, in the same order. _getFieldValue and _setFieldValue map indices past the inherited fields
 * onto these two fields.
 */
package com.calnolio.fi_api.ledger;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Referenceable;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class Ledger extends Referenceable<LedgerRef> {
    @NotNull
    private final LedgerType ledgerType;

    /**
     * May be null except when ledgerType is SUBLEDGER, as the constructor enforces; other ledger
     * types may still carry one.
     */
    @Nullable
    private final LedgerRef generalLedgerRef;

    @EnhancedBySuperJava
    public Ledger(LedgerRef _ref, String _name, @NotNull LedgerType _ledgerType, @Nullable LedgerRef _generalLedgerRef) {
        super(_ref, _name);
        // Example: new Ledger(ref, name, SUBLEDGER, null) throws here, while a GENERAL_LEDGER or
        // STATISTICAL_LEDGER with null passes.
        if (_generalLedgerRef == null && _ledgerType == LedgerType.SUBLEDGER) {
            throw new IllegalArgumentException("Ledger of type [LedgerType.SUBLEDGER] musst have a LederRef to an Ledger of type [LedgerType.GENERAL_LEDGER]!");
        }
        ledgerType = _ledgerType;
        generalLedgerRef = _generalLedgerRef;
        // Runs last so validation sees both fields assigned.
        BEAM_INFO.validate(this);
    }

    /**
     * the ledger reference to the general ledger; required for a sub-ledger.
     */
    @Nullable
    public LedgerRef generalLedgerRef() {
        return generalLedgerRef;
    }

    /**
     * decides if this is a general ledger, a sub-ledger or an statistical ledger
     */
    @NotNull
    public LedgerType ledgerType() {
        return ledgerType;
    }

    /**
     * The kind of a ledger: general ledger, sub ledger or statistical ledger.
     */
    @EnhancedBySuperJava
    public enum LedgerType implements BeamableEnum {
        GENERAL_LEDGER,
        SUBLEDGER,
        STATISTICAL_LEDGER,
        ;

        public static final BeamInfo<LedgerType> BEAM_INFO = BeamInfo.ofEnum(LedgerType.class,
                779, 3953);

        @GeneratedBySuperJava
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }
    }


    // SuperJava object base implementation from here on
    public static final BeamInfo<Ledger> BEAM_INFO = BeamInfo.of(Ledger.class,
            779, 3928);

    // number of fields declared by the super classes; this class's fields follow after them
    @GeneratedBySuperJava
    private static final int SUPER_FIELD_COUNT = Referenceable._txn_staticFieldCount();

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected Ledger(BeamableObjectReader reader) throws IOException {
        // Referenceable's part is read first, with a reader that reads its reference as a
        // LedgerRef.
        super(reader, new GenericReader[]{refReader -> refReader.readBeamable(LedgerRef.class)});
        ValueReader fieldReader = reader.position("ledgerType");
        ledgerType = fieldReader.readBeamable(LedgerType.class);
        // Read through readNullable because the field may be null. The read order, ledgerType then
        // generalLedgerRef, must match $write.
        generalLedgerRef = (LedgerRef) fieldReader.readNullable(refReader -> refReader.readBeamable(LedgerRef.class));
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(Ledger ledger, ValueWriter writer) throws IOException {
        // Inherited fields are written first, matching the order in which the reader constructor
        // reads them.
        Referenceable.$write(ledger, writer,
                new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)});
        writer.writeBeamable(ledger.ledgerType).writeBeamable(ledger.generalLedgerRef);
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int i) {
        // Indices below SUPER_FIELD_COUNT belong to Referenceable. With SUPER_FIELD_COUNT = n,
        // index n yields ledgerType, n + 1 yields generalLedgerRef, and n + 2 or more throws.
        if (i < SUPER_FIELD_COUNT) {
            return super._getFieldValue(i);
        }
        switch (i - SUPER_FIELD_COUNT) {
            case 0:
                return ledgerType;
            case 1:
                return generalLedgerRef;
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int i, Object o) {
        if (i < SUPER_FIELD_COUNT) {
            super._setFieldValue(i, o);
            return;
        }
        // Both own fields are final, so any index at or beyond SUPER_FIELD_COUNT ends in an
        // exception; only inherited indices are delegated.
        switch (i - SUPER_FIELD_COUNT) {
            case 0:
                throw new IllegalStateException("can't change final field 'ledgerType'");
            case 1:
                throw new IllegalStateException("can't change final field 'generalLedgerRef'");
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }
}
