package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for Google Sign-In's client (play-services-auth, not on Maven Central; the account and
 * options classes are play-services-base's own): signs in the device's fixed test account with no
 * sign-in screen and one ID token for that user (the backend knows the user by it), through the
 * real play-services-tasks Task, on the main thread. Only the members the SDK calls.
 */
object GoogleSignIn {
    const val TEST_ACCOUNT_ID = "100000000000000000001"

    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient()
}

class GoogleSignInClient internal constructor() {
    fun silentSignIn(): Task<GoogleSignInAccount> {
        val source = TaskCompletionSource<GoogleSignInAccount>()
        Handler(Looper.getMainLooper()).post {
            // the account in the form play-services-base restores a signed-in account from
            val account = JSONObject()
                .put("id", GoogleSignIn.TEST_ACCOUNT_ID)
                .put("tokenId", "g-${GoogleSignIn.TEST_ACCOUNT_ID}")
                .put("email", "player@gmail.example")
                .put("expirationTime", (System.currentTimeMillis() / 1000 + 3600).toString())
                .put("obfuscatedIdentifier", GoogleSignIn.TEST_ACCOUNT_ID)
                .put("grantedScopes", JSONArray())
            source.setResult(GoogleSignInAccount.zab(account.toString()))
        }
        return source.task
    }
}
