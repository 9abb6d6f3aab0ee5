/*
 * Gets the FlashToken from AuthExecutor.getFlashToken, or the exception.
 */
package com.fensavik.api.results_listeners

import com.fensavik.api.internal.dto.FlashToken

interface FlashTokenResultListener {
    fun onFlashTokenResult(flashToken: FlashToken?, exception: Exception?)
}
