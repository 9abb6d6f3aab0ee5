package com.huawei.hms.support.account

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.UUID

/**
 * Stand-in for Huawei ID sign-in (HMS Account Kit, not on Maven Central): signs in the fixed test
 * user with no sign-in screen and a new access token each time, and answers on the main thread.
 * Only the members the SDK calls.
 */
object AccountAuthManager {
    fun getService(activity: Activity) = AccountAuthService()
}

class AccountAuthService {
    fun signIn(callback: (AuthAccount?, Exception?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback(AuthAccount("hw-" + UUID.randomUUID()), null) }
    }
}

class AuthAccount(val accessToken: String)
