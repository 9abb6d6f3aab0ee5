/*
 * Routes the game's billing calls. Product queries, finishing and restoring go to the bound
 * BillingFunction, while a purchase goes, by configured store, to one internal-order manager or
 * else to BillingFunction. A server id set through setServerId is merged into each purchase's
 * properties. Lifecycle calls go first to the lifecycle callbacks and then to every internal-order
 * manager. Instances come from Builder, which hands its collaborators to a Dagger component, and
 * any builder value left unset reaches the module as null.
 */
package com.fensavik.billing

import androidx.appcompat.app.AppCompatActivity
import com.fensavik.api.ApiManager
import com.fensavik.api.internal.dto.StatusPurchase
import com.fensavik.api.results_listeners.CheckPurchaseResultListener
import com.fensavik.authorize.AuthorizeManager
import com.fensavik.base.BaseManager
import com.fensavik.base.error.BaseErrorType
import com.fensavik.base.error.FensaVikError
import com.fensavik.billing.di.component.DaggerBillingComponent
import com.fensavik.billing.di.module.BillingModule
import com.fensavik.billing.dto.FensaVikProduct
import com.fensavik.billing.dto.FensaVikPurchase
import com.fensavik.billing.interfaces.BillingFunction
import com.fensavik.billing.interfaces.BillingLifecycleCallbacks
import com.fensavik.billing.internal.BillingConfig
import com.fensavik.billing.internal.BillingUtils
import com.fensavik.billing.internal.cloud_payments.QuasaViaBillingManager
import com.fensavik.billing.internal.robokassa.RobokassaBillingManager
import com.fensavik.billing.internal.web_store.WebStoreManager
import com.fensavik.billing.internal.xsolla.XsollaBillingManager
import com.fensavik.billing.internal.yookassa.YookassaBillingManager
import com.fensavik.billing.listeners.BillingResultListener
import com.fensavik.utils.UtilsManager
import javax.inject.Inject

/**
 * The billing module's front. The game's products come from the store bound as BillingFunction
 * (Google Play); a purchase goes to the store the config names (billing_store): Google Play, or
 * the payment page of an internal order (Robokassa, Xsolla, YooKassa, cloud payments). Results go
 * to the BillingResultListener.
 */
class BillingManager @Inject constructor(
    private val webStoreManager: WebStoreManager,
    private val xsollaBillingManager: XsollaBillingManager,
    private val yookassaBillingManager: YookassaBillingManager,
    private val robokassaBillingManager: RobokassaBillingManager,
    private val quasaViaBillingManager: QuasaViaBillingManager,
    billingUtils: BillingUtils,
    private val billingConfig: BillingConfig,
    private val authorizeManager: AuthorizeManager?,
    private val apiManager: ApiManager?,
    utilsManager: UtilsManager,
    private val billingResultListener: BillingResultListener?,
    private val billingFunction: BillingFunction,
    private val billingLifecycleCallbacks: BillingLifecycleCallbacks
) {
    companion object {
        /** The purchase properties the SDK writes itself; a game's properties may not use these names. */
        private val PROPERTIES = listOf("server_id", "user_id", "appsflyer_id", "sdk_internal_event_res")
    }

    /**
     * Set by setServerId and read by each later purchaseProduct; while it is null, no server_id is
     * added.
     */
    private var serverId: String? = null

    /**
     * A getter, so the list is rebuilt on each access; it holds the four internal-order managers
     * that onResume and onPause notify after the lifecycle callbacks.
     */
    private val internalOrderManagers
        get() = listOf(robokassaBillingManager, xsollaBillingManager, yookassaBillingManager, quasaViaBillingManager)

    fun startBillingConnection() = billingFunction.startBillingConnection()

    fun isInitialized(): Boolean = billingFunction.isInitialized()

    fun getProducts(productIds: List<String>?) = billingFunction.getProducts(productIds)

    fun getProduct(productId: String): FensaVikProduct? = billingFunction.getProduct(productId)

    /**
     * Delegates to getProduct, so both names give the same result.
     */
    fun getProductById(productId: String): FensaVikProduct? = getProduct(productId)

    /** The first of the game's properties that would override one the SDK writes, or null. */
    fun isOverridingPurchaseParameters(properties: Map<String, String>?): String? {
        // Returns the first key found in PROPERTIES, or null for a null map or when no key
        // clashes; for example, {"server_id": "7", "level": "3"} gives "server_id". When several
        // keys clash, the map's iteration order decides which one is returned.
        return properties?.keys?.firstOrNull { it in PROPERTIES }
    }

    fun getProperties(): List<String> = PROPERTIES

    fun setServerId(serverId: String) {
        this.serverId = serverId
    }

    fun purchaseProduct(product: FensaVikProduct, properties: HashMap<String, String>) {
        // Copies the caller's map so that adding server_id does not change it.
        val purchaseProperties = HashMap(properties)
        // putIfAbsent keeps a server_id the caller gave; for example, serverId "3" with properties
        // {server_id: "9"} sends "9", and with {} it sends "3".
        serverId?.let { purchaseProperties.putIfAbsent("server_id", it) }
        // Internal-order managers also receive the server id as a separate argument, which is an
        // empty string when none is known.
        val purchaseServerId = purchaseProperties["server_id"] ?: ""
        // Any other store value goes to BillingFunction, which gets no separate server id.
        when (billingConfig.getBillingStore()) {
            BillingConfig.STORE_ROBOKASSA -> robokassaBillingManager.purchaseProduct(product, purchaseProperties, purchaseServerId)
            BillingConfig.STORE_XSOLLA -> xsollaBillingManager.purchaseProduct(product, purchaseProperties, purchaseServerId)
            BillingConfig.STORE_YOOKASSA -> yookassaBillingManager.purchaseProduct(product, purchaseProperties, purchaseServerId)
            BillingConfig.STORE_QUASAVIA -> quasaViaBillingManager.purchaseProduct(product, purchaseProperties, purchaseServerId)
            else -> billingFunction.purchaseProduct(product, purchaseProperties)
        }
    }

    fun finishPurchase(purchase: FensaVikPurchase) = billingFunction.finishPurchase(purchase)

    fun restoreProducts() = billingFunction.restoreProducts()

    /** Asks the backend whether the signed-in user game owns the web store item. */
    fun checkMobilePurchase(itemName: String) {
        // Reads each value once, so the values checked for null are the same ones used in the
        // call, including the access token.
        val api = apiManager
        val authorize = authorizeManager
        val accessToken = authorize?.accessTokenValue
        if (api == null || authorize == null || accessToken == null) {
            // If any of the three is missing, the result is reported as not owned with
            // ERROR_NOT_AUTHORIZED, and the backend is not called.
            billingResultListener?.onCheckMobilePurchase(itemName, false, FensaVikError(BaseErrorType.ERROR_NOT_AUTHORIZED))
            return
        }
        // The user game id is sent as text, together with the web store project name from config.
        api.checkMobilePurchase(itemName, billingConfig.getWebStoreProjectName(), authorize.getCurrentUserGameId().toString(),
            accessToken, object : CheckPurchaseResultListener {
                override fun onCheckPurchaseResult(statusPurchase: StatusPurchase?, exception: Exception?) {
                    // The item counts as owned only when the returned status equals
                    // STATUS_SUCCESS, so a null status counts as not owned. An exception is
                    // wrapped as a FensaVikError, and otherwise the error is null.
                    billingResultListener?.onCheckMobilePurchase(
                        itemName, statusPurchase?.status == StatusPurchase.STATUS_SUCCESS,
                        exception?.let { FensaVikError(it) }
                    )
                }
            })
    }

    fun showWebStore(properties: Map<String, String>?, allowedLocale: List<String>?) {
        // The web store's callback result is passed on to the listener's onShowWebStoreResult.
        webStoreManager.showWebStore(properties, allowedLocale) { error -> billingResultListener?.onShowWebStoreResult(error) }
    }

    fun onResume() {
        billingLifecycleCallbacks.onResume()
        internalOrderManagers.forEach { it.onResume() }
    }

    fun onPause() {
        billingLifecycleCallbacks.onPause()
        internalOrderManagers.forEach { it.onPause() }
    }

    /**
     * Collects optional collaborators; any setter left uncalled passes null to BillingModule.
     */
    class Builder(private val activity: AppCompatActivity) {
        private var apiManager: ApiManager? = null
        private var baseManager: BaseManager? = null
        private var authorizeManager: AuthorizeManager? = null
        private var billingResultListener: BillingResultListener? = null

        fun setApiManager(manager: ApiManager): Builder {
            this.apiManager = manager
            return this
        }

        fun setBaseManager(manager: BaseManager): Builder {
            this.baseManager = manager
            return this
        }

        fun setAuthorizeManager(manager: AuthorizeManager): Builder {
            this.authorizeManager = manager
            return this
        }

        fun setBillingResultListener(listener: BillingResultListener): Builder {
            this.billingResultListener = listener
            return this
        }

        fun build(): BillingManager {
            val module = BillingModule(activity, billingResultListener, apiManager, baseManager, authorizeManager)
            // A new component is built on each call, so separate builds share no component-scoped
            // objects.
            return DaggerBillingComponent.builder().billingModule(module).build().getBillingManager()
        }
    }
}
