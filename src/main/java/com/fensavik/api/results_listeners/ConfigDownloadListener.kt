/*
 * Callback taking the downloaded JSON config, or the exception instead.
 */
package com.fensavik.api.results_listeners

import org.json.JSONObject

interface ConfigDownloadListener {
    fun onConfigDownloadResult(jsonConfig: JSONObject?, exception: Exception?)
}
