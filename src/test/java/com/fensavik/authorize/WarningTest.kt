/*
 * Covers the guest warnings: the logout warning on back press, the dialog for a guest whose
 * session timed out, and warnings that arrive after the game activity is gone. The first two tests
 * start a guest session through auto login. They then set the manager flags isGuestNeedExit and
 * guestSessionTimeout directly, so the manager is in the state that a back press or a later start
 * would leave, before the test acts on the dialog.
 */
package com.fensavik.authorize

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.fensavik.authorize.dialogs.AuthorizeWarningType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WarningTest : AuthorizeTestBase() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun backPressGuestLogoutWarningLogsOutAndLeaves() {
        config("""{"client_id": "game-1", "auto_login_enabled": true}""")
        val manager = buildAuthorize()
        manager.authorize()
        compose.onNodeWithText("Accept").performClick()
        // the first session signs in a guest by itself
        waitUntil("the guest sign-in") { authorizeResults.isNotEmpty() }
        assertTrue(manager.token!!.isGuest)

        // the facade's back press for a guest
        manager.showWarningDialog(AuthorizeWarningType.GUEST_LOGOUT_WARNING, null)
        // With isGuestNeedExit set, logging out from the warning also finishes the activity, which
        // the last assertion checks.
        manager.isGuestNeedExit = true
        compose.onNodeWithText("You play as a guest. Sign in to keep your progress, or it is lost when you log out.")
            .assertIsDisplayed()
        // Showing the warning alone must not close the activity.
        assertFalse(activity.isFinishing)
        compose.onNodeWithText("Log out anyway").performClick()

        // One logout, with token and account both cleared.
        assertEquals(1, logouts)
        assertNull(manager.token)
        assertNull(manager.account)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun timedOutGuestWhoCancelsSignsInAsANewGuest() {
        config("""{"client_id": "game-1", "auto_login_enabled": true}""")
        val manager = buildAuthorize()
        manager.authorize()
        compose.onNodeWithText("Accept").performClick()
        waitUntil("the guest sign-in") { authorizeResults.isNotEmpty() }
        val firstGuest = manager.token!!.accessToken

        // past the guest's 24 hours, as initializeData finds on a later start
        manager.guestSessionTimeout = true
        manager.authorize()
        compose.onNodeWithText("Cancel").performClick()

        // Earlier results stay in the list, so the wait looks for any token that differs from the
        // first guest's.
        waitUntil("a new guest") { authorizeResults.any { it.first != null && it.first!!.accessToken != firstGuest } }
        assertTrue(manager.token!!.isGuest)
    }

    @Test
    fun warningsAfterTheGameLeftAreNotShown() {
        config("""{"client_id": "game-1", "auto_login_enabled": false}""")
        val manager = buildAuthorize()
        // The game activity is paused, stopped and destroyed before any dialog is requested.
        game.pause().stop().destroy()

        // late answers with no game in front: dropped, where they crashed the app
        manager.showWarningDialog(AuthorizeWarningType.GUEST_LOGOUT_WARNING, null)
        manager.dialogsManager.showProgressDialog()
        // Running the main looper's queued work executes any posted dialog work; the test passes
        // if nothing throws.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
