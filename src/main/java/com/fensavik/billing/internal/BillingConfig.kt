package com.fensavik.billing.internal

import com.fensavik.base.config.ConfigManager
import javax.inject.Inject

/**
 * Typed reader over ConfigManager for billing. While configManager is null, every getter returns
 * its default.
 */
class BillingConfig @Inject constructor(
    var configManager: ConfigManager?
) {
    companion object {
        const val STORE_GOOGLE = "google"
        const val STORE_ROBOKASSA = "robokassa"
        const val STORE_XSOLLA = "xsolla"
        const val STORE_YOOKASSA = "yookassa"
        const val STORE_QUASAVIA = "quasavia"
    }

    private val billingStore = "billing_store"
    private val webStoreUrl = "web_store_url"
    private val webStoreProjectName = "web_store_project_name"
    private val paymentUrlSuffix = "_payment_url"

    /** The store that sells the game's products: google, or the payment page of an internal order. */
    fun getBillingStore(defaultValue: String = STORE_GOOGLE): String {
        return configManager?.getString(billingStore, defaultValue) ?: defaultValue
    }

    fun getWebStoreUrl(defaultValue: String = ""): String {
        return configManager?.getString(webStoreUrl, defaultValue) ?: defaultValue
    }

    fun getWebStoreProjectName(defaultValue: String = ""): String {
        return configManager?.getString(webStoreProjectName, defaultValue) ?: defaultValue
    }

    /** The payment page of a store (e.g. robokassa_payment_url), to which the order's payment token is appended. */
    fun getPaymentUrl(store: String, defaultValue: String = ""): String {
        return configManager?.getString(store + paymentUrlSuffix, defaultValue) ?: defaultValue
    }
}
