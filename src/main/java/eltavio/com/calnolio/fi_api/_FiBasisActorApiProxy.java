/*
 * Implements FiBasisActorApi as a client-side proxy that hands out one sub-proxy per functional
 * area, such as currency, data level, ledger, posting and query. Each accessor builds its
 * sub-proxy on the first call and stores it in a private field, so later calls return that same
 * instance. Each sub-proxy is given this proxy as its parent and an operation id made by
 * createOperationId from a fixed string that differs for every accessor. The constructor only
 * hands the target actor address to the superclass, so no sub-proxy exists until its accessor
 * runs.
 */
package eltavio.com.calnolio.fi_api;

import eltavio.com.calnolio.fi_api.accounting_unit._ReportingEntityApiProxy;
import eltavio.com.calnolio.fi_api.adjustment_level._AdjustmentLevelElementApiProxy;
import eltavio.com.calnolio.fi_api.category._CategoryApiProxy;
import eltavio.com.calnolio.fi_api.category._LockApiProxy;
import eltavio.com.calnolio.fi_api.common._NamedRefApiProxy;
import eltavio.com.calnolio.fi_api.currency._CurrencyApiProxy;
import eltavio.com.calnolio.fi_api.datalevel._DataLevelApiProxy;
import eltavio.com.calnolio.fi_api.ledger._LedgerApiProxy;
import eltavio.com.calnolio.fi_api.organization._OrganizationElementsApiProxy;
import eltavio.com.calnolio.fi_api.partner._PartnerApiProxy;
import eltavio.com.calnolio.fi_api.transaction_type._TransactionTypeApiProxy;
import eltavio.com.calnolio.fi_api.values.posting._PostingApiProxy;
import eltavio.com.calnolio.fi_api.values.query._QueryApiProxy;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.underthehood.AbstractActorApiProxy;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.FiBasisActorApi;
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

@GeneratedBySuperJava
final public class _FiBasisActorApiProxy extends AbstractActorApiProxy
    implements FiBasisActorApi {

  /**
   * Stays null until currencyApi() first runs. Every field below follows the same pattern: a null
   * check, then creation, then caching. Adding an area therefore takes a field, an accessor and an
   * id string not used elsewhere in this class.
   */
  private CurrencyApi currencyApi = null;
  @Override
  public CurrencyApi currencyApi() {
    // Only the first call reaches the constructor. From then on the non-null field short-circuits
    // the check, and every caller shares one proxy object.
    if (currencyApi == null) {
      // The sub-proxy gets this object rather than the address itself, so it reaches the target
      // through its parent proxy.
      currencyApi =
          new _CurrencyApiProxy(this, createOperationId("779,5037/1"));
    }
    return currencyApi;
  }

  private DataLevelApi dataLevelApi = null;
  @Override
  public DataLevelApi dataLevelApi() {
    if (dataLevelApi == null) {
      // As with currency, the id string passed here is unique to this accessor, which keeps each
      // area's sub-proxy on its own operation id.
      dataLevelApi =
          new _DataLevelApiProxy(this, createOperationId("779,5037/2"));
    }
    return dataLevelApi;
  }

  private AdjustmentLevelElementApi adjustmentLevelElementApi = null;
  @Override
  public AdjustmentLevelElementApi adjustmentLevelElementApi() {
    if (adjustmentLevelElementApi == null) {
      adjustmentLevelElementApi =
          new _AdjustmentLevelElementApiProxy(this, createOperationId(
              "779,5037/3"));
    }
    return adjustmentLevelElementApi;
  }

  private TransactionTypeApi transactionTypeApi = null;
  @Override
  public TransactionTypeApi transactionTypeApi() {
    if (transactionTypeApi == null) {
      transactionTypeApi =
          new _TransactionTypeApiProxy(this, createOperationId("779,5037/4"));
    }
    return transactionTypeApi;
  }

  private CategoryApi categoryApi = null;
  @Override
  public CategoryApi categoryApi() {
    if (categoryApi == null) {
      categoryApi =
          new _CategoryApiProxy(this, createOperationId("779,5037/5"));
    }
    return categoryApi;
  }

  private PartnerApi partnerApi = null;
  @Override
  public PartnerApi partnerApi() {
    if (partnerApi == null) {
      partnerApi = new _PartnerApiProxy(this, createOperationId("779,5037/6"));
    }
    return partnerApi;
  }

  private LedgerApi ledgerApi = null;
  @Override
  public LedgerApi ledgerApi() {
    if (ledgerApi == null) {
      ledgerApi = new _LedgerApiProxy(this, createOperationId("779,5037/8"));
    }
    return ledgerApi;
  }

  /**
   * Posting and query are both under the values package but have separate fields and ids, so
   * fetching one never creates the other.
   */
  private PostingApi postingApi = null;
  @Override
  public PostingApi postingApi() {
    if (postingApi == null) {
      postingApi =
          new _PostingApiProxy(this, createOperationId("779,5037/9"));
    }
    return postingApi;
  }

  private QueryApi queryApi = null;
  @Override
  public QueryApi queryApi() {
    if (queryApi == null) {
      queryApi = new _QueryApiProxy(this, createOperationId("779,5037/10"));
    }
    return queryApi;
  }

  private OrganizationElementsApi organizationElementsApi = null;
  @Override
  public OrganizationElementsApi organizationElementsApi() {
    // The constructor call wraps over two lines only because of length; the create-and-cache logic
    // is the same as in the other accessors.
    if (organizationElementsApi == null) {
      organizationElementsApi =
          new _OrganizationElementsApiProxy(this,
              createOperationId("779,5037/11"));
    }
    return organizationElementsApi;
  }

  private NamedRefApi namedRefApi = null;
  @Override
  public NamedRefApi namedRefApi() {
    if (namedRefApi == null) {
      namedRefApi = new _NamedRefApiProxy(this,
          createOperationId("779,5037/12"));
    }
    return namedRefApi;
  }

  /**
   * LockApi is imported from the category package like CategoryApi, yet it is cached and created
   * independently with its own id string.
   */
  private LockApi lockApi = null;
  @Override
  public LockApi lockApi() {
    if (lockApi == null) {
      lockApi = new _LockApiProxy(this, createOperationId("779,5037/13"));
    }
    return lockApi;
  }

  private ReportingEntityApi reportingEntityApi = null;
  @Override
  public ReportingEntityApi reportingEntityApi() {
    if (reportingEntityApi == null) {
      reportingEntityApi = new _ReportingEntityApiProxy(this,
          createOperationId("779,5037/14"));
    }
    return reportingEntityApi;
  }

  /**
   * Declaring the fields with null initializers means constructing this proxy allocates nothing
   * beyond the base proxy state.
   */
  public _FiBasisActorApiProxy(ActorAddress targetAddress) {
    super(targetAddress);
  }
}
