package com.google.android.gms.auth.api.signin

import android.accounts.Account
import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Stand-in for Google Sign-In's client (play-services-auth, not on Maven Central; the account and
 * options classes are play-services-base's own): signs in the device's fixed test account with no
 * sign-in screen and one ID token for that user (the backend knows the user by it), through the
 * real play-services-tasks Task, on the main thread. The account is built with play-services-base's
 * public members, which carry no ID token, so the token is kept here (idTokenOf). Only the members
 * the SDK calls.
 */
object GoogleSignIn {
    const val TEST_ACCOUNT_ID = "100000000000000000001"
    const val TEST_ACCOUNT_EMAIL = "player@gmail.example"
    private val idTokens = mutableMapOf<String, String>()

    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient()

    /** The ID token given with a signed-in account, by its e-mail. */
    fun idTokenOf(account: GoogleSignInAccount): String? = synchronized(idTokens) { idTokens[account.email] }

    internal fun signIn(email: String, idToken: String): GoogleSignInAccount {
        synchronized(idTokens) { idTokens[email] = idToken }
        return GoogleSignInAccount.fromAccount(Account(email, "com.google"))!!
    }
}

class GoogleSignInClient internal constructor() {
    fun silentSignIn(): Task<GoogleSignInAccount> {
        val source = TaskCompletionSource<GoogleSignInAccount>()
        Handler(Looper.getMainLooper()).post {
            source.setResult(GoogleSignIn.signIn(GoogleSignIn.TEST_ACCOUNT_EMAIL, "g-${GoogleSignIn.TEST_ACCOUNT_ID}"))
        }
        return source.task
    }
}
