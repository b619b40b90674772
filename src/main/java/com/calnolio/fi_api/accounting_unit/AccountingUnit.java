package com.calnolio.fi_api.accounting_unit;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Referenceable;

import java.io.IOException;

/**
 * The abstract accounting unit.
 *
 * @param <T> is the type of the corresponding {@link AccountingUnitRef}'s.
 */
@EnhancedBySuperJava
public abstract class AccountingUnit<T extends AccountingUnitRef> extends Referenceable<T> {

    public static final BeamInfo<AccountingUnit> BEAM_INFO = BeamInfo.ofAbstract(AccountingUnit.class,
            779, 3923);

    // Number of fields up to this class; it declares none of its own
    @GeneratedBySuperJava
    private static final int staticFieldCount = Referenceable._txn_staticFieldCount();

    /**
     * Creates an accounting unit with the given name and {@link AccountingUnitRef}.
     *
     * @param ref the reference
     * @param name the name
     */
    @EnhancedBySuperJava
    protected AccountingUnit(T ref, String name) {
        // validate runs only after super has stored ref and name, so the instance it checks is
        // complete up to this level.
        super(ref, name);
        BEAM_INFO.validate(this);
    }

    /**
     * The reference to the {@link FinancialArea}, this accounting unit belongs to.
     *
     * @return the financial area this accounting unit belongs to
     */
    public abstract FinancialAreaRef financialAreaRef();

    @GeneratedBySuperJava
    protected AccountingUnit(BeamableObjectReader reader, GenericReader[] readers) throws IOException {
        // readers[0] reads the ref of type T, as Referenceable expects.
        super(reader, readers);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(AccountingUnit unit, ValueWriter writer, GenericWriter[] writers) throws IOException {
        Referenceable.$write(unit, writer, writers);
    }

    @GeneratedBySuperJava
    protected static int _txn_staticFieldCount() {
        return staticFieldCount;
    }
}
