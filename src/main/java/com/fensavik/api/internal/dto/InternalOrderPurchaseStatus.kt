/*
 * Single-field holder for a purchase status string, which is non-null.
 */
package com.fensavik.api.internal.dto

data class InternalOrderPurchaseStatus(
    val status: String
)
