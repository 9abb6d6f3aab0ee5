package com.fensavik.billing.internal.amazon

/**
 * The transaction status of a Consumable.
 */
enum class AmazonPurchaseStatus {
    /**
     * Stored as the constant's name, so renamed constants read back as UNKNOWN.
     */
    PAID, FULFILLED, UNAVAILABLE, UNKNOWN
}
