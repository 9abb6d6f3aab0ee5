/*
 * Called once per logout request; a null exception means a 2xx answer.
 */
package com.fensavik.api.results_listeners

interface LogoutResultListener {
    fun onLogoutResult(exception: Exception?)
}
