// Stand-in for the Google Play Billing client (BillingClient), which is not served here. There is
// no Play store on the host, so it answers as a store would for a user who has paid for nothing:
// the connection is OK, products are found, nothing is owned and every billing flow is cancelled.
// Only a test's own ownForTest call makes it own a purchase, and only failForTest makes its
// connection fail. Every callback runs on the main thread.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingService {

    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_ALREADY_OWNED = 7;

    /**
     * Purchases the user owns; only filled by ownForTest.
     */
    private static final List<PurchaseItem> owned = new ArrayList<>();

    /**
     * Code every connection answers with; only failForTest changes it.
     */
    private static int connectionCode = OK;

    private final Context context;
    private final SkuDetailsResponseListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingService(Context context, SkuDetailsResponseListener purchasesUpdatedListener) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Test seam: the user owns a purchase of this product, purchased and not yet acknowledged.
     * The next billing flow for it completes with that purchase (code 0); once acknowledged, a
     * billing flow answers "already owned" (code 7). Purchase queries and history list it.
     */
    public static synchronized void ownForTest(String sku, String skuType) {
        String token = UUID.randomUUID().toString();
        owned.add(new PurchaseItem(sku, skuType, "GPA." + token, token, System.currentTimeMillis()));
    }

    /**
     * Test seam: the user owns nothing again.
     */
    public static synchronized void resetForTest() {
        owned.clear();
        connectionCode = OK;
    }

    /**
     * Test seam: every connection answers this code (e.g. 3, billing unavailable) until
     * resetForTest.
     */
    public static synchronized void failForTest(int code) {
        connectionCode = code;
    }

    private static synchronized List<PurchaseItem> ownedOfType(String skuType) {
        List<PurchaseItem> list = new ArrayList<>();
        for (PurchaseItem purchase : owned) {
            if (purchase.getSkuType().equals(skuType)) {
                list.add(purchase);
            }
        }
        return list;
    }

    private static synchronized PurchaseItem ownedPurchase(String sku, String skuType) {
        for (PurchaseItem purchase : owned) {
            if (purchase.getSku().equals(sku) && purchase.getSkuType().equals(skuType)) {
                return purchase;
            }
        }
        return null;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    /**
     * Answers OK every time it is called (unless a test made it fail); repeated calls are fine.
     */
    public void startConnection(final BillingStateListener listener) {
        final int code;
        synchronized (BillingService.class) {
            code = connectionCode;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingResult(result(code, ""));
            }
        });
    }

    /**
     * Finds every asked product, with the asked type and this app's package name.
     */
    public void querySkuDetails(SkuDetailsParams params, final PurchasesResponseListener listener) {
        // Unlike BillingClient, which answers service-disconnected until a connection succeeds, no
        // call here checks the connection, even after failForTest.
        final List<SkuItem> items = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            items.add(new SkuItem(sku, params.getSkuType(), context.getPackageName()));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result(OK, ""), items);
            }
        });
    }

    /**
     * The user leaves the purchase screen without paying, unless a test owns the product of that
     * type: then the flow completes with the owned purchase, or answers "already owned" once it
     * was acknowledged. The answer goes to the builder's listener.
     */
    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        // BillingClient.launchBillingFlow also returns a BillingResult at once; here the answer
        // goes only to the builder's listener.
        final PurchaseItem purchase = ownedPurchase(params.getSku(), params.getSkuType());
        final BillingResult billingResult;
        final List<PurchaseItem> purchases;
        if (purchase == null) {
            billingResult = result(USER_CANCELED, "user cancelled");
            purchases = null;
        } else if (purchase.isAcknowledged()) {
            billingResult = result(ITEM_ALREADY_OWNED, "item already owned");
            purchases = null;
        } else {
            billingResult = result(OK, "");
            purchases = new ArrayList<>();
            purchases.add(purchase);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onSkuDetailsResponse(billingResult, purchases);
            }
        });
    }

    /**
     * Marks the owned purchase with this token acknowledged and answers OK.
     */
    public void acknowledgePurchase(AcknowledgeParams params, final BillingResponseListener listener) {
        synchronized (BillingService.class) {
            for (PurchaseItem purchase : owned) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.setAcknowledged(true);
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(result(OK, ""));
            }
        });
    }

    /**
     * Synchronous: the owned purchases of this type (none unless a test owns one).
     */
    public PurchaseItem.QueryResult queryPurchases(String skuType) {
        return new PurchaseItem.QueryResult(ownedOfType(skuType));
    }

    /**
     * The most recent purchase of each owned product of this type (none unless a test owns one).
     */
    public void queryPurchaseHistory(String skuType, final PurchaseHistoryResponseListener listener) {
        final List<PurchaseHistoryRecord> records = new ArrayList<>();
        try {
            for (PurchaseItem purchase : ownedOfType(skuType)) {
                JSONObject json = new JSONObject()
                        .put("productId", purchase.getSku())
                        .put("purchaseTime", purchase.getPurchaseTime())
                        .put("purchaseToken", purchase.getPurchaseToken());
                records.add(new PurchaseHistoryRecord(json.toString(), ""));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseHistoryResponse(result(OK, ""), records);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private SkuDetailsResponseListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * The listener that gets the outcome of every billing flow.
         */
        public Builder setListener(SkuDetailsResponseListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Nothing to switch on: the stand-in never has a pending purchase.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even with no listener or without enablePendingPurchases, both of which make the
         * Play Billing builder throw.
         */
        public BillingService build() {
            return new BillingService(context, listener);
        }
    }
}
