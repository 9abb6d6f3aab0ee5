/*
 * Mutable holder for one entitlement row's receipt, user, sku and two Long dates.
 */
package com.fensavik.billing.internal.amazon

internal class EntitlementRecord {
    var receiptId = ""
    var userId = ""
    var sku = ""
    var purchaseDate = 0L
    var cancelDate = 0L

    companion object {
        const val DATE_NOT_SET: Long = -1
    }
}
