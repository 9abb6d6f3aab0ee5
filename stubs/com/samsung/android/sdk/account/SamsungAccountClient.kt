package com.samsung.android.sdk.account

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for Samsung account sign-in (Samsung's SDK, not on Maven Central): signs in the fixed
 * test user with no sign-in screen and one access token for that user (the backend knows the user
 * by it), and answers on the main thread. Only the members the SDK calls.
 */
class SamsungAccountClient(private val activity: Activity) {
    companion object {
        const val TEST_USER_ID = "sa000000001"
    }

    fun signIn(callback: (String?, Exception?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback("sa-$TEST_USER_ID", null) }
    }
}
