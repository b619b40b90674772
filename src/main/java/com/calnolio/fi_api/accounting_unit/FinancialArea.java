/*
 * Abstract base for accounting units that add a default transaction currency, a default reporting
 * currency and the month the fiscal year starts. Subclasses pass their ref type's reader or writer
 * as gen[0], which is handed up to AccountingUnit. This class then reads or writes its own three
 * fields in one fixed order. _txn_staticFieldCount reports these fields on top of the superclass
 * count, so subclasses can number their own fields after them in _getFieldValue and
 * _setFieldValue.
 */
package com.calnolio.fi_api.accounting_unit;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.time.CalendarMonth;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;

import java.io.IOException;

@EnhancedBySuperJava
public abstract class FinancialArea<T extends FinancialAreaRef> extends AccountingUnit<T> {
    public static final BeamInfo<FinancialArea> BEAM_INFO = BeamInfo.ofAbstract(FinancialArea.class, 779, 5663);

    /**
     * The default currency for transactions.
     */
    public final TransactionCurrencyRef defaultTransactionCurrencyRef;

    /**
     * The default currency used for reporting
     */
    public final ReportingCurrencyRef defaultReportingCurrencyRef;

    /**
     * Beginning of the fiscal year.
     */
    public final CalendarMonth startOfFiscalYear;

    /** number of fields declared by the super classes */
    @GeneratedBySuperJava
    private static final int superFieldCount = AccountingUnit._txn_staticFieldCount();

    @EnhancedBySuperJava
    protected FinancialArea(
        T ref,
        String name,
        TransactionCurrencyRef defaultTransactionCurrencyRef,
        ReportingCurrencyRef defaultReportingCurrencyRef,
        CalendarMonth startOfFiscalYear
    ) {
        super(ref, name);
        this.defaultTransactionCurrencyRef = defaultTransactionCurrencyRef;
        this.defaultReportingCurrencyRef = defaultReportingCurrencyRef;
        this.startOfFiscalYear = startOfFiscalYear;

        // Runs when only this level's fields are assigned; any subclass's own final fields are
        // still unset at this point.
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected FinancialArea(BeamableObjectReader r, GenericReader[] gen) throws IOException {
        // Only the first generic reader, the one for the ref type T, is passed on; extra entries
        // in a longer array are not used here.
        super(r, new GenericReader[] {gen[0]});
        // Reads the three fields from this named position in the order $write emits them.
        final ValueReader v = r.position("defaultTransactionCurrencyRef");
        this.defaultTransactionCurrencyRef = v.readBeamable(TransactionCurrencyRef.class);
        this.defaultReportingCurrencyRef = v.readBeamable(ReportingCurrencyRef.class);
        this.startOfFiscalYear = v.readBeamable(CalendarMonth.class);
        r.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(FinancialArea self, ValueWriter v, GenericWriter[] gen) throws IOException {
        AccountingUnit.$write(self, v, new GenericWriter[] {gen[0]});
        v.writeBeamable(self.defaultTransactionCurrencyRef)
            .writeBeamable(self.defaultReportingCurrencyRef)
            .writeBeamable(self.startOfFiscalYear);
    }

    @GeneratedBySuperJava
    protected static int _txn_staticFieldCount() {
        // Three for the fields declared here plus the inherited count. If AccountingUnit reports
        // 2, subclasses start numbering their own fields at 5.
        return 3 + superFieldCount;
    }

    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int i) {
        if (i < superFieldCount) {
            return super._getFieldValue(i);
        }
        // Index superFieldCount maps to case 0, the transaction currency; any index past the three
        // local fields reaches the default branch.
        switch (i - superFieldCount) {
            case 0:
                return defaultTransactionCurrencyRef;
            case 1:
                return defaultReportingCurrencyRef;
            case 2:
                return startOfFiscalYear;
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }

    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int i, Object o) {
        if (i < superFieldCount) {
            super._setFieldValue(i, o);
            return;
        }
        // Every field here is final, so any index at or above superFieldCount throws, while lower
        // indices are left to the superclass.
        switch (i - superFieldCount) {
            case 0:
                throw new IllegalStateException("can't change final field 'defaultTransactionCurrencyRef'");
            case 1:
                throw new IllegalStateException("can't change final field 'defaultReportingCurrencyRef'");
            case 2:
                throw new IllegalStateException("can't change final field 'startOfFiscalYear'");
            default:
                throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
        }
    }
}
