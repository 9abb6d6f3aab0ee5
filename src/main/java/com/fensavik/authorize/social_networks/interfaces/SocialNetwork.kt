package com.fensavik.authorize.social_networks.interfaces

import android.app.Activity

/**
 * A sign-in network: signs in and out and reports its provider token to the listener.
 */
interface SocialNetwork {
    fun setSocialNetworkListener(listener: SocialNetworkListener)
    fun authorize()
    fun logout()
    fun onCreate(activity: Activity)
    fun onResume(activity: Activity)
    fun onDestroy(activity: Activity)
    fun updateConfigData()
    fun isEnabled(): Boolean
    fun getProvider(): String
}
