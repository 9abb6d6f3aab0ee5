/*
 * Checks crash reporting through Sentry, which a DSN in the manifest meta-data turns on. A
 * beforeSend hook that returns null keeps each event in a local list instead of sending it.
 * Reports made by sendExceptionReport and by constructing a FensaVikError both arrive, and they
 * carry the device id and earlier log lines as breadcrumbs. Setting crashlytics_enabled to false
 * stops further reports.
 */
package com.fensavik.base

import com.fensavik.base.error.FensaVikError
import io.sentry.Sentry
import io.sentry.SentryEvent
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CrashReportTest : BaseTestBase() {

    @Test
    fun reportsCarryTheExceptionDeviceAndLogsUntilSwitchedOff() {
        meta("com.fensavik.sdk.sentry_dsn" to "https://publickey@sentry.gameplatform.example/42")
        config("{}")
        val base = build()
        val reports = CopyOnWriteArrayList<SentryEvent>()
        // what Sentry would send, taken before it goes out
        Sentry.getCurrentHub().options.setBeforeSend { event, _ -> reports += event; null }

        base.sendLog("game", "level 3 loaded")
        base.sendExceptionReport(IllegalStateException("boom"))
        // Constructing the error with no send call is enough to file the second report.
        FensaVikError(IOException("disk full"))

        assertEquals(listOf("boom", "disk full"), reports.map { it.throwable?.message })
        val report = reports.first()
        assertEquals("a1b2c3d4", report.user?.id)
        // The earlier sendLog call shows up as a breadcrumb whose category is the tag and whose
        // message is the text.
        assertTrue(report.breadcrumbs!!.any { it.category == "game" && it.message == "level 3 loaded" })

        meta("com.fensavik.sdk.crashlytics_enabled" to false)
        base.sendExceptionReport(IllegalStateException("not sent"))
        // The count stays at the two earlier reports, so the switch is read at report time without
        // rebuilding the base manager.
        assertEquals(2, reports.size)
    }
}
