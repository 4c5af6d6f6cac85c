// Stand-in for the Google Play Billing client's SkuDetails (the product record), which is not
// served here. SkuItem is the same record under the name SubscribeManager uses.
package unnamed;

public class SkuDetails {

    private final String sku;
    private final String type;
    private final String packageName;

    /**
     * Play Billing's SkuDetails is built from JSON and carries prices.
     */
    public SkuDetails(String sku, String type, String packageName) {
        this.sku = sku;
        this.type = type;
        this.packageName = packageName;
    }

    public String getSku() {
        return sku;
    }

    /**
     * "subs" or "inapp", as asked in the query.
     */
    public String getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }
}
