/*
 * Pairs an integer transaction id with an optional status string.
 */
package com.fensavik.api.internal.dto

data class Transaction(val transaction_id: Int, val status: String?)
