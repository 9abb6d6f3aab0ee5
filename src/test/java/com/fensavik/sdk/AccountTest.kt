/*
 * Tests sign-in through the FensaVik facade in the example game: guest sign-in behind the user
 * agreement, the profile screen, and the achievements timer. Each test starts the game through
 * GameTestBase, waits on the example listener's recorded calls and clicks Compose nodes by text.
 * The first sign-in shows the agreement, so every sign-in here goes through acceptAgreement.
 */
package com.fensavik.sdk

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.test.espresso.Espresso
import com.fensavik.authorize.token.FensaVikToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

class AccountTest : GameTestBase() {

    /** The game's config leaves automatic sign-in on: a player who signs in the first time plays as a guest. */
    private fun signInAsGuest(): FensaVikToken {
        // The call's arguments are the token and the error, and a null error means sign-in
        // succeeded.
        val (token, error) = signIn().args
        assertNull(error)
        return token as FensaVikToken
    }

    @Test
    fun guestSignsInAndLogsOut() {
        startGame()
        FensaVik.authorize()
        // back on the user agreement declines nothing: it stays, and no one is signed in until it is accepted
        Espresso.pressBack()
        compose.onNodeWithText("User agreement").assertIsDisplayed()
        assertTrue(listener.all("onAuthorizeResult").isEmpty())
        assertFalse(FensaVik.isLoggedIn())
        val (token, error) = acceptAgreement().args
        assertNull(error)
        token as FensaVikToken
        assertTrue(token.isGuest)
        assertTrue(FensaVik.isLoggedIn())
        assertTrue(FensaVik.isGuest())
        assertEquals(token, FensaVik.getToken())
        assertTrue(FensaVik.getAccount()!!.userName!!.startsWith("Guest"))
        // The login event reaches the server asynchronously, after the result callback.
        waitUntil("login event at the backend") { server.events().any { it["event_type"] == "sdk_account_login" } }

        FensaVik.logout()
        waitFor("onLogout")
        assertFalse(FensaVik.isLoggedIn())
        assertNull(FensaVik.getToken())
    }

    @Test
    fun profileShowsTheSignedInPlayer() {
        startGame()
        signInAsGuest()
        FensaVik.showProfile()
        compose.onNodeWithText("Player profile").assertIsDisplayed()
        compose.onNodeWithText(FensaVik.getAccount()!!.userName!!, substring = true).assertIsDisplayed()
    }

    @Test
    fun achievementsStartOnSignInAndStopOnLogout() {
        startGame("""{"achievements_on": 1}""")
        val achievements = FensaVik.getAchievementsInstance()!!
        waitUntil("config read") { FensaVik.isInitialized() }
        // The clock moves one second before sign-in, yet the time stays 0, so the timer counts
        // only while a player is signed in.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertEquals(0L, achievements.getTime())
        signInAsGuest()
        val signedIn = achievements.getTime()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // One second on the shadow clock adds exactly 1000 to the time, which is in milliseconds.
        assertEquals(signedIn + 1000, achievements.getTime())
        FensaVik.logout()
        waitFor("onLogout")
        val loggedOut = achievements.getTime()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // After logout the clock moves but the time stays put, so logout stops the timer without
        // resetting it.
        assertEquals(loggedOut, achievements.getTime())
    }
}
