/*
 * Wraps a Google Play ProductDetails and copies its id, type, title, description and one-time
 * offer price into the FensaVikProduct fields, once, at construction. A product without a one-time
 * offer gets defaults: a price of 0 and currency USD.
 */
package com.fensavik.billing.dto

import com.android.billingclient.api.ProductDetails
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

data class FensaVikGoogleProduct(
    val product: ProductDetails
) : FensaVikProduct {

    override var productId = ""
    override var productType = ""

    private var price = ""
    override var priceValue = ""

    override var title = ""
    override var description = ""
    override var currencyCode = ""

    init {
        val df = DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US))
        df.isDecimalSeparatorAlwaysShown = false
        productId = product.productId
        productType = product.productType
        price = product.oneTimePurchaseOfferDetails?.formattedPrice ?: "0 USD"
        // Micros are divided by one million and formatted with a US dot and at most two decimals:
        // 1990000 becomes 1.99, and 5000000 becomes 5.
        priceValue =
            df.format((product.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L) / 1000000.0)
        title = product.title
        description = product.description
        currencyCode = product.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "USD"
    }

    override fun getPrice(): String {
        return "$currencyCode $priceValue"
    }
}
