package com.amazon.identity.auth.device.api.authorization

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for Login with Amazon (not on Maven Central): signs in the fixed test user with no sign-
 * in screen and one access token for that user (the backend knows the user by it), and answers on
 * the main thread. Only the members the SDK calls.
 */
object AuthorizationManager {
    const val TEST_USER_ID = "amzn1.account.TESTUSER0001"

    fun authorize(activity: Activity, callback: (String?, Exception?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback("Atza|$TEST_USER_ID", null) }
    }
}
