package com.fensavik.api.internal.dto

/**
 * @param payment_token A string containing the unique order identifier in the payment system.
 * @param id order identifier
 */
data class InternalOrder(
    val payment_token: String,
    val id: Long
)
