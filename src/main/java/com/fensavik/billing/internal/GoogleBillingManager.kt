/*
 * Runs the Google Play side of billing on top of AndroidBillingClient and reports every outcome to
 * billingResultListener. The order is: startBillingConnection, getProducts (which caches product
 * wrappers by id), purchaseProduct, then verification of each purchase Play reports through the
 * backend's submitPurchase and checkPurchase, and finally finishPurchase to consume it. Shared
 * state is the initialized flag, a purchaseInProgress flag that allows one purchase screen at a
 * time, and the product cache. Purchase properties are saved per product id before the screen
 * opens and read back during verification. restoreProducts feeds unfinished paid purchases through
 * the same verification.
 */
package com.fensavik.billing.internal

import android.util.Log
import com.android.billingclient.api.Purchase
import com.fensavik.api.ApiManager
import com.fensavik.api.internal.dto.Items
import com.fensavik.api.internal.dto.StatusPurchase
import com.fensavik.api.internal.dto.Transaction
import com.fensavik.api.results_listeners.CheckPurchaseResultListener
import com.fensavik.api.results_listeners.StoreItemsResultListener
import com.fensavik.api.results_listeners.SubmitResultListener
import com.fensavik.base.BaseManager
import com.fensavik.base.Storage
import com.fensavik.base.error.BaseErrorType
import com.fensavik.base.error.FensaVikError
import com.fensavik.billing.dto.FensaVikGoogleProduct
import com.fensavik.billing.dto.FensaVikGooglePurchase
import com.fensavik.billing.dto.FensaVikProduct
import com.fensavik.billing.dto.FensaVikPurchase
import com.fensavik.billing.interfaces.BillingFunction
import com.fensavik.billing.interfaces.BillingLifecycleCallbacks
import com.fensavik.billing.listeners.BillingResultListener
import com.fensavik.utils.UtilsManager
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Sells the game's products through Google Play. A purchase counts only when Play reports it paid
 * and the backend, after it is submitted, confirms it (checkPurchase answers success).
 */
@Singleton
class GoogleBillingManager @Inject constructor(
    private val androidBillingClient: AndroidBillingClient,
    billingConfig: BillingConfig,
    private val billingResultListener: BillingResultListener?,
    private val apiManager: ApiManager?,
    baseManager: BaseManager?,
    utilsManager: UtilsManager,
    storage: Storage,
    private val billingUtils: BillingUtils
) : BillingFunction, BillingLifecycleCallbacks {

    companion object {
        private const val LOG_TAG = "101XP Billing"
        private const val PROVIDER = "google"
    }

    /**
     * initialized follows the last connection attempt from startBillingConnection or onResume.
     * purchaseInProgress is set just before the purchase screen launches and cleared when Play
     * reports back or the launch fails.
     */
    private var initialized = false
    private var purchaseInProgress = false
    /**
     * The linked map keeps the order in which products were first added; querying an id again
     * replaces its wrapper in place.
     */
    private val products = linkedMapOf<String, FensaVikGoogleProduct>()

    init {
        // Every update clears purchaseInProgress, including updates for purchases made outside the
        // game. An error, or a null or empty list, is reported once as a failed purchase.
        // Otherwise each purchase is verified separately and produces its own result.
        androidBillingClient.purchasesUpdatedListener = { purchases, error ->
            purchaseInProgress = false
            if (error != null || purchases.isNullOrEmpty()) {
                billingResultListener?.onPurchaseProductResult(null, error ?: FensaVikError(Exception("No purchase")))
            } else {
                purchases.forEach { verifyPurchase(it) }
            }
        }
    }

    /**
     * A failed connection sets initialized to false, so onResume will not reconnect until this
     * method is called again.
     */
    override fun startBillingConnection() {
        androidBillingClient.startConnection { error ->
            initialized = error == null
            billingResultListener?.onInitializeResult(error)
        }
    }

    override fun isInitialized(): Boolean = initialized

    /**
     * With a null list, the game's products are the items the backend lists for its package.
     */
    override fun getProducts(productIds: List<String>?) {
        // An explicit list, even an empty one, skips the backend and goes straight to Play.
        if (productIds != null) {
            queryProducts(productIds)
            return
        }
        val api = apiManager
        if (api == null) {
            billingResultListener?.onGetProductsResult(null, FensaVikError(BaseErrorType.ERROR_NOT_INITIALIZED))
            return
        }
        api.getStoreItems(billingUtils.activity.packageName, object : StoreItemsResultListener {
            override fun onStoreItemsResult(items: Items?, exception: Exception?) {
                if (items == null) {
                    billingResultListener?.onGetProductsResult(null, FensaVikError(exception ?: Exception("No store items")))
                } else {
                    // The backend's item names are used as Play product ids, and a null product
                    // list becomes an empty query.
                    queryProducts(items.productList.orEmpty().map { it.name })
                }
            }
        })
    }

    private fun queryProducts(productIds: List<String>) {
        // Found products are cached before the listener is told, so getProduct already works
        // inside onGetProductsResult. On an error, found is null and the cache is unchanged.
        androidBillingClient.queryProducts(productIds) { details, error ->
            val found = details?.map { FensaVikGoogleProduct(it) }
            found?.forEach { products[it.productId] = it }
            billingResultListener?.onGetProductsResult(found, error)
        }
    }

    /**
     * Returns only products cached by an earlier getProducts call, otherwise null.
     */
    override fun getProduct(productId: String): FensaVikProduct? = products[productId]

    override fun purchaseProduct(product: FensaVikProduct, properties: Map<String, String>) {
        // A second purchase while a screen is open is refused and does not touch the first.
        if (purchaseInProgress) {
            billingResultListener?.onPurchaseProductResult(null, FensaVikError(BaseErrorType.ERROR_OPERATION_IN_PROGRESS))
            return
        }
        // Only products that came from this manager's queries carry Play details; any other
        // FensaVikProduct is rejected before anything is saved.
        val details = (product as? FensaVikGoogleProduct)?.product
        if (details == null) {
            billingResultListener?.onPurchaseProductResult(null, FensaVikError(Exception("Product ${product.productId} is not a Google Play product")))
            return
        }
        // Properties are stored under the product id, so a later purchase of the same product
        // overwrites them. They are read back in verifyPurchase.
        billingUtils.savePurchaseProperties(product.productId, properties)
        purchaseInProgress = true
        // A null return means the screen opened, and the outcome then arrives through
        // purchasesUpdatedListener.
        androidBillingClient.launchPurchase(details)?.let { error ->
            purchaseInProgress = false
            billingResultListener?.onPurchaseProductResult(null, error)
        }
    }

    /** Submits a paid purchase to the backend, then has the backend check it. */
    private fun verifyPurchase(purchase: Purchase) {
        // Only the purchase's first product id is used, for the stored properties, the item type
        // and the messages.
        val productId = purchase.products[0]
        // Pending and other unpaid purchases end here with an error and are never submitted.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            billingResultListener?.onPurchaseProductResult(null, FensaVikError(Exception("Purchase of $productId is not paid")))
            return
        }
        val api = apiManager
        if (api == null) {
            billingResultListener?.onPurchaseProductResult(null, FensaVikError(BaseErrorType.ERROR_NOT_INITIALIZED))
            return
        }
        // Keys and values are URL-encoded as UTF-8 before submission; for example, "server id"
        // becomes "server+id".
        val properties = billingUtils.loadPurchaseProperties(productId)
            .map { (key, value) -> encode(key) to encode(value) }.toMap()
        // Falls back to "inapp" when the product is not cached, for example for a purchase
        // restored before getProducts ran.
        val itemType = products[productId]?.productType ?: "inapp"
        Log.d(LOG_TAG, "submit purchase $productId")
        api.submitPurchase(PROVIDER, productId, purchase.packageName, purchase.purchaseToken, itemType, properties,
            object : SubmitResultListener {
                override fun onSubmitResult(transaction: Transaction?, exception: Exception?) {
                    if (transaction == null) {
                        billingResultListener?.onPurchaseProductResult(null, FensaVikError(exception ?: Exception("No transaction")))
                        return
                    }
                    // checkPurchase runs only after the backend has returned a transaction, whose
                    // id goes into the reported purchase.
                    api.checkPurchase(purchase.purchaseToken, object : CheckPurchaseResultListener {
                        override fun onCheckPurchaseResult(statusPurchase: StatusPurchase?, exception: Exception?) {
                            // A null status, or any status other than STATUS_SUCCESS, is reported
                            // as an error. The backend's exception is preferred over the built
                            // message.
                            if (statusPurchase?.status == StatusPurchase.STATUS_SUCCESS) {
                                billingResultListener?.onPurchaseProductResult(
                                    FensaVikGooglePurchase(transaction.transaction_id, purchase), null
                                )
                            } else {
                                billingResultListener?.onPurchaseProductResult(null, FensaVikError(
                                    exception ?: Exception("Purchase of $productId is not confirmed: ${statusPurchase?.status}")
                                ))
                            }
                        }
                    })
                }
            })
    }

    /** Consumes the purchase on Play, so the product can be bought again. */
    override fun finishPurchase(purchase: FensaVikPurchase) {
        // Saved properties are emptied only after Play confirms the consume; on failure they stay
        // stored.
        androidBillingClient.consume(purchase.token) { error ->
            if (error == null) billingUtils.savePurchaseProperties(purchase.productId, emptyMap())
            billingResultListener?.onFinishPurchaseResult(purchase, error)
        }
    }

    /** Paid purchases not yet finished are checked again and reported as purchases. */
    override fun restoreProducts() {
        // A query error is reported as a purchase error. Otherwise each PURCHASED entry goes
        // through verifyPurchase and reports its own result, and an empty list reports nothing.
        androidBillingClient.queryPurchases { purchases, error ->
            if (error != null) {
                billingResultListener?.onPurchaseProductResult(null, error)
            } else {
                purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }?.forEach { verifyPurchase(it) }
            }
        }
    }

    /** Play may have dropped the connection while the game was away. */
    override fun onResume() {
        // Reconnects only after an earlier successful connection. This reconnect updates
        // initialized but does not notify the listener.
        if (initialized && !androidBillingClient.isReady) {
            androidBillingClient.startConnection { error -> initialized = error == null }
        }
    }

    override fun onPause() = Unit

    private fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")
}
