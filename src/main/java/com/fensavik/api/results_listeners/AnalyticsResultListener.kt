/*
 * Called once per analytics send; a null exception means success.
 */
package com.fensavik.api.results_listeners

interface AnalyticsResultListener {
    fun onAnalyticsSendResult(exception: Exception?)
}
