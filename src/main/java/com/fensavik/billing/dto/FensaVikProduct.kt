/*
 * Common product shape; the default getPrice joins the currency code and numeric value, for
 * example USD 1.99.
 */
package com.fensavik.billing.dto

interface FensaVikProduct {
    var productId: String
    var productType: String
    var priceValue: String
    var title: String
    var description: String
    var currencyCode: String

    fun getPrice(): String {
        return "$currencyCode $priceValue"
    }
}
