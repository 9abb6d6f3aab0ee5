/*
 * Contract for a support channel: enabled and initialized checks, setup, showing a form with a
 * callback, and refreshing from config.
 */
package com.fensavik.authorize.support

import androidx.annotation.Keep

@Keep
interface SupportFunction {

    fun isEnabled(): Boolean
    fun isInitialized(): Boolean
    fun initialize()

    fun showSupportForm(callAfter: () -> Unit)

    fun updateDataFromConfig()

}
