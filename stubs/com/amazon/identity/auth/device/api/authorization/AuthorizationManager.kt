package com.amazon.identity.auth.device.api.authorization

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.UUID

/**
 * Stand-in for Login with Amazon (not on Maven Central): signs in the fixed test user with no
 * sign-in screen and a new access token each time, and answers on the main thread. Only the
 * members the SDK calls.
 */
object AuthorizationManager {
    fun authorize(activity: Activity, callback: (String?, Exception?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback("Atza|" + UUID.randomUUID(), null) }
    }
}
