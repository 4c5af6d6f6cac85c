/*
 * Parameters for starting a purchase. They are made with newBuilder(), and build() copies every
 * builder field into a new instance. The SKU and its type are read from the SkuDetails held
 * inside, and both are null when no item was given. The builder exposes only setSkuItem, so the
 * other fields keep the builder's starting values: null, false and 0.
 */
package unnamed;

public class BillingFlowParams {

    private SkuDetails skuDetails;
    private String accountId;
    private String oldSku;
    private boolean vrPurchase;
    private int prorationMode = 0;
    private String obfuscatedProfileId;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Reads the ID from the held SkuDetails and returns null, rather than throwing, when no item
     * was supplied.
     */
    public String getSku() {
        return skuDetails == null ? null : skuDetails.getSku();
    }

    public String getSkuType() {
        return skuDetails == null ? null : skuDetails.getType();
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getOldSku() {
        return oldSku;
    }

    public boolean isVrPurchase() {
        return vrPurchase;
    }

    public int getProrationMode() {
        return prorationMode;
    }

    /**
     * True as soon as any field other than the SKU and account differs from its starting value.
     * For example, prorationMode 0 with null oldSku, null profile id and vrPurchase false gives
     * false.
     */
    boolean hasExtraParams() {
        return vrPurchase || oldSku != null || obfuscatedProfileId != null || prorationMode != 0;
    }

    public String getObfuscatedProfileId() {
        return this.obfuscatedProfileId;
    }

    public static class Builder {
        private SkuDetails skuDetails;
        private String accountId;
        private String oldSku;
        private boolean vrPurchase;
        private int prorationMode = 0;
        private String obfuscatedProfileId;

        private Builder() {
        }

        public Builder setSkuItem(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /**
         * Each call creates a new object, so changing the builder afterwards does not alter params
         * that were already built.
         */
        public BillingFlowParams build() {
            BillingFlowParams flowParams = new BillingFlowParams();
            flowParams.skuDetails = skuDetails;
            flowParams.accountId = accountId;
            flowParams.oldSku = oldSku;
            flowParams.vrPurchase = vrPurchase;
            flowParams.prorationMode = prorationMode;
            flowParams.obfuscatedProfileId = obfuscatedProfileId;
            return flowParams;
        }
    }
}
