/*
 * Callback taking the InternalOrder returned after a purchase token was sent, or the exception
 * instead.
 */
package com.fensavik.api.results_listeners

import com.fensavik.api.internal.dto.InternalOrder

interface InternalOrderSendTokenPurchaseResultListener {
    fun onInternalOrderSendTokenPurchaseResult(internalOrder: InternalOrder?, exception: Exception?)
}
