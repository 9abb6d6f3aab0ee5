package com.android.billingclient.api;

import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/** Stand-in for Google Play Billing's Purchase (see BillingClient); the stand-in signs nothing. */
public final class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1, PENDING = 2;
    }

    private final String packageName, productId, purchaseToken, originalJson;
    private final int purchaseState;

    Purchase(String packageName, String productId, String purchaseToken, int purchaseState) {
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        try {
            originalJson = new JSONObject().put("packageName", packageName).put("productIds", new JSONArray().put(productId))
                    .put("purchaseToken", purchaseToken).put("purchaseState", purchaseState).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Play gives an order id to paid purchases only. */
    public String getOrderId() {
        return purchaseState == PurchaseState.PURCHASED ? "GPA." + Integer.toHexString(purchaseToken.hashCode()) : null;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getProducts() {
        return List.of(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSignature() {
        return "";
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
