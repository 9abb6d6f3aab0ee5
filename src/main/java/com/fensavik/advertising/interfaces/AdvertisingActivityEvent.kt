package com.fensavik.advertising.interfaces

/**
 * Activity lifecycle events that AdvertisingUtils forwards to the ad networks.
 */
interface AdvertisingActivityEvent {
    fun onStart()

    fun onResume()

    fun onPause()
}
