/*
 * Receives a BillingResult and the SkuItem list returned by a purchases query.
 */
package unnamed;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<SkuItem> list);
}
