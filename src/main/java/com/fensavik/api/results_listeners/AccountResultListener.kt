package com.fensavik.api.results_listeners

import com.fensavik.api.internal.dto.Account

/**
 * Result of ApiManager.getAccountInfo: the account of the token, or the error.
 */
interface AccountResultListener {
    fun onAccountResult(account: Account?, exception: Exception?)
}
