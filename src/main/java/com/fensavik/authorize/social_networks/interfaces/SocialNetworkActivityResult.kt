package com.fensavik.authorize.social_networks.interfaces

import android.content.Intent

/**
 * A network whose sign-in or invite answers through the activity result.
 */
interface SocialNetworkActivityResult {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
