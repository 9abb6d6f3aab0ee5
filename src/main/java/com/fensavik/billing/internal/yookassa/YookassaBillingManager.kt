/*
 * Supplies the YooKassa store for internal orders by registering as the yookassa store with the
 * base class. When the backend has made the order, it reads yookassa_payment_url from the injected
 * config and hands it to openInBrowser, which appends the payment token and opens the browser. The
 * order is checked when the game resumes after being left.
 */
package com.fensavik.billing.internal.yookassa

import android.content.Context
import com.fensavik.api.ApiManager
import com.fensavik.api.internal.dto.InternalOrder
import com.fensavik.authorize.AuthorizeManager
import com.fensavik.base.BaseManager
import com.fensavik.billing.internal.BillingConfig
import com.fensavik.billing.internal.BillingUtils
import com.fensavik.billing.internal.InternalOrderBillingManager
import com.fensavik.billing.listeners.BillingResultListener
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Purchase through an internal order paid on YooKassa's payment page (config
 * yookassa_payment_url), opened in the browser.
 */
@Singleton
class YookassaBillingManager @Inject constructor(
    billingResultListener: BillingResultListener?,
    apiManager: ApiManager?,
    authorizeManager: AuthorizeManager?,
    baseManager: BaseManager?,
    context: Context,
    private val billingConfig: BillingConfig,
    billingUtils: BillingUtils
) : InternalOrderBillingManager(billingResultListener, apiManager, authorizeManager, context, BillingConfig.STORE_YOOKASSA) {

    /**
     * If the yookassa_payment_url value is missing, the purchase ends with ERROR in openInBrowser
     * before the browser opens.
     */
    override fun openPaymentPage(productId: String, internalOrder: InternalOrder) {
        openInBrowser(billingConfig.getPaymentUrl(BillingConfig.STORE_YOOKASSA), productId, internalOrder)
    }
}
