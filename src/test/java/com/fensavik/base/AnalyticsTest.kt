/*
 * Follows analytics events from the track call to the backend, Adjust and Firebase, with the EULA
 * holding them back. An event tracked before the config is applied stays unsent. updateConfigData
 * applies the downloaded config, whose license keys accept the EULA automatically, and after that
 * both the held and the new events reach the backend. The second test checks which parameter names
 * analyticsOverrideParameters reports.
 */
package com.fensavik.base

import com.google.android.gms.measurement.api.AppMeasurementSdk
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class AnalyticsTest : BaseTestBase() {

    @Test
    fun eventsWaitForEulaThenReachBackendAdjustAndFirebase() {
        meta(
            "com.fensavik.sdk.adjust_app_token" to "abcdefghijkl",
            "com.fensavik.sdk.adjust_sand_box" to true,
            "com.fensavik.sdk.adjust_log_level" to "VERBOSE",
            "com.fensavik.sdk.adjust_event_map" to """{"level_up":"tok123"}""",
        )
        // the game turned the EULA dialog off and accepts it automatically
        config("""{"analytics_project_id": "77", "license_agreement_enabled": 0, "license_agreement_auto_accept": 1}""")
        // A thread-safe list, since the measurement listener adds to it while the test polls it.
        val firebaseEvents = CopyOnWriteArrayList<String>()
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener { _, name, params, _ ->
            firebaseEvents += "$name level=${params.getString("level")}"
        }
        val base = build()

        // Tracked before the config is applied, so it must not reach the backend yet.
        base.analyticsTrack("tutorial_done", mapOf("step" to 3))
        waitUntil("config download") { configResults.isNotEmpty() }
        assertTrue("kept until the EULA is accepted", server.events().isEmpty())

        base.updateConfigData()
        base.analyticsTrack("level_up", mapOf("level" to 5))

        waitUntil("both events at the backend") { server.events().size == 2 }
        // Events are indexed by event_type, so each name is expected once at this point; parameter
        // values arrive as strings.
        val events = server.events().associateBy { it["event_type"] }
        assertEquals("3", events.getValue("tutorial_done")["step"])
        val levelUp = events.getValue("level_up")
        assertEquals("5", levelUp["level"])
        assertEquals("77", levelUp["project_id"])
        assertEquals("ApiToPool12", levelUp["sdk_internal_event_type"])
        // an equal event, once the first is answered, is sent again
        waitUntil("the first level_up answered") {
            // The second, equal level_up is tracked only after the base log tag shows that the
            // first call completed; the wait below then expects two level_up rows.
            ShadowLog.getLogsForTag("101XP BASE").any { "call completed" in it.msg && "level_up" in it.msg }
        }
        base.analyticsTrack("level_up", mapOf("level" to 5))
        waitUntil("the second level_up") { server.events().count { it["event_type"] == "level_up" } == 2 }
        // Adjust logs an added package with the token that the meta-data event map gives for
        // level_up.
        waitUntil("Adjust event package") {
            ShadowLog.getLogsForTag("Adjust").any { it.msg.contains("Added package") && it.msg.contains("event'tok123'") }
        }
        waitUntil("Firebase event") { "level_up level=5" in firebaseEvents }
    }

    @Test
    fun reservedParameterNamesAreReported() {
        meta()
        config("{}")
        val base = build()

        waitUntil("config download") { configResults.isNotEmpty() }
        // Returns the reserved name that is present; a map with no reserved name, or a null map,
        // gives null.
        assertEquals("event_time", base.analyticsOverrideParameters(mapOf("level" to 5, "event_time" to 1)))
        assertNull(base.analyticsOverrideParameters(mapOf("level" to 5)))
        assertNull(base.analyticsOverrideParameters(null))
    }
}
