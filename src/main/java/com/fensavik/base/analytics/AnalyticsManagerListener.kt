package com.fensavik.base.analytics

/**
 * Receives the Adjust id once the Adjust SDK knows it.
 */
interface AnalyticsManagerListener {
    fun onSetAdjustId(adjustId: String?)
}
