/*
 * Gets DataExecutor's raw geo IP answer, or null with an exception.
 */
package com.fensavik.api.results_listeners

interface GeoDataResultListener {
    fun onGeoDataResult(geoData: String?, exception: Exception?)
}
