package com.fensavik.sdk.internal

/**
 * Outcome of the store's in-app review flow.
 */
interface ApplicationReviewListener {
    fun reviewSuccess()
    fun reviewFailed(e: Exception?)
}
