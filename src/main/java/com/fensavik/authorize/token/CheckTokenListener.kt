/*
 * Callback that receives the result of a token check as a nullable exception.
 */
package com.fensavik.authorize.token

interface CheckTokenListener {
    fun onCheckTokenResult(exception: Exception?)
}
