/*
 * Checks the user agreement dialog from opening to acceptance. The config gives an analytics
 * project id, and an AuthorizeListener records each isFirstAppLaunch it receives. Tapping Read on
 * a device with no browser shows a warning that Continue dismisses. Accept stores
 * LICENSE_ACCEPTED_KEY, closes the dialog and calls the listener once with true, and the show and
 * accepted events then reach the server.
 */
package com.fensavik.base

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.fensavik.base.dialogs.view_models.EulaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class EulaDialogTest : BaseTestBase() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun acceptIsStoredAndOpensAnalyticsAndReadWithoutBrowserWarns() {
        meta()
        config("""{"analytics_project_id": "77"}""")
        val base = build()
        val authorized = mutableListOf<Boolean>()
        base.showEulaFragment(object : EulaViewModel.AuthorizeListener {
            override fun doAuthorizeAction(isFirstAppLaunch: Boolean) {
                authorized += isFirstAppLaunch
            }
        }) {}
        compose.onNodeWithText("User agreement").assertIsDisplayed()

        // no app on this device opens the agreement link
        compose.onNodeWithText("Read").performClick()
        compose.onNodeWithText("No app on this device can open the user agreement. Install a web browser to read it.")
            .assertIsDisplayed()
        compose.onNodeWithText("Continue").performClick()

        // Reading the agreement and dismissing the warning do not count as acceptance, so the flag
        // is still false here.
        assertFalse(base.storage.loadBoolean(EulaViewModel.LICENSE_ACCEPTED_KEY, false))
        compose.onNodeWithText("Accept").performClick()
        compose.onNodeWithText("User agreement").assertDoesNotExist()
        assertTrue(base.storage.loadBoolean(EulaViewModel.LICENSE_ACCEPTED_KEY, false))
        assertEquals(listOf(true), authorized)
        // the show event waited for the acceptance, then went out with it
        waitUntil("EULA events at the backend") { server.events().size == 2 }
        assertEquals(setOf("sdk_eula_show", "sdk_eula_accepted"), server.events().map { it["event_type"] }.toSet())
    }
}
