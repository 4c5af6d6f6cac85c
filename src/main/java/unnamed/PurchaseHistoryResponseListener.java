/*
 * Receives a BillingResult and the records returned by a purchase-history query.
 */
package unnamed;

import java.util.List;

public interface PurchaseHistoryResponseListener {

    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList);
}
