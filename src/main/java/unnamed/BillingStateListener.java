/*
 * Callbacks for a lost billing service connection and for a billing response.
 */
package unnamed;

public interface BillingStateListener {

    void onServiceDisconnected();

    void onBillingResult(BillingResult billingResult);
}
