/*
 * Wraps one purchase-history entry as its raw JSON string and signature. The JSON is parsed once
 * in the constructor, and fields are read from the parsed object when asked for. equals compares
 * both the JSON text and the signature, while hashCode uses the JSON text alone. Equal records
 * always share that text, so the two stay consistent.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public PurchaseHistoryRecord(String purchasesResult, String signature) throws JSONException {
        this.originalJson = purchasesResult;
        this.signature = signature;
        // Throws JSONException when the text is not a JSON object, so a record cannot exist
        // without parsed JSON.
        json = new JSONObject(this.originalJson);
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public long getPurchaseTime() {
        // Returns 0 when the key is missing or its value is not numeric.
        return json.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        // Uses "token" if present, otherwise "purchaseToken". If neither key exists, optString's
        // default of an empty string is returned.
        return json.optString("token", json.optString("purchaseToken"));
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PurchaseHistoryRecord)) {
            return false;
        }
        PurchaseHistoryRecord obj = (PurchaseHistoryRecord) o;
        return TextUtils.equals(originalJson, obj.getOriginalJson()) && TextUtils.equals(signature, obj.getSignature());
    }

    @Override
    public int hashCode() {
        return this.originalJson.hashCode();
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord. Json: " + originalJson;
    }
}
