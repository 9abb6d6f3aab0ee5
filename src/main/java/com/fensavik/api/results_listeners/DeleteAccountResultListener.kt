/*
 * Called once per account deletion; a null error means a 2xx answer.
 */
package com.fensavik.api.results_listeners

interface DeleteAccountResultListener {
    fun onDeleteAccountResult(error: Exception?)
}
