// Stand-in for the Google Play Billing client's SkuDetails under the name SubscribeManager uses:
// one product record with SkuDetails, so it passes wherever a SkuDetails is taken.
package unnamed;

public class SkuItem extends SkuDetails {

    public SkuItem(String sku, String type, String packageName) {
        super(sku, type, packageName);
    }
}
