/*
 * Builds calculated category properties for every calculated category type. For each one it checks
 * that CalculatedCategory.of keeps the type, the exact properties instance and the ref. A fresh
 * builder is made in each iteration, so no value carries over from the previous type.
 */
package com.calnolio.fi_api.category;

import com.calnolio.fi_api.category.implementation.CalculatedCategoryProperties;
import com.calnolio.fi_api.ledger.Ledger.LedgerType;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.period.PeriodType;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CalculatedCategoryTest {

    @Test
    void picksDelegateByType() {
        for (CalculatedCategoryType type : CalculatedCategoryType.values()) {
            CalculatedCategoryProperties.Builder<?> builder = CalculatedCategoryProperties.Builder.of();
            // Percentage data must have decimals, which is why decimals(1) is set;
            // CategoryCreationPropertiesTest shows that build is refused without it.
            builder.name("Margin").parentRef(LedgerRef.of(1)).periodType(PeriodType.NONE)
                    .transactionTypeCategoryRef(TransactionTypeCategoryRef.of(2))
                    .dataType(Category.DataType.PERCENTAGE).decimals(1).debitCreditType(Category.DebitCreditType.NONE)
                    .ledger(LedgerRef.of(1), LedgerType.STATISTICAL_LEDGER);
            CalculatedCategoryProperties properties = builder.type(type).ref(CalculatedCategoryRef.of(3)).build();

            CalculatedCategory category = CalculatedCategory.of(properties);
            assertEquals(type, category.getType());
            // This uses assertSame, not assertEquals: the category must hold the given properties
            // object itself.
            assertSame(properties, category.getProperties());
            assertEquals(CalculatedCategoryRef.of(3), category.ref());
        }
    }
}
