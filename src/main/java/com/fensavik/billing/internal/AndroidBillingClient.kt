/*
 * Wraps Play's billing client for one-time (INAPP) products. A connection is started first; after
 * that, product details are queried, the purchase screen is launched, and purchases are queried or
 * consumed. Every Play answer passes through error(), which turns OK into a null error, a user
 * cancel into ERROR_CANCELED, and any other response into an error carrying Play's code and debug
 * message. A purchase result does not come back from launchPurchase. It arrives later on the
 * client's single listener, which forwards it to purchasesUpdatedListener, so the owner must set
 * that field before buying.
 */
package com.fensavik.billing.internal

import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.fensavik.base.error.BaseErrorType
import com.fensavik.base.error.FensaVikError
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The Google Play Billing client of the game. Each call answers once, on the main thread, with a
 * null error when Play answered OK.
 */
@Singleton
class AndroidBillingClient @Inject constructor(
    context: Context,
    private val billingUtils: BillingUtils
) {
    /** Purchases Play reports after launchPurchase (and purchases made outside the game). */
    var purchasesUpdatedListener: ((List<Purchase>?, FensaVikError?) -> Unit)? = null

    /**
     * The listener reads purchasesUpdatedListener on each update rather than at build time, so a
     * listener set after construction still receives updates; while it is null, updates are
     * dropped. enablePendingPurchases lets Play report pending purchases as well.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener { result, purchases -> purchasesUpdatedListener?.invoke(purchases, error(result)) }
        .enablePendingPurchases()
        .build()

    val isReady: Boolean
        get() = billingClient.isReady

    /**
     * Play calls onBillingSetupFinished when setup ends, and the caller's result gets null only
     * for an OK response.
     */
    fun startConnection(result: (FensaVikError?) -> Unit) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                result(error(billingResult))
            }

            // Later, when Play's service goes away: isReady turns false, and onResume connects again.
            override fun onBillingServiceDisconnected() {
                Log.d("101XP Billing", "Billing service disconnected")
            }
        })
    }

    /**
     * Each id becomes an INAPP product entry. On a non-OK answer the details are replaced by null,
     * so an error never comes with details.
     */
    fun queryProducts(productIds: List<String>, result: (List<ProductDetails>?, FensaVikError?) -> Unit) {
        val products = productIds.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        billingClient.queryProductDetailsAsync(params) { billingResult, details ->
            val error = error(billingResult)
            result(if (error == null) details else null, error)
        }
    }

    /** Starts Play's purchase screen from the game's activity; the purchase comes to purchasesUpdatedListener. */
    fun launchPurchase(product: ProductDetails): FensaVikError? {
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build())
            )
            .build()
        // Only the launch itself is checked here. A non-null return means the purchase screen did
        // not open and purchasesUpdatedListener will not hear of this attempt.
        return error(billingClient.launchBillingFlow(billingUtils.activity, params))
    }

    /**
     * Play's echoed token in the callback is ignored; only the response code reaches the caller.
     */
    fun consume(purchaseToken: String, result: (FensaVikError?) -> Unit) {
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        billingClient.consumeAsync(params) { billingResult, _ -> result(error(billingResult)) }
    }

    fun queryPurchases(result: (List<Purchase>?, FensaVikError?) -> Unit) {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            val error = error(billingResult)
            // As with queryProducts, a failed query hands the caller null purchases together with
            // the error.
            result(if (error == null) purchases else null, error)
        }
    }

    /**
     * Example: OK gives null, and USER_CANCELED gives FensaVikError(ERROR_CANCELED). Any other
     * response, such as ITEM_ALREADY_OWNED, keeps its numeric code, with Play's debug message
     * prefixed by "Google Play Billing: ".
     */
    private fun error(result: BillingResult): FensaVikError? {
        return when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> null
            BillingClient.BillingResponseCode.USER_CANCELED -> FensaVikError(BaseErrorType.ERROR_CANCELED)
            else -> FensaVikError(result.responseCode, "Google Play Billing: ${result.debugMessage}")
        }
    }
}
