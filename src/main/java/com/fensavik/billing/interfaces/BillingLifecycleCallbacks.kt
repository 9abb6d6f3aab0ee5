package com.fensavik.billing.interfaces

/**
 * The game's activity lifecycle, handed on by BillingManager.
 */
interface BillingLifecycleCallbacks {
    fun onResume()

    fun onPause()
}
