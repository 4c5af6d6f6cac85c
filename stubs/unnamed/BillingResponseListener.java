// Stand-in for the Google Play Billing client's AcknowledgePurchaseResponseListener, which is not
// served here.
package unnamed;

/**
 * Receives the outcome of an acknowledge request.
 */
public interface BillingResponseListener {

    void onResponse(BillingResult billingResult);
}
