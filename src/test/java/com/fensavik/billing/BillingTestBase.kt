/*
 * Builds a BillingManager for the billing tests and records each BillingResultListener callback in
 * its own list. Tests poll a list's size with waitUntil and then read its last or single entry.
 * billing() must run first: it serves the item list, sets meta-data and config, signs in a guest,
 * and assigns api and authorize. startedBilling then adds the connection start and the product
 * listing. This class never clears the lists, so a test sees its callbacks in arrival order.
 */
package com.fensavik.billing

import com.fensavik.api.ApiManager
import com.fensavik.authorize.AuthorizeManager
import com.fensavik.authorize.AuthorizeTestBase
import com.fensavik.base.error.FensaVikError
import com.fensavik.billing.dto.FensaVikProduct
import com.fensavik.billing.dto.FensaVikPurchase
import com.fensavik.billing.internal.InternalOrderStatus
import com.fensavik.billing.listeners.BillingResultListener

/**
 * BillingManager built as FensaVik.initializeBilling builds it (api, base and a signed-in
 * authorize manager), against the backend stand-in and the Play Billing stand-in.
 */
abstract class BillingTestBase : AuthorizeTestBase() {
    /**
     * One entry per onInitializeResult; null means the start succeeded.
     */
    val initialized = mutableListOf<FensaVikError?>()
    val products = mutableListOf<Pair<List<FensaVikProduct>?, FensaVikError?>>()
    val purchases = mutableListOf<Pair<FensaVikPurchase?, FensaVikError?>>()
    val finished = mutableListOf<Pair<FensaVikPurchase?, FensaVikError?>>()
    /**
     * Each internal order result as product id, status and error.
     */
    val orders = mutableListOf<Triple<String, InternalOrderStatus, FensaVikError?>>()
    val checks = mutableListOf<Triple<String, Boolean, FensaVikError?>>()
    val webStore = mutableListOf<FensaVikError?>()
    /**
     * Set only by billing(); reading api or authorize before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var api: ApiManager
    lateinit var authorize: AuthorizeManager

    /** The game's items on the backend, which name its products, and the SDK config. */
    fun billing(config: String = "{}"): BillingManager {
        // The item list served for this package. gems_100 and gems_500 are the products the tests
        // buy, and the web store lists them in this order.
        server.putFile("https://mobile-billing.gameplatform.example/items/${app.packageName}",
            """{"items":[{"name":"gems_100","price":199,"currency":"USD"},{"name":"gems_500","price":749,"currency":"USD"}]}""".toByteArray())
        meta()
        config(config)
        authorize = buildAuthorize()
        authorize.guestAuthorizeAction()
        // Sign-in completes asynchronously, and a user game id of 0 means no one is signed in yet.
        waitUntil("guest sign-in") { authorize.getCurrentUserGameId() != 0L }
        // Relies on the authorize manager having built its base manager and API manager.
        api = authorize.baseManager!!.apiManager!!
        return BillingManager.Builder(activity)
            .setApiManager(api)
            .setBaseManager(authorize.baseManager!!)
            .setAuthorizeManager(authorize)
            .setBillingResultListener(object : BillingResultListener {
                override fun onInitializeResult(error: FensaVikError?) {
                    initialized += error
                }

                override fun onGetProductsResult(products: List<FensaVikProduct>?, error: FensaVikError?) {
                    // The qualifier is needed because the parameter named products shadows the
                    // field.
                    this@BillingTestBase.products += products to error
                }

                override fun onPurchaseProductResult(purchase: FensaVikPurchase?, error: FensaVikError?) {
                    purchases += purchase to error
                }

                override fun onFinishPurchaseResult(purchase: FensaVikPurchase?, error: FensaVikError?) {
                    finished += purchase to error
                }

                override fun onPurchaseProductInternalOrderResult(productId: String, status: InternalOrderStatus, error: FensaVikError?) {
                    orders += Triple(productId, status, error)
                }

                override fun onCheckMobilePurchase(itemName: String, bought: Boolean, error: FensaVikError?) {
                    checks += Triple(itemName, bought, error)
                }

                override fun onShowWebStoreResult(error: FensaVikError?) {
                    webStore += error
                }
            })
            .build()
    }

    /** Started, with the game's products listed. */
    fun startedBilling(config: String = "{}"): BillingManager {
        val billing = billing(config)
        billing.startBillingConnection()
        // Products are listed only after initialization is reported, and the caller gets a manager
        // whose getProduct can find gems_100 and gems_500.
        waitUntil("billing start") { initialized.isNotEmpty() }
        billing.getProducts(null)
        waitUntil("products") { products.isNotEmpty() }
        return billing
    }
}
