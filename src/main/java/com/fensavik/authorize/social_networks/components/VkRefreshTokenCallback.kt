/*
 * Receives the result of a VK ID token refresh for SocialNetworkVK. On success it runs the
 * caller's retry callback; on failure it only logs, so the retry stops there.
 */
package com.fensavik.authorize.social_networks.components

import android.util.Log

import com.vk.id.AccessToken
import com.vk.id.refresh.VKIDRefreshTokenCallback
import com.vk.id.refresh.VKIDRefreshTokenFail

class VkRefreshTokenCallback(private val vk: SocialNetworkVK,private val callback: () -> Unit) :
    VKIDRefreshTokenCallback {

    override fun onSuccess(token: AccessToken) {
        Log.d(vk.LOG_TAG, "refreshTokenVKID onSuccess")
        callback.invoke()
    }

    override fun onFail(fail: VKIDRefreshTokenFail) {
        // An API-call failure logs its description; every other fail logs the fail object itself.
        val errorText: Any = if (fail is VKIDRefreshTokenFail.FailedApiCall) {
            fail.description
        } else if (fail is VKIDRefreshTokenFail.RefreshTokenExpired) {
            fail
        } else {
            fail
        }

        Log.d(vk.LOG_TAG, "refreshTokenVKID onFail:${errorText}")
    }
}
