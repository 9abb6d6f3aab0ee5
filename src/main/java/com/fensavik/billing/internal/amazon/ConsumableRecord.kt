/*
 * Mutable holder for one consumable row's receipt id, user id and status.
 */
package com.fensavik.billing.internal.amazon

internal class ConsumableRecord {
    var status = AmazonPurchaseStatus.UNKNOWN
    var receiptId = ""
    var userId = ""
}
