/*
 * Callbacks for incoming SDK messages and analytics conversion data.
 */
package com.fensavik.base

interface BaseListener {
    fun onMessageReceived(resultData: FensaVikMessage)
    fun onGetAnalyticsConversionData(attributionData: Map<Any, Any>?)
}
