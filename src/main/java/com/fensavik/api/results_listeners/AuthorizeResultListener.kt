/*
 * Receives the Token from a sign-in call, or the exception.
 */
package com.fensavik.api.results_listeners

import com.fensavik.api.internal.dto.Token

interface AuthorizeResultListener {
    fun onAuthorizeResult(token: Token?, exception: Exception?)
}
