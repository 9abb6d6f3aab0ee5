package ru.ok.android.sdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/**
 * Stand-in for the OK (Odnoklassniki) Android SDK's sign-in (the SDK is served, but its sign-in
 * needs OK's servers, which can't be had here): signs in the fixed test user with no sign-in screen
 * and one access token for that user (the backend knows the user by it); without an application id
 * or key it answers an error, as the SDK does. Answers on the main thread. Only the members the SDK
 * calls.
 */
class Odnoklassniki private constructor(private val appId: String, private val appKey: String) {

    fun requestAuthorization(activity: Activity, redirectUri: String, listener: OkListener) {
        Handler(Looper.getMainLooper()).post {
            if (appId.isEmpty() || appKey.isEmpty()) {
                listener.onError("No application id or key")
            } else {
                listener.onSuccess(JSONObject().put("access_token", "ok-$appId-$TEST_USER_ID"))
            }
        }
    }

    companion object {
        const val TEST_USER_ID = "580000000001"

        fun createInstance(context: Context, appId: String, appKey: String) = Odnoklassniki(appId, appKey)
    }
}

interface OkListener {
    fun onSuccess(json: JSONObject)
    fun onError(error: String?)
}
