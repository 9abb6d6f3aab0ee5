/*
 * Callback taking the Transaction from a submit, or the exception instead.
 */
package com.fensavik.api.results_listeners

import com.fensavik.api.internal.dto.Transaction

interface SubmitResultListener {
    fun onSubmitResult(transaction: Transaction?, exception: Exception?)
}
