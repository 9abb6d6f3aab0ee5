/*
 * Called once per character deletion; a null error means a 2xx answer.
 */
package com.fensavik.api.results_listeners

interface DeleteCharacterResultListener {
    fun onDeleteCharacterResult(error: Exception?)
}
