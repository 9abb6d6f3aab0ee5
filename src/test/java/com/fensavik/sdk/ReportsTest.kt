package com.fensavik.sdk

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.content.Intent
import io.sentry.Sentry
import io.sentry.SentryEvent
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ReportsTest : GameTestBase() {

    @Test
    fun analyticsEventsReachTheBackendAndReservedNamesAreRefused() {
        startGame()
        signIn()
        FensaVik.analyticsTrack("level_up", mapOf("level" to 5))
        // Events reach the backend asynchronously, so waitUntil runs the main looper until one of
        // this type arrives; its property comes back as the string "5" for the Int 5.
        waitUntil("level_up at the backend") { server.events().any { it["event_type"] == "level_up" } }
        assertEquals("5", server.events().first { it["event_type"] == "level_up" }["level"])
        // Both calls throw at once: event_time is refused as a property name, and af_purchase is
        // refused as an event name even with no properties at all.
        assertThrows(IllegalArgumentException::class.java) { FensaVik.analyticsTrack("level_up", mapOf("event_time" to 1)) }
        assertThrows(IllegalArgumentException::class.java) { FensaVik.analyticsTrack("af_purchase", null) }
    }

    @Test
    fun crashReportIsSent() {
        startGame(meta = arrayOf("com.fensavik.sdk.sentry_dsn" to "https://publickey@sentry.gameplatform.example/42"))
        val reports = CopyOnWriteArrayList<SentryEvent>()
        // The hook keeps each event and returns null, which makes Sentry drop it, so nothing goes
        // out to the DSN's host.
        Sentry.getCurrentHub().options.setBeforeSend { event, _ -> reports += event; null }
        FensaVik.sendCrashReport(IllegalStateException("boss fight crashed"))
        assertEquals(listOf("boss fight crashed"), reports.map { it.throwable?.message })
        // The report's user id is the device id, the same value StartTest gets from getDeviceId.
        assertEquals("e7a1b2c3d4", reports.single().user?.id)
    }

    @Test
    fun sendLogsDialogSharesTheLog() {
        startGame()
        FensaVik.sendLogsDialog()
        compose.onNodeWithText("Save logs").assertIsDisplayed()
        compose.onNodeWithText("Accept").performClick()
        var chooser: Intent? = null
        // Once chooser is set, the || stops later polls from taking other started activities.
        waitUntil("share chooser") { chooser != null || shadowOf(app).nextStartedActivity?.also { chooser = it } != null }
        @Suppress("DEPRECATION")
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Downloaded config json"))
    }
}
