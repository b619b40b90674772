/*
 * Declares the root actor API of the basis service. It holds a fixed actor address, static
 * accessors for a reserved value and three avatar properties kept in Constants, and thirteen
 * numbered sub-APIs, each covering one area such as currencies, ledgers, postings or queries.
 * Callers get an instance through of, which hands the address, this interface's class and the
 * generated proxy constructor to ActorApi.getOrCreateApi.
 */
package com.calnolio.fi_api;

import eltavio.com.calnolio.fi_api._FiBasisActorApiProxy;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.Avatar;
import com.calnolio.actor.annotation.ActorApiId;
import com.calnolio.actor.annotation.SubApi;
import com.calnolio.actor.api.ActorApi;
import com.calnolio.base.string.Name;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.locale.LanguageTag;
import com.calnolio.fi_api._internal.Constants;
import com.calnolio.fi_api.accounting_unit.ReportingEntityApi;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementApi;
import com.calnolio.fi_api.category.CategoryApi;
import com.calnolio.fi_api.category.LockApi;
import com.calnolio.fi_api.common.NamedRefApi;
import com.calnolio.fi_api.currency.CurrencyApi;
import com.calnolio.fi_api.datalevel.DataLevelApi;
import com.calnolio.fi_api.ledger.LedgerApi;
import com.calnolio.fi_api.organization.OrganizationElementsApi;
import com.calnolio.fi_api.partner.PartnerApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_api.values.posting.PostingApi;
import com.calnolio.fi_api.values.query.QueryApi;

/**
 * The vendor and class id pair tells this API apart from FiCoActorApi, which shares vendor 779 but
 * uses class 5038.
 */
@ActorApiId(vendorId = 779, classId = 5037)
@EnhancedBySuperJava
public interface FiBasisActorApi extends ActorApi {
    /**
     * Fixed address of this actor; pass it to of to reach it.
     */
    ActorAddress ADDRESS = ActorAddress.of(new int[]{4175});
    /**
     * These static accessors only return fields of Constants, so every caller gets the same
     * objects.
     */
    static long reserved() {return Constants.RESERVED;}
    static Avatar.Property<LanguageTag> languageProperty() {return Constants.LANGUAGE_PROPERTY;}
    static Avatar.Property<LanguageTag> modelLocaleProperty() {return Constants.MODEL_LOCALE;}
    static Avatar.Property<Name> currentUserName() {return Constants.CURRENT_USER_NAME;}
    /**
     * The annotation numbers, not the method order, identify each sub-API. They are not
     * contiguous: 7 is not assigned here.
     */
    @SubApi(1) CurrencyApi currencyApi();
    @SubApi(2) DataLevelApi dataLevelApi();
    @SubApi(3) AdjustmentLevelElementApi adjustmentLevelElementApi();
    @SubApi(4) TransactionTypeApi transactionTypeApi();
    @SubApi(5) CategoryApi categoryApi();
    @SubApi(6) PartnerApi partnerApi();
    @SubApi(8) LedgerApi ledgerApi();
    @SubApi(9) PostingApi postingApi();
    @SubApi(10) QueryApi queryApi();
    @SubApi(11) OrganizationElementsApi organizationElementsApi();
    @SubApi(12) NamedRefApi namedRefApi();
    @SubApi(13) LockApi lockApi();
    @SubApi(14) ReportingEntityApi reportingEntityApi();

    @GeneratedBySuperJava
    static FiBasisActorApi of(final ActorAddress address) {
        // Delegates to ActorApi.getOrCreateApi and passes the generated proxy's constructor as the
        // factory for this interface.
        return ActorApi.getOrCreateApi(address, FiBasisActorApi.class, _FiBasisActorApiProxy::new);
    }
}
