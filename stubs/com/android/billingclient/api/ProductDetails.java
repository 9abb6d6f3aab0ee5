package com.android.billingclient.api;

import org.json.JSONObject;

/** Stand-in for Google Play Billing's ProductDetails: one catalogue entry (see BillingClient). */
public final class ProductDetails {
    private final JSONObject item;
    private final OneTimePurchaseOfferDetails offer;

    ProductDetails(JSONObject item) {
        this.item = item;
        // Play Billing decides by product type and gives non-one-time products a null offer; this
        // stub decides only by whether price_amount_micros is present.
        this.offer = item.has("price_amount_micros") ? new OneTimePurchaseOfferDetails(item) : null;
    }

    public String getProductId() {
        return item.optString("productId");
    }

    public String getProductType() {
        return item.optString("type");
    }

    public String getTitle() {
        return item.optString("title");
    }

    public String getDescription() {
        return item.optString("description");
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final JSONObject item;

        OneTimePurchaseOfferDetails(JSONObject item) {
            this.item = item;
        }

        public String getFormattedPrice() {
            return item.optString("formatted_price");
        }

        public long getPriceAmountMicros() {
            return item.optLong("price_amount_micros");
        }

        public String getPriceCurrencyCode() {
            return item.optString("price_currency_code");
        }
    }
}
