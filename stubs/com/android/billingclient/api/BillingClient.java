/*
 * Each call answers from in-process state under the class lock, with no Play Store service behind
 * it, so results are decided at call time and only delivered later on the main looper.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for Google Play Billing's BillingClient (the Play Store app's billing service can't be
 * had here). Only the members AndroidBillingClient calls. The store's products come from the
 * catalogue file play-catalogue.json on the class path (a JSON array of productId, type, title,
 * description, formatted_price, price_amount_micros, price_currency_code). A purchase answers
 * unpaid (state PENDING) unless test code has called setPaid; the purchases made are kept per
 * installed app, as the Play account keeps them, until consumed. Answers come on the main
 * looper, as Play's do.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0, USER_CANCELED = 1, SERVICE_DISCONNECTED = -1, ITEM_UNAVAILABLE = 4,
                DEVELOPER_ERROR = 5, ERROR = 6, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        /**
         * Only INAPP here; Play's class also defines SUBS for subscriptions.
         */
        public static final String INAPP = "inapp";
    }

    /** The purchases of each installed app (application context), as its Play account holds them. */
    private static final Map<Context, List<Purchase>> accounts = new WeakHashMap<>();
    private static String paidToken;

    private final Context context;
    private final List<Purchase> owned;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
        synchronized (BillingClient.class) {
            owned = accounts.computeIfAbsent(context.getApplicationContext(), c -> new ArrayList<>());
        }
    }

    /** Test code only: the next purchase is paid and carries this purchase token. */
    public static synchronized void setPaid(String purchaseToken) {
        paidToken = purchaseToken;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pending;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pending = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null || !pending) throw new IllegalArgumentException("a listener and pending purchases are required");
            return new BillingClient(context, listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always OK in this stub; Play's client may instead report an error such as
        // BILLING_UNAVAILABLE or later call onBillingServiceDisconnected.
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        if (ready) {
            try {
                JSONArray catalogue = catalogue();
                for (QueryProductDetailsParams.Product p : params.products) {
                    for (int i = 0; i < catalogue.length(); i++) {
                        JSONObject item = catalogue.getJSONObject(i);
                        if (item.getString("productId").equals(p.productId) && item.getString("type").equals(p.productType)) {
                            found.add(new ProductDetails(item));
                        }
                    }
                }
            } catch (Exception e) {
                code = BillingResponseCode.ERROR;
            }
        }
        BillingResult result = new BillingResult(code, "");
        main.post(() -> l.onProductDetailsResponse(result, found));
    }

    /**
     * The activity is ignored and no purchase screen appears, so USER_CANCELED never results,
     * unlike Play's flow, which shows its purchase UI over this activity.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        ProductDetails product = params.productDetails;
        Purchase purchase;
        synchronized (BillingClient.class) {
            for (Purchase p : owned) {
                if (p.getProducts().contains(product.getProductId()) && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    return new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "item already owned");
                }
            }
            String token = paidToken != null ? paidToken : UUID.randomUUID().toString();
            purchase = new Purchase(context.getPackageName(), product.getProductId(), token,
                    paidToken != null ? Purchase.PurchaseState.PURCHASED : Purchase.PurchaseState.PENDING);
            paidToken = null;
            owned.add(purchase);
        }
        List<Purchase> purchases = List.of(purchase);
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        boolean removed;
        synchronized (BillingClient.class) {
            removed = ready && owned.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken)
                    && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED);
        }
        BillingResult result = new BillingResult(removed ? BillingResponseCode.OK
                : ready ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.SERVICE_DISCONNECTED, "");
        main.post(() -> l.onConsumeResponse(result, params.purchaseToken));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> list;
        synchronized (BillingClient.class) {
            // The asked product type is ignored and every owned purchase returned; Play's client
            // returns only purchases of that type.
            list = new ArrayList<>(ready ? owned : List.of());
        }
        BillingResult result = new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, "");
        main.post(() -> l.onQueryPurchasesResponse(result, list));
    }

    private static JSONArray catalogue() throws Exception {
        try (InputStream in = BillingClient.class.getResourceAsStream("/play-catalogue.json")) {
            return in == null ? new JSONArray() : new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
