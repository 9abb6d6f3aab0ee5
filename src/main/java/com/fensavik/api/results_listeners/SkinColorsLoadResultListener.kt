/*
 * Callback taking a map of strings to strings, or the exception that prevented it.
 */
package com.fensavik.api.results_listeners

interface SkinColorsLoadResultListener {
    fun onSkinLoadResult(map: Map<String, String>?, exception: Exception?)
}
