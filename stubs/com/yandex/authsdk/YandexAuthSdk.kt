package com.yandex.authsdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

/**
 * Stand-in for the Yandex ID sign-in SDK (com.yandex.android:authsdk, not served): signs in the
 * fixed test user with no sign-in screen, with a new token each time, and answers on the main
 * thread. Only the members the SDK calls.
 */
class YandexAuthSdk(private val context: Context) {
    fun login(activity: Activity, callback: (YandexAuthResult) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            callback(YandexAuthResult.Success(YandexAuthToken("y0_" + UUID.randomUUID())))
        }
    }
}

class YandexAuthToken(val value: String)

sealed class YandexAuthResult {
    class Success(val token: YandexAuthToken) : YandexAuthResult()
    class Failure(val exception: Exception) : YandexAuthResult()
    object Cancelled : YandexAuthResult()
}
