/*
 * Adapts a Google Play Purchase to FensaVikPurchase by copying its fields at construction. The
 * caller-supplied id becomes transactionId, and a null order id becomes an empty string.
 */
package com.fensavik.billing.dto

import com.android.billingclient.api.Purchase

class FensaVikGooglePurchase(
    val id: Int,
    val purchase: Purchase
) : FensaVikPurchase {

    override var transactionId = id
    override var orderId = ""
    override var packageName = ""
    override var productId = ""
    override var productIds: List<String>? = null
    override var token = ""
    override var signature = ""
    override var originalJson = ""

    init {
        orderId = purchase.orderId ?: ""
        packageName = purchase.packageName
        // Takes the first listed product, so an empty products list throws during construction.
        productId = purchase.products[0]
        productIds = purchase.products
        token = purchase.purchaseToken
        signature = purchase.signature
        originalJson = purchase.originalJson
    }
}
