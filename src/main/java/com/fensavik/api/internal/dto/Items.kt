/*
 * Product list container that Gson fills from JSON.
 */
package com.fensavik.api.internal.dto

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Items {

    /**
     * Maps the JSON key items, and stays null when that key is absent.
     */
    @SerializedName("items")
    var productList: ArrayList<Product>? = null

    data class Product(
            val name: String,
            val price: Long,
            val currency: String
    )
}
