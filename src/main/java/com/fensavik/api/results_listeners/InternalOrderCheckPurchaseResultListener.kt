/*
 * Callback taking the status of an internal order purchase check, or the exception that stopped
 * it.
 */
package com.fensavik.api.results_listeners

import com.fensavik.api.internal.dto.InternalOrderPurchaseStatus

interface InternalOrderCheckPurchaseResultListener {
    fun onInternalOrderCheckPurchaseResult(status: InternalOrderPurchaseStatus?, exception: Exception?)
}
