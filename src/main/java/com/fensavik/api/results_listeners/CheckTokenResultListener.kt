/*
 * Called once per token check; a null exception means a 2xx answer.
 */
package com.fensavik.api.results_listeners

interface CheckTokenResultListener {
    fun onCheckTokenResult(exception: Exception?)
}
