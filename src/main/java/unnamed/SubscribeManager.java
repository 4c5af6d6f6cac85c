/*
 * Manages one subscription product through a shared billing client. It launches the purchase flow
 * from a guide dialog, checks current purchases, and restores from purchase history. Every path
 * first calls startConnection and does its work only in the connection callback, when the response
 * code is 0. Results land in the in-memory subscribed flag, which starts false, is only ever set
 * to true in this class, and is not persisted. So isSubscribed reflects only callbacks that have
 * already arrived in this process. Failures show a localized error toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.fy.wifiplus.R;
import com.fy.wifiplus.subscribe.SubscribeDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubscribeManager implements BillingResponseListener, SkuDetailsResponseListener {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    private static volatile SubscribeManager instance;
    private BillingService billingClient;
    private boolean debugMode = false;
    private boolean subscribed;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building a client.
     */
    public static SubscribeManager getInstance() {
        if (instance == null) {
            synchronized (SubscribeManager.class) {
                if (instance == null) {
                    instance = new SubscribeManager();
                }
            }
        }
        return instance;
    }

    private SubscribeManager() {
        // The client is built from the context held by AppContextHolder, not from an activity, and
        // the manager registers itself as the client's listener.
        this.billingClient = BillingService.newBuilder(AppContextHolder.getContext())
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // debugMode is false here and in its field initializer, and nothing in this class sets it.
        // So the debug-message toasts stay off and users see only the localized error.
        debugMode = false;
    }

    public void showSubscribeDialog(final Activity activity) {
        SubscribeDialog.showGuide(activity, new SubscribeDialog.SubscribeListener() {
            @Override
            public void onConfirm() {
                // A new request is built on every confirm, asking for the subscription details of
                // the single product wifiplus_1.
                List<String> skuList = new ArrayList<>();
                skuList.add("wifiplus_1");
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setSkuType("subs");
                billingClient.startConnection(new BillingStateListener() {
                    @Override
                    public void onServiceDisconnected() { }

                    @Override
                    public void onBillingResult(BillingResult billingResult) {
                        final int responseCode = billingResult.getResponseCode();
                        if (responseCode == 0) {
                            billingClient.querySkuDetails(params.build(), new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(BillingResult billingResult, List<SkuItem> purchaseList) {
                                    if (billingResult.getResponseCode() == 0 && purchaseList != null) {
                                        for (SkuItem purchase : purchaseList) {
                                            String sku = purchase.getSku();
                                            String packageName = purchase.getPackageName();
                                            if ("wifiplus_1".equals(sku)) {
                                                BillingFlowParams purchaseBuilder = BillingFlowParams.newBuilder()
                                                        .setSkuItem(purchase)
                                                        .build();
                                                billingClient.launchBillingFlow(activity, purchaseBuilder);
                                                // Returns after the first matching item, so at most
                                                // one billing flow is launched per query, even if
                                                // the list repeats the product.
                                                return;
                                            }
                                        }
                                    } else {
                                        if (debugMode) {
                                            Context context = AppContextHolder.getContext();
                                            String string = "出错了" + billingResult.getDebugMessage();
                                            ToastUtil.show(context, string);
                                        }
                                        // Shown for any non-zero result or a null list.
                                        String string2 = AppContextHolder.getContext().getString(R.string.app_subscribe_error);
                                        ToastUtil.show(AppContextHolder.getContext(), string2);
                                    }
                                }
                            });
                        } else {
                            if (debugMode) {
                                ToastUtil.show(AppContextHolder.getContext(), "出错了" + billingResult.getDebugMessage());
                            }
                            ToastUtil.show(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.app_subscribe_error));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResponse(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<PurchaseItem> list) {
        // Code 0 with a list passes every item to handlePurchase, and code 1 returns with no
        // toast. Code 7 marks the user subscribed without looking at any item. Any other code, or
        // code 0 with a null list, shows the error toast.
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0 && list != null) {
            for (PurchaseItem purchase : list) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == 1) {
        } else if (billingResult.getResponseCode() == 7) {
            subscribed = true;
        } else {
            if (debugMode) {
                ToastUtil.show(AppContextHolder.getContext(), "出错了" + billingResult.getDebugMessage());
            }
            ToastUtil.show(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.app_subscribe_error));
        }
    }

    void handlePurchase(PurchaseItem purchase) {
        // Only purchase state 1 grants the subscription; every other state leaves the flag
        // untouched.
        if (purchase.getPurchaseState() != 1) {
        } else {
            // Grant entitlement to the user.
            subscribed = true;
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                // The acknowledgement is built from the purchase token, and its result is
                // delivered to this manager's onResponse.
                AcknowledgeParams acknowledgePurchaseParams =
                        AcknowledgeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
            }
        }
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void checkSubscription() {
        billingClient.startConnection(new BillingStateListener() {
            @Override
            public void onServiceDisconnected() { }

            @Override
            public void onBillingResult(BillingResult responseCode) {
                // A failed connection here is silent; no toast is shown on this path.
                if (responseCode.getResponseCode() == 0) {
                    // queryPurchases returns its result directly inside the connection callback,
                    // so the flag is set within this callback, after checkSubscription itself has
                    // returned.
                    PurchaseItem.QueryResult result = billingClient.queryPurchases("subs");
                    if (responseCode.getResponseCode() == 0 && result.getPurchasesList() != null) {
                        List<PurchaseItem> purchasesList = result.getPurchasesList();
                        for (PurchaseItem purchase : purchasesList) {
                            // Matching on this path is by product id alone, unlike handlePurchase,
                            // which also requires state 1.
                            if ("wifiplus_1".equals(purchase.getSku())) {
                                String orderId = purchase.getOrderId();
                                subscribed = true;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Always returns true as soon as the connection is requested. The history query finishes
     * later, so the return value says nothing about whether a subscription was found.
     */
    public boolean restoreSubscription() {
        billingClient.startConnection(new BillingStateListener() {
            @Override
            public void onServiceDisconnected() { }

            @Override
            public void onBillingResult(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == 0) {
                    billingClient.queryPurchaseHistory("subs", new PurchaseHistoryResponseListener() {
                        @Override
                        public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                            int responseCode = billingResult.getResponseCode();
                            if (responseCode == 0 && list != null) {
                                for (PurchaseHistoryRecord purchase : list) {
                                    // Any history record of wifiplus_1 sets the flag; the purchase
                                    // time only feeds the debug toast.
                                    if ("wifiplus_1".equals(purchase.getProductId())) {
                                        long purchaseTimeSeconds = purchase.getPurchaseTime();
                                        Date date = new Date(purchaseTimeSeconds);
                                        subscribed = true;
                                        if (debugMode) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            String formattedDate = sdf.format(date);
                                            ToastUtil.show(AppContextHolder.getContext(), formattedDate);
                                        }
                                    }
                                }
                            } else {
                                // A failed history query shows the error toast, while a failed
                                // connection on this path shows nothing.
                                if (debugMode) {
                                    ToastUtil.show(AppContextHolder.getContext(), "出错了" + billingResult.getDebugMessage());
                                }
                                ToastUtil.show(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.app_subscribe_error));
                            }
                        }
                    });
                }
            }
        });
        return true;
    }
}
