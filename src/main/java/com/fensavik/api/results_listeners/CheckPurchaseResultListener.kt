/*
 * Callback carrying a purchase status, or the exception from the check.
 */
package com.fensavik.api.results_listeners

import com.fensavik.api.internal.dto.StatusPurchase

interface CheckPurchaseResultListener {
    fun onCheckPurchaseResult(statusPurchase: StatusPurchase?, exception: Exception?)
}
