package com.samsung.android.sdk.account

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.UUID

/**
 * Stand-in for Samsung account sign-in (Samsung's SDK, not on Maven Central): signs in the fixed
 * test user with no sign-in screen and a new access token each time, and answers on the main
 * thread. Only the members the SDK calls.
 */
class SamsungAccountClient(private val activity: Activity) {
    fun signIn(callback: (String?, Exception?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback("sa-" + UUID.randomUUID(), null) }
    }
}
