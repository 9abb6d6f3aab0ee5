package com.fensavik.base.analytics

/**
 * Implementations must accept a null dataMap.
 */
interface AnalyticsConversionDataListener {
    /**
     * Called when install conversion data was loaded.
     *
     * @param dataMap Install conversion data params.
     * @param firstInstall the first install event
     */
    fun onInstallConversionDataLoaded(dataMap: Map<Any, Any>?, firstInstall: Boolean)
}
