/*
 * Receives a BillingResult and the PurchaseItem list returned by a details query.
 */
package unnamed;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<PurchaseItem> skuDetailsList);
}
