/*
 * Common purchase shape: store identifiers, token, signature and raw JSON; productIds may be null.
 */
package com.fensavik.billing.dto

interface FensaVikPurchase {
    var transactionId: Int
    var orderId: String
    var packageName: String
    var productId: String
    var productIds: List<String>?
    var token: String
    var signature: String
    var originalJson: String
}
