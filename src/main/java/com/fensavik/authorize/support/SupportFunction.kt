package com.fensavik.authorize.support

import androidx.annotation.Keep

@Keep
interface SupportFunction {

    val isEnabled: Boolean
    val isInitialized: Boolean
    fun initialize()

    /**
     * callAfter may run later from a callback, not before this returns.
     */
    fun showSupportForm(callAfter: () -> Unit)

    fun updateDataFromConfig()

}
