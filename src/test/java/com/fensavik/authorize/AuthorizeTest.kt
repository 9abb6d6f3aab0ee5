/*
 * Drives AuthorizeManager's Compose sign-in screens in the activity that buildAuthorize creates,
 * finding and clicking buttons by their text. The first authorize() shows an agreement; once it is
 * accepted, later calls go straight to the sign-in screen. Which buttons appear depends on the
 * meta-data, the config and the position passed to handleUserPosition. Results arrive through the
 * listener lists in AuthorizeTestBase and are checked after waitUntil.
 */
package com.fensavik.authorize

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.fensavik.base.error.BaseErrorType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class AuthorizeTest : AuthorizeTestBase() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun signInScreenShowsEnabledNetworksCancelsAndSignsInAGuest() {
        meta("com.vk.id.CLIENT_ID" to "51234567")
        // auto_login_enabled is false, so no result is expected until a button on the screen is
        // clicked.
        config("""{"client_id": "game-1", "auto_login_enabled": false, "yandex_auth_enabled": true}""")
        val manager = buildAuthorize()

        manager.authorize()
        // The first authorize() opens the agreement, and Accept leads on to the sign-in screen.
        compose.onNodeWithText("Accept").performClick()
        compose.onNodeWithText("Sign in with e-mail").assertIsDisplayed()
        compose.onNodeWithText("Sign in with VK").assertIsDisplayed()
        compose.onNodeWithText("Sign in with Yandex").assertIsDisplayed()
        compose.onNodeWithText("Play as guest").assertIsDisplayed()
        // not turned on by this game's config
        compose.onNodeWithText("Sign in with OK").assertDoesNotExist()
        compose.onNodeWithText("Sign in with Huawei ID").assertDoesNotExist()
        compose.onNodeWithText("Cancel").performClick()
        // Cancel must report exactly one result, with a null token and ERROR_CANCELED.
        waitUntil("the cancel") { authorizeResults.isNotEmpty() }
        assertNull(authorizeResults.single().first)
        assertEquals(BaseErrorType.ERROR_CANCELED, authorizeResults.single().second?.errorType)

        // the agreement is accepted now: straight to the sign-in screen
        manager.authorize()
        compose.onNodeWithText("Play as guest").performClick()
        waitUntil("the guest sign-in") { authorizeResults.size == 2 }
        // The second entry is the guest sign-in; the first is still the cancel.
        val (token, error) = authorizeResults[1]
        assertNull(error)
        assertTrue(token!!.isGuest)
        // The manager keeps the delivered token, and its account is a guest whose game id matches
        // the last account callback.
        assertEquals(token, manager.token)
        val account = manager.account!!
        assertTrue(account.isGuest)
        assertTrue(account.userName!!.startsWith("Guest"))
        assertEquals(account.userGameId, accountResults.last()!!.userGameId)
    }

    @Test
    fun facebookIsOffOnTheSignInScreenForAUserInRussia() {
        meta()
        config("""{"client_id": "game-1", "auto_login_enabled": false, "facebook_sdk_application_id": "4321"}""")
        val manager = buildAuthorize()
        // the facade hands on the geoip answer
        manager.handleUserPosition("RU")
        // With "RU" set, the sign-in screen leaves out the Facebook button even though
        // facebook_sdk_application_id is set.
        manager.authorize()
        compose.onNodeWithText("Accept").performClick()
        compose.onNodeWithText("Sign in with e-mail").assertIsDisplayed()
        compose.onNodeWithText("Continue with Facebook").assertDoesNotExist()
        compose.onNodeWithText("Cancel").performClick()

        // No Accept click is needed this time, since the agreement was accepted on the first call.
        manager.handleUserPosition("DE")
        manager.authorize()
        compose.onNodeWithText("Continue with Facebook").assertIsDisplayed()
    }
}
