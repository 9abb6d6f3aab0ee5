/*
 * Checks how a guest token survives a reinstall and when it is replaced. reinstall clears only the
 * default shared preferences, so the token kept in the database is what a second AuthorizeManager
 * finds. backendAccepts uses a separate ApiManager to ask the backend whether a token is still
 * valid. One test logs out through the manager and expects the token to be refused and a new one
 * issued. The other logs the token out outside the manager and expects the next sign-in to drop
 * it.
 */
package com.fensavik.authorize

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.preference.PreferenceManager
import com.fensavik.api.ApiManager
import com.fensavik.api.results_listeners.CheckTokenResultListener
import com.fensavik.api.results_listeners.LogoutResultListener
import com.fensavik.authorize.token.FensaVikToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

/** Job 3: the token kept per device in the database, checked at the backend, and logout. */
class TokenTest : AuthorizeTestBase() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** authorize() on a fresh install: the user agreement, then the sign-in (a guest: auto login). */
    private fun signIn(authorize: AuthorizeManager): FensaVikToken {
        authorizeResults.clear()
        authorize.authorize()
        compose.onNodeWithText("Accept").performClick()
        waitUntil("the sign-in result") { authorizeResults.isNotEmpty() }
        // single() fails if more than one result arrived.
        return authorizeResults.single().first!!
    }

    /** A reinstall on the same device: the app's own data is gone, the database row stays. */
    private fun reinstall() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
    }

    private fun backendAccepts(token: FensaVikToken): Boolean {
        val answers = mutableListOf<Exception?>()
        ApiManager.Builder().build().checkToken(token.tokenForApi, object : CheckTokenResultListener {
            override fun onCheckTokenResult(exception: Exception?) {
                answers += exception
            }
        })
        waitUntil("the token check") { answers.isNotEmpty() }
        // A null exception means the backend accepted the token.
        return answers.single() == null
    }

    @Test
    fun tokenIsKeptAcrossAReinstallCheckedAndRemovedOnLogout() {
        meta()
        config("{}")
        val guest = signIn(buildAuthorize())

        reinstall()
        val authorize = buildAuthorize()
        // The token found after the reinstall equals the one issued before it.
        assertEquals(guest, signIn(authorize))

        authorize.logout()
        assertEquals(1, logouts)
        // Polled, because the backend's logout may finish after logout() returns.
        waitUntil("the logout at the backend") { !backendAccepts(guest) }
        reinstall()
        // After logout and another reinstall the stored token is gone, so a different access token
        // is issued.
        assertNotEquals(guest.accessToken, signIn(buildAuthorize()).accessToken)
    }

    @Test
    fun aStoredTokenTheBackendRefusesIsDroppedForANewSignIn() {
        meta()
        config("{}")
        val guest = signIn(buildAuthorize())
        val done = mutableListOf<Exception?>()
        // Logged out through a separate ApiManager, so the stored token stays in the database
        // while the backend refuses it.
        ApiManager.Builder().build().logout(guest.tokenForApi, object : LogoutResultListener {
            override fun onLogoutResult(exception: Exception?) {
                done += exception
            }
        })
        waitUntil("the logout elsewhere") { done.isNotEmpty() }

        reinstall()
        val again = signIn(buildAuthorize())
        assertNotEquals(guest.accessToken, again.accessToken)
        // The replacement token must itself pass the backend check.
        assertTrue(backendAccepts(again))
    }
}
