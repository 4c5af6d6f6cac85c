// Stand-in for the Google Play Billing client's Purchase (the purchase record) and its
// PurchasesResult, which are not served here. The listener interfaces name this record only
// PurchaseItem, so no class under the second name Purchase is needed.
package unnamed;

import java.util.List;

public class PurchaseItem {

    /**
     * Purchase state of a paid purchase; pending purchases never occur in the stand-in.
     */
    public static final int PURCHASED = 1;

    private final String sku;
    private final String skuType;
    private final String orderId;
    private final String purchaseToken;
    private final long purchaseTime;
    private boolean acknowledged;

    PurchaseItem(String sku, String skuType, String orderId, String purchaseToken, long purchaseTime) {
        this.sku = sku;
        this.skuType = skuType;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    public String getSku() {
        return sku;
    }

    String getSkuType() {
        return skuType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    /**
     * Answer of a synchronous purchase query: the owned purchases of the asked type.
     */
    public static class QueryResult {

        /**
         * Only the list; Play Billing's PurchasesResult also carries a response code and billing
         * result.
         */
        private final List<PurchaseItem> purchasesList;

        QueryResult(List<PurchaseItem> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<PurchaseItem> getPurchasesList() {
            return purchasesList;
        }
    }
}
