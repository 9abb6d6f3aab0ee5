/*
 * Called once per log upload; a null exception means a 2xx answer.
 */
package com.fensavik.api.results_listeners

interface SendUserLogResultListener {
    fun onSendUserLogResult(exception: Exception?)
}
