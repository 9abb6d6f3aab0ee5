/*
 * Holds the Amazon user id and marketplace, both nullable and mutable.
 */
package com.fensavik.billing.internal.amazon

data class AmazonUserIapData (
    var amazonUserId: String?,
    var amazonMarketplace: String?,
)
