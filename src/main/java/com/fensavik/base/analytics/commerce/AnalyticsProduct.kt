/*
 * Carries a product's price and currency code, both kept as strings.
 */
package com.fensavik.base.analytics.commerce

data class AnalyticsProduct(
        val priceValue: String,
        val currencyCode: String
)
