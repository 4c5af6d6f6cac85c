/*
 * Pairs a numeric response code with a debug message. The nested Builder collects both values, and
 * build() copies them into a new instance.
 */
package unnamed;

public final class BillingResult {

    private int responseCode;
    private String debugMessage;

    public static BillingResult.Builder newBuilder() {
        return new BillingResult.Builder();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public static class Builder {
        private int responseCode;
        private String debugMessage;

        private Builder() {
        }

        public BillingResult.Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }


        public BillingResult.Builder setDebugMessage(String debugMessage) {
            this.debugMessage = debugMessage;
            return this;
        }

        /**
         * Fields that were never set come out as 0 and null, because the builder's fields start at
         * Java's default values. Each call returns a separate object.
         */
        public BillingResult build() {
            BillingResult billingResult = new BillingResult();
            billingResult.responseCode = this.responseCode;
            billingResult.debugMessage = this.debugMessage;
            return billingResult;
        }
    }
}
