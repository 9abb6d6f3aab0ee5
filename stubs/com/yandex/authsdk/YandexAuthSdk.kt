package com.yandex.authsdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for the Yandex ID sign-in SDK (com.yandex.android:authsdk, not served): signs in the
 * fixed test user with no sign-in screen, with one token for that user (the backend knows the user
 * by it), and answers on the main thread. Only the members the SDK calls.
 */
class YandexAuthSdk(private val context: Context) {
    companion object {
        const val TEST_USER_ID = "1130000000000001"
    }

    fun login(activity: Activity, callback: (YandexAuthResult) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            callback(YandexAuthResult.Success(YandexAuthToken("y0_$TEST_USER_ID")))
        }
    }
}

class YandexAuthToken(val value: String)

sealed class YandexAuthResult {
    class Success(val token: YandexAuthToken) : YandexAuthResult()
    class Failure(val exception: Exception) : YandexAuthResult()
    object Cancelled : YandexAuthResult()
}
