/*
 * Drives the base manager's Compose dialogs (troubles, logs and warning) under Robolectric. Each
 * test sets empty meta-data and config, builds the base manager and opens a dialog. It then finds
 * and clicks nodes by their visible text, and checks uploads at the test server and intents the
 * app started through Robolectric's shadow. The empty compose rule launches no activity of its
 * own, so it reads whatever Compose content the SDK puts on screen.
 */
package com.fensavik.base

import android.content.Intent
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DialogsTest : BaseTestBase() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun sendLogsUploadsTheLogAndShowsSuccess() {
        meta()
        config("{}")
        val base = build()
        // Waiting for the download first means the log already holds the downloaded-config line
        // that the upload is checked for further down.
        waitUntil("config download") { configResults.isNotEmpty() }

        base.showTroublesDialog()
        compose.onNodeWithText("Having trouble?").assertIsDisplayed()
        compose.onNodeWithText("a1b2c3d4").assertIsDisplayed()
        compose.onNodeWithText("Send logs").performClick()
        waitUntil("log upload") { server.uploads().isNotEmpty() }
        // The upload reaches the server before the dialog shows its success text. assertExists
        // throws until the node appears, and runCatching turns that into a boolean the 10 000 ms
        // poll can test.
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("Logs sent").assertExists() }.isSuccess }

        // single() also asserts that one click produced exactly one upload.
        val upload = server.uploads().single()
        assertEquals("app_client.txt", upload["file_name"])
        assertEquals("a1b2c3d4", upload["device_id"])
        assertTrue(upload["content"]!!.contains("Downloaded config json"))

        compose.onNodeWithText("How to solve the problem").performClick()
        // nextStartedActivity removes and returns the latest started intent, so each started
        // intent is seen once.
        val help = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertEquals("https://en.support.example/help", help.dataString)
    }

    @Test
    fun logsDialogSharesTheLogOrCancels() {
        meta()
        config("{}")
        val base = build()
        waitUntil("config download") { configResults.isNotEmpty() }
        var cancelled = false

        base.showLogs { cancelled = true }
        compose.onNodeWithText("Save logs").assertIsDisplayed()
        compose.onNodeWithText("Accept").performClick()
        var chooser: Intent? = null
        // The chooser is started later, off this call. Because nextStartedActivity consumes the
        // intent, the also-block keeps it in chooser; a later poll would otherwise get null and
        // wait forever.
        waitUntil("share chooser") { chooser != null || shadowOf(app).nextStartedActivity?.also { chooser = it } != null }
        @Suppress("DEPRECATION")
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Downloaded config json"))

        // a second save holds what was logged after the first one
        repeat(500) { Log.d("game", "level $it loaded") }
        base.showLogs { cancelled = true }
        compose.onNodeWithText("Accept").performClick()
        // Cleared so the first chooser is not taken for the second.
        chooser = null
        waitUntil("second share chooser") { chooser != null || shadowOf(app).nextStartedActivity?.also { chooser = it } != null }
        @Suppress("DEPRECATION")
        val second = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(second.contains("level 499 loaded"))

        base.showLogs { cancelled = true }
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("Save logs").assertDoesNotExist()
        // Cancel both closes the dialog and calls the callback given to showLogs.
        assertTrue(cancelled)
    }

    @Test
    fun warningShowsItsTextAndALabelledButton() {
        meta()
        config("{}")
        val base = build()

        base.showWarningDialog("Server busy", "Please try again later.")
        compose.onNodeWithText("Server busy").assertIsDisplayed()
        compose.onNodeWithText("Please try again later.").assertIsDisplayed()
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("Server busy").assertDoesNotExist()
    }

    /**
     * The warning is requested after the activity the base manager was built with has been
     * destroyed. The test passes if running the main looper throws nothing.
     */
    @Test
    fun aWarningAfterTheGameLeftIsNotShown() {
        meta()
        config("{}")
        val game = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val base = build(game.get())
        game.pause().stop().destroy()

        // a late answer's warning, with no game in front: dropped, where it crashed the app
        base.showWarningDialog("Server busy", "Please try again later.")
        // Showing the dialog is posted to the main looper; idling it runs that work here, so any
        // crash fails this test.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
