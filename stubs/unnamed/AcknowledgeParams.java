// Stand-in for the Google Play Billing client's AcknowledgePurchaseParams, which is not served
// here.
package unnamed;

public class AcknowledgeParams {

    private String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * No token check here; the Play Billing builder rejects a missing token.
         */
        public AcknowledgeParams build() {
            AcknowledgeParams params = new AcknowledgeParams();
            params.purchaseToken = purchaseToken;
            return params;
        }
    }
}
