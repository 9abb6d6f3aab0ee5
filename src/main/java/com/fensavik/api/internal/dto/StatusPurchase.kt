/*
 * Nullable purchase status, transaction id and token, plus the literal success value.
 */
package com.fensavik.api.internal.dto

data class StatusPurchase(
        val status: String?,
        val transaction_id: Int?,
        val token: String?
) {

    companion object {
        const val STATUS_SUCCESS = "success"
    }
}
