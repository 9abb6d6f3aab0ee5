package com.fensavik.billing.interfaces

import com.fensavik.billing.dto.FensaVikProduct
import com.fensavik.billing.dto.FensaVikPurchase

/**
 * The store the game's own products are sold through. Results go to the BillingResultListener.
 */
interface BillingFunction {
    fun startBillingConnection()

    fun isInitialized(): Boolean

    /** A null list asks for all products of the game. */
    fun getProducts(productIds: List<String>?)

    /** A product already listed by getProducts, or null. */
    fun getProduct(productId: String): FensaVikProduct?

    fun purchaseProduct(product: FensaVikProduct, properties: Map<String, String>)

    fun finishPurchase(purchase: FensaVikPurchase)

    fun restoreProducts()
}
