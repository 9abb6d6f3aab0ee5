package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Stand-in for Google Sign-In's client (play-services-auth, not on Maven Central; the account and
 * options classes are play-services-base's own): signs in the device's fixed test account with no
 * sign-in screen and one ID token for that user (the backend knows the user by it), through the
 * real play-services-tasks Task, on the main thread. The account is play-services-base's own, made
 * with its public static factory (GoogleSignInAccount.zaa: id, ID token, e-mail, names, photo,
 * expiry in seconds, obfuscated id, scopes), so it carries the ID token (getIdToken). Only the
 * members the SDK calls.
 */
object GoogleSignIn {
    const val TEST_ACCOUNT_ID = "100000000000000000001"
    const val TEST_ACCOUNT_EMAIL = "player@gmail.example"

    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient()
}

class GoogleSignInClient internal constructor() {
    fun silentSignIn(): Task<GoogleSignInAccount> {
        val source = TaskCompletionSource<GoogleSignInAccount>()
        Handler(Looper.getMainLooper()).post {
            val id = GoogleSignIn.TEST_ACCOUNT_ID
            source.setResult(GoogleSignInAccount.zaa(id, "g-$id", GoogleSignIn.TEST_ACCOUNT_EMAIL, null, null, null, null,
                System.currentTimeMillis() / 1000 + 3600, id, emptySet<Any>()))
        }
        return source.task
    }
}
