/*
 * Holds a SKU type and a list of SKU IDs for a details query. A Builder collects them, and build()
 * copies both into a new params object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {

    private String skuType;
    private List<String> skusList;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSkuType() {
        return skuType;
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public static class Builder {

        private String skuType;
        private List<String> skusList;

        private Builder() {
        }

        public Builder setSkuType(String skuType) {
            this.skuType = skuType;
            return this;
        }

        public Builder setSkusList(List<String> skusList) {
            // Copies the caller's list, so later changes to that list do not reach the builder. A
            // null list throws NullPointerException.
            this.skusList = new ArrayList<>(skusList);
            return this;
        }

        public SkuDetailsParams build() {
            SkuDetailsParams params = new SkuDetailsParams();
            params.skuType = this.skuType;
            params.skusList = this.skusList;
            return params;
        }
    }
}
