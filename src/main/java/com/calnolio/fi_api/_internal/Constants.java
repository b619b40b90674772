package com.calnolio.fi_api._internal;

import com.calnolio.actor.Avatar;
import com.calnolio.base.string.Name;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.locale.LanguageTag;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeGroupRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

/**
 * Constants that are used internally by the module.
 */
@EnhancedBySuperJava
public final class Constants {

    /**
     * Every fixed ID declared in this class (1 to 5, 10, 11, 20, 21, 30, 31, 40, 41 and 50) is
     * below this value. A new constant meant to follow the same pattern needs an ID under 100.
     */
    public final static long RESERVED = 100L;

    /**
     * The ID of the {@link TransactionTypeRef} that will be returning all transaction types.
     */
    public static final TransactionTypeRef TRANSACTION_TYPE_QUERY_ALL = TransactionTypeRef.of(1L);
    /**
     * The ID of the {@link TransactionTypeRef} that will be returning the saldo transactions types.
     */
    public static final TransactionTypeRef TRANSACTION_TYPE_QUERY_SALDO = TransactionTypeRef.of(2L);
    /**
     * The ID of the {@link TransactionTypeRef} that will be returning the start transactions types.
     */
    public static final TransactionTypeRef TRANSACTION_TYPE_QUERY_START = TransactionTypeRef.of(3L);
    /**
     * The ID of the {@link TransactionTypeRef} that will be returning the VZ transactions types.
     */
    public static final TransactionTypeRef TRANSACTION_TYPE_QUERY_VZ = TransactionTypeRef.of(4L);
    /**
     * The ID of the {@link TransactionTypeRef} that will be returning the empty transactions types.
     */
    public static final TransactionTypeRef TRANSACTION_TYPE_QUERY_DEFAULT = TransactionTypeRef.of(5L);
    /**
     * The ID of the {@link TransactionTypeCategoryRef} that will be returning no transaction type category.
     */
    public static final TransactionTypeCategoryRef TRANSACTION_TYPE_CATEGORY_NONE = TransactionTypeCategoryRef.of(40L);
    /**
     * The ID of the {@link TransactionTypeGroupRef} that will be returning no transaction type group.
     */
    public static final TransactionTypeGroupRef TRANSACTION_TYPE_GROUP_NONE = TransactionTypeGroupRef.of(41L);
    /**
     * The ID of the {@link TransactionTypeRef} that will be treated as the default.
     */
    public static final TransactionTypeRef TRANSACTION_TYPE_DEFAULT = TransactionTypeRef.of(50L);

    /**
     * The ID of the {@link PartnerItemRef} that will be returning all partners.
     */
    public static final PartnerItemRef PARTNER_QUERY_ALL = PartnerItemRef.of(10L);
    /**
     * The ID of the {@link PartnerItemRef} that will be used if there is no actual partner.
     */
    public static final PartnerItemRef DEFAULT_PARTNER = PartnerItemRef.of(11L);

    /**
     * The ID of the {@link TransactionCurrencyRef} that will be returning all transaction currency.
     */
    public static final TransactionCurrencyRef TRANSACTION_CURRENCY_QUERY_ALL = TransactionCurrencyRef.of(20L);
    /**
     * The ID of the {@link TransactionCurrencyRef} that will be used when there is no actual currency.
     */
    public static final TransactionCurrencyRef TRANSACTION_CURRENCY_QUERY_DEFAULT = TransactionCurrencyRef.of(21L);

    /**
     * The ID of the {@link ReportingCurrencyRef} that will be returning all reporting currency.
     */
    public static final ReportingCurrencyRef REPORTING_CURRENCY_QUERY_ALL = ReportingCurrencyRef.of(30L);
    /**
     * The ID of the {@link ReportingCurrencyRef} that will be used when there is no actual currency.
     */
    public static final ReportingCurrencyRef REPORTING_CURRENCY_QUERY_DEFAULT = ReportingCurrencyRef.of(31L);

    /**
     * Properties carried by an Avatar, each pairing a value type's BEAM_INFO with a string key.
     * LANGUAGE_PROPERTY and MODEL_LOCALE both hold a LanguageTag, so only their keys, "language"
     * and "modelLocale", tell them apart. Renaming a key changes which value is read.
     */
    public final static Avatar.Property<LanguageTag> LANGUAGE_PROPERTY = Avatar.property(LanguageTag.BEAM_INFO, "language");
    public final static Avatar.Property<LanguageTag> MODEL_LOCALE = Avatar.property(LanguageTag.BEAM_INFO, "modelLocale");
    /**
     * Holds a Name, not a String, under the key "userName".
     */
    public final static Avatar.Property<Name> CURRENT_USER_NAME = Avatar.property(Name.BEAM_INFO, "userName");

    /**
     * The class holds only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private Constants() {
    }

}
