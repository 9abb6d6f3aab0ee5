/*
 * Supplies the Xsolla store for internal orders. openPaymentPage reads xsolla_payment_url and
 * passes it to openInBrowser, which appends the order's payment token, opens the browser and
 * leaves the order check to onResume.
 */
package com.fensavik.billing.internal.xsolla

import android.content.Context
import com.fensavik.api.ApiManager
import com.fensavik.api.internal.dto.InternalOrder
import com.fensavik.authorize.AuthorizeManager
import com.fensavik.base.BaseManager
import com.fensavik.billing.internal.BillingConfig
import com.fensavik.billing.internal.InternalOrderBillingManager
import com.fensavik.billing.listeners.BillingResultListener
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Purchase through an internal order paid on Xsolla's payment page (config xsolla_payment_url),
 * opened in the browser.
 */
@Singleton
class XsollaBillingManager @Inject constructor(
    billingResultListener: BillingResultListener?,
    apiManager: ApiManager?,
    authorizeManager: AuthorizeManager?,
    baseManager: BaseManager?,
    context: Context
) : InternalOrderBillingManager(billingResultListener, apiManager, authorizeManager, context, BillingConfig.STORE_XSOLLA) {

    /**
     * Built from the base manager's config. If baseManager or its configManager is null, every
     * getter returns its default, so the URL is empty and the purchase ends with ERROR.
     */
    private val billingConfig = BillingConfig(baseManager?.configManager)

    override fun openPaymentPage(productId: String, internalOrder: InternalOrder) {
        openInBrowser(billingConfig.getPaymentUrl(BillingConfig.STORE_XSOLLA), productId, internalOrder)
    }
}
