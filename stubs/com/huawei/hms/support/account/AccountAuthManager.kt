package com.huawei.hms.support.account

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for Huawei ID sign-in (HMS Account Kit, not on Maven Central): signs in the fixed test
 * user with no sign-in screen and one access token for that user (the backend knows the user by
 * it), and answers on the main thread. Only the members the SDK calls.
 */
object AccountAuthManager {
    const val TEST_USER_ID = "2850086000000000001"

    fun getService(activity: Activity) = AccountAuthService()
}

class AccountAuthService {
    fun signIn(callback: (AuthAccount?, Exception?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback(AuthAccount("hw-${AccountAuthManager.TEST_USER_ID}"), null) }
    }
}

class AuthAccount(val accessToken: String)
