/*
 * Supplies the cloud payments store for internal orders by registering as the quasavia store with
 * the base class. When an order is ready, it reads quasavia_payment_url from the config and hands
 * it to openInBrowser, which appends the order's payment token, opens the browser and leaves the
 * check to onResume. Without that config value the URL is empty, and the purchase ends with ERROR.
 */
package com.fensavik.billing.internal.cloud_payments

import android.content.Context
import com.fensavik.api.ApiManager
import com.fensavik.api.internal.dto.InternalOrder
import com.fensavik.authorize.AuthorizeManager
import com.fensavik.base.BaseManager
import com.fensavik.billing.internal.BillingConfig
import com.fensavik.billing.internal.InternalOrderBillingManager
import com.fensavik.billing.listeners.BillingResultListener
import com.fensavik.utils.UtilsManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Purchase through an internal order paid on the cloud payments page of QuasaVia (config
 * quasavia_payment_url), opened in the browser.
 */
@Singleton
class QuasaViaBillingManager @Inject constructor(
    billingResultListener: BillingResultListener?,
    apiManager: ApiManager?,
    authorizeManager: AuthorizeManager?,
    baseManager: BaseManager?,
    utilsManager: UtilsManager,
    private val billingConfig: BillingConfig,
    context: Context
) : InternalOrderBillingManager(billingResultListener, apiManager, authorizeManager, context, BillingConfig.STORE_QUASAVIA) {

    override fun openPaymentPage(productId: String, internalOrder: InternalOrder) {
        openInBrowser(billingConfig.getPaymentUrl(BillingConfig.STORE_QUASAVIA), productId, internalOrder)
    }
}
