package com.fensavik.billing.internal

import androidx.appcompat.app.AppCompatActivity
import com.fensavik.base.BaseManager
import com.fensavik.base.Storage
import com.fensavik.billing.listeners.BillingResultListener
import javax.inject.Inject

/**
 * What the stores share: the game's activity (purchase screens start from it), the config, and
 * the properties of a purchase kept until the backend has it.
 */
class BillingUtils @Inject constructor(
    val billingConfig: BillingConfig,
    private val storage: Storage,
    baseManager: BaseManager?,
    billingResultListener: BillingResultListener?,
    val activity: AppCompatActivity
) {
    companion object {
        private const val KEY_PURCHASE_PROPERTIES = "billing_purchase_properties_"
    }

    fun savePurchaseProperties(productId: String, properties: Map<String, String>) {
        storage.saveProperties(KEY_PURCHASE_PROPERTIES + productId, properties)
    }

    fun loadPurchaseProperties(productId: String): Map<String, String> {
        return storage.loadProperties(KEY_PURCHASE_PROPERTIES + productId)
    }
}
