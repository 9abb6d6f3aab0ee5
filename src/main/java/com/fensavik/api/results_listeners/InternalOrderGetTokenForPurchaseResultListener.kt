/*
 * Callback taking the InternalOrder returned by a get-token request, or the exception instead.
 */
package com.fensavik.api.results_listeners

import com.fensavik.api.internal.dto.InternalOrder

interface InternalOrderGetTokenForPurchaseResultListener {
    fun onInternalOrderGetTokenForPurchaseResult(internalOrder: InternalOrder?, exception: Exception?)
}
