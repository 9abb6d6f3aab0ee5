/*
 * Drives the profile dialog of a user signed in with Facebook through its delete, send-logs and
 * support actions. signedIn builds the manager with auto login off and a support URL, initializes
 * the support manager, then signs in; each test then opens the profile with showProfile. The next
 * Facebook sign-in shows whether a deletion reached the backend. A deleted account brings a
 * warning, while a deleted character keeps the portal id and gets a new game id.
 */
package com.fensavik.authorize

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 4: the profile dialog of a signed-in user, its delete, send-logs and support actions. */
class ProfileTest : AuthorizeTestBase() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var authorize: AuthorizeManager

    /** The sign-in dialog's Facebook button (the Facebook stand-in signs in its test user). */
    private fun facebookSignIn(acceptAgreement: Boolean = false) {
        authorizeResults.clear()
        authorize.authorize()
        // Later sign-ins in the same test pass false, since the agreement was already accepted.
        if (acceptAgreement) compose.onNodeWithText("Accept").performClick()
        compose.onNodeWithText("Continue with Facebook").performClick()
    }

    private fun signedIn() {
        meta()
        config(
            """{"auto_login_enabled": false, "facebook_sdk_application_id": "4321",
               "web_support_url": "https://support.gameplatform.example/form"}"""
        )
        authorize = buildAuthorize()
        // FensaVik.initializeData
        authorize.supportManager.initialize()
        facebookSignIn(acceptAgreement = true)
        waitUntil("the sign-in result") { authorizeResults.isNotEmpty() }
    }

    /** Delete in the open profile dialog, then what to delete and its confirmations. */
    private fun deleteFromProfile(what: String) {
        compose.onNodeWithText("Delete account").performClick()
        compose.onNodeWithText(what).performClick()
        // Deleting the whole account needs one more confirmation, Delete, before the yes dialog;
        // deleting the character goes straight to it.
        if (what == "Account") compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText(app.getString(android.R.string.yes)).performClick()
        // Each deletion ends in exactly one logout, which the base class counts.
        waitUntil("the logout") { logouts == 1 }
    }

    @Test
    fun profileShowsTheUserAndDeletingTheAccountReachesTheBackend() {
        signedIn()
        val account = authorize.account!!
        authorize.showProfile()
        compose.onNodeWithText("facebook user").assertIsDisplayed()
        compose.onNodeWithText(account.portalId.toString()).assertIsDisplayed()
        compose.onNodeWithText(account.userGameId.toString()).assertIsDisplayed()

        deleteFromProfile("Account")
        // A fresh sign-in with the same Facebook user; the test waits for the warning text instead
        // of a sign-in result.
        facebookSignIn()
        waitUntil("the deleted-account warning") {
            // assertExists throws until the node appears, so runCatching turns it into a poll
            // condition.
            runCatching { compose.onNodeWithText("This account was deleted.").assertExists() }.isSuccess
        }
    }

    @Test
    fun deletingTheCharacterReachesTheBackend() {
        signedIn()
        val before = authorize.account!!
        authorize.showProfile()
        deleteFromProfile("Character")
        facebookSignIn()
        waitUntil("the sign-in result") { authorizeResults.isNotEmpty() }
        // The portal id is unchanged but the game id is new, so only the character was removed.
        assertEquals(before.portalId, authorize.account!!.portalId)
        assertNotEquals(before.userGameId, authorize.account!!.userGameId)
    }

    @Test
    fun sendLogsAndSupportOpenTheirTargets() {
        signedIn()
        authorize.showProfile()
        compose.onNodeWithText("Send logs").performClick()
        // The count is checked with no wait, so the Send logs click must register it at once.
        assertEquals(1, logsShown)

        compose.onNodeWithText("Support").performClick()
        waitUntil("the support page") { shadowOf(app).peekNextStartedActivity() != null }
        val page = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The support URL carries a query string, whose mobile_flash parameter must be present and
        // non-empty.
        assertTrue(page.dataString!!.startsWith("https://support.gameplatform.example/form?"))
        assertTrue(page.data!!.getQueryParameter("mobile_flash")!!.isNotEmpty())
        // Opening support also leads to the user's log being uploaded, which is polled since it
        // may arrive after the page opens.
        waitUntil("the user's log at the backend") { server.uploads().isNotEmpty() }
    }
}
