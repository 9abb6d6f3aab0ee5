/*
 * Bundles one purchase's identifiers, signature and raw JSON into a value whose equality compares
 * every field.
 */
package com.fensavik.base.analytics.commerce

data class AnalyticsPurchase(val orderId: String,
                             val transactionId: Int,
                             val productId: String,
                             val signature: String,
                             val originalJson: String)
