/*
 * Holds the flow shared by the internal-order stores. purchaseProduct asks the backend for an
 * order with a payment token, the subclass's openPaymentPage shows the payment page, and
 * checkOrder asks the backend whether the order was paid. Every outcome goes through result to the
 * listener's onPurchaseProductInternalOrderResult, tagged with the product id and an
 * InternalOrderStatus. For browser pages, browserOrder and leftForPayment tie onPause and onResume
 * together, so the order is checked only after the game has been left and resumed.
 */
package com.fensavik.billing.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fensavik.api.ApiManager
import com.fensavik.api.internal.dto.InternalOrder
import com.fensavik.api.internal.dto.InternalOrderPurchaseStatus
import com.fensavik.api.internal.dto.StatusPurchase
import com.fensavik.api.results_listeners.InternalOrderCheckPurchaseResultListener
import com.fensavik.api.results_listeners.InternalOrderGetTokenForPurchaseResultListener
import com.fensavik.authorize.AuthorizeManager
import com.fensavik.base.error.BaseErrorType
import com.fensavik.base.error.FensaVikError
import com.fensavik.billing.dto.FensaVikProduct
import com.fensavik.billing.listeners.BillingResultListener
import java.net.URLEncoder

/**
 * A purchase through an internal order: the backend makes the order of the signed-in user game
 * and its payment token, the store's payment page takes the payment, and the backend is asked
 * whether the order is paid. Only its answer makes the result SUCCESS.
 */
abstract class InternalOrderBillingManager(
    private val billingResultListener: BillingResultListener?,
    private val apiManager: ApiManager?,
    private val authorizeManager: AuthorizeManager?,
    private val context: Context,
    private val store: String
) {
    /** The order whose payment page was opened in the browser, checked when the game is back. */
    private var browserOrder: Pair<String, Long>? = null
    /**
     * Set by onPause only while a browser order is remembered. An onResume with no onPause since
     * the page was opened therefore does nothing.
     */
    private var leftForPayment = false

    fun purchaseProduct(product: FensaVikProduct, properties: Map<String, String>, serverId: String) {
        val api = apiManager
        val authorize = authorizeManager
        val accessToken = authorize?.accessTokenValue
        // A missing API, authorization or access token ends the purchase with ERROR_NOT_AUTHORIZED
        // before any request is made.
        if (api == null || authorize == null || accessToken == null) {
            result(product.productId, InternalOrderStatus.ERROR, FensaVikError(BaseErrorType.ERROR_NOT_AUTHORIZED))
            return
        }
        // Keys and values get the same UTF-8 URL encoding as in the Google flow.
        val encoded = properties.map { (key, value) -> encode(key) to encode(value) }.toMap()
        api.getInternalOrderTokenForPurchase(
            product.productId, authorize.getCurrentUserGameId(), product.title, product.description, serverId,
            accessToken, context.packageName, store, encoded,
            object : InternalOrderGetTokenForPurchaseResultListener {
                override fun onInternalOrderGetTokenForPurchaseResult(internalOrder: InternalOrder?, exception: Exception?) {
                    if (internalOrder == null) {
                        result(product.productId, InternalOrderStatus.ERROR, FensaVikError(exception ?: Exception("No internal order")))
                    } else {
                        openPaymentPage(product.productId, internalOrder)
                    }
                }
            })
    }

    /** Shows the store's payment page of the order. */
    protected abstract fun openPaymentPage(productId: String, internalOrder: InternalOrder)

    /** Opens paymentUrl + the order's payment token in the browser. */
    protected fun openInBrowser(paymentUrl: String, productId: String, internalOrder: InternalOrder) {
        // An empty URL, for example a store with no payment URL in config, ends the purchase with
        // ERROR and opens nothing.
        if (paymentUrl.isEmpty()) {
            result(productId, InternalOrderStatus.ERROR, FensaVikError(Exception("URL is empty")))
            return
        }
        // Only one browser order is remembered, and opening another replaces it.
        browserOrder = productId to internalOrder.id
        leftForPayment = false
        // The token is appended directly to the configured URL. NEW_TASK is added because starting
        // an activity from a non-activity context requires it.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl + internalOrder.payment_token)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    protected fun checkOrder(productId: String, orderId: Long) {
        val api = apiManager
        val accessToken = authorizeManager?.accessTokenValue
        if (api == null || accessToken == null) {
            result(productId, InternalOrderStatus.ERROR, FensaVikError(BaseErrorType.ERROR_NOT_AUTHORIZED))
            return
        }
        api.checkInternalOrderPurchase(accessToken, orderId, object : InternalOrderCheckPurchaseResultListener {
            override fun onInternalOrderCheckPurchaseResult(status: InternalOrderPurchaseStatus?, exception: Exception?) {
                // A status of STATUS_SUCCESS gives SUCCESS with no error. Any other status gives
                // PENDING, with that status in the error. No status at all gives ERROR.
                when {
                    status?.status == StatusPurchase.STATUS_SUCCESS -> result(productId, InternalOrderStatus.SUCCESS, null)
                    status != null -> result(productId, InternalOrderStatus.PENDING,
                        FensaVikError(Exception("Order $orderId is not paid: ${status.status}")))
                    else -> result(productId, InternalOrderStatus.ERROR, FensaVikError(exception ?: Exception("No order status")))
                }
            }
        })
    }

    protected fun result(productId: String, status: InternalOrderStatus, error: FensaVikError?) {
        billingResultListener?.onPurchaseProductInternalOrderResult(productId, status, error)
    }

    fun onPause() {
        if (browserOrder != null) leftForPayment = true
    }

    /** Back from the payment page in the browser: the order is checked. */
    fun onResume() {
        val order = browserOrder ?: return
        if (!leftForPayment) return
        // The order is cleared before the check, so a later resume does not check the same order
        // again.
        browserOrder = null
        checkOrder(order.first, order.second)
    }

    private fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")
}
