package com.vk.id

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.vk.id.auth.VKIDAuthCallback
import com.vk.id.auth.VKIDAuthParams
import com.vk.id.logout.VKIDLogoutCallback
import com.vk.id.logout.VKIDLogoutFail
import com.vk.id.refresh.VKIDRefreshTokenCallback
import com.vk.id.refresh.VKIDRefreshTokenFail
import java.util.UUID

/**
 * Stand-in for VK ID (com.vk.id:vkid, not served): signs in the fixed test user TEST_USER_ID with
 * no sign-in screen, keeps the session's token, refreshes and ends it, and tells the
 * VK API stand-in (com.vk.api.sdk.VK) whose token is whose. Answers come on the main thread. Only
 * the members the SDK calls.
 */
class VKID private constructor(private val context: Context) {
    var accessToken: AccessToken? = null
        private set

    fun authorize(lifecycleOwner: LifecycleOwner, callback: VKIDAuthCallback, params: VKIDAuthParams) {
        post {
            val token = AccessToken(newToken(TEST_USER_ID), TEST_USER_ID)
            start(token)
            callback.onAuth(token)
        }
    }

    fun refreshToken(lifecycleOwner: LifecycleOwner, callback: VKIDRefreshTokenCallback) {
        post {
            val old = accessToken
            if (old == null) {
                callback.onFail(VKIDRefreshTokenFail.RefreshTokenExpired("No session to refresh"))
            } else {
                val token = AccessToken(newToken(old.userID), old.userID)
                start(token)
                callback.onSuccess(token)
            }
        }
    }

    fun logout(callback: VKIDLogoutCallback, lifecycleOwner: LifecycleOwner) {
        post {
            if (accessToken == null) {
                callback.onFail(VKIDLogoutFail.NotAuthenticated("Not signed in"))
            } else {
                start(null)
                callback.onSuccess()
            }
        }
    }

    private fun start(token: AccessToken?) {
        synchronized(sessions) {
            accessToken?.let { sessions.remove(it.token) }
            token?.let { sessions[it.token] = it.userID }
            accessToken = token
        }
    }

    /** A new session's token: the user it is for, then the session (as the backend stand-in reads it). */
    private fun newToken(userId: Long) = "vk-session-$userId." + UUID.randomUUID()

    private fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    companion object {
        const val TEST_USER_ID = 1000001L
        private val sessions = HashMap<String, Long>()
        private var current: VKID? = null

        fun init(context: Context) {
            if (current == null) current = VKID(context.applicationContext)
        }

        val instance: VKID
            get() = current ?: throw IllegalStateException("VKID.init must be called first")

        /** The user whose session the token is, or null. */
        fun userIdOf(token: String?): Long? = synchronized(sessions) { sessions[token] }
    }
}

class AccessToken(val token: String, val userID: Long)

sealed class VKIDAuthFail(val description: String) {
    class Canceled(description: String) : VKIDAuthFail(description)
}
