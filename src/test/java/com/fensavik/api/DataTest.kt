/*
 * Tests ApiManager's data calls against the backend server: config download, analytics tracking,
 * log file upload and the geo-IP lookup. The server is loaded with files through putFile, and it
 * records analytics events and uploads, which the tests read back through events() and uploads().
 * Every call is waited on through await from BackendTestBase.
 */
package com.fensavik.api

import com.fensavik.api.results_listeners.AnalyticsResultListener
import com.fensavik.api.results_listeners.ConfigDownloadListener
import com.fensavik.api.results_listeners.GeoDataResultListener
import com.fensavik.api.results_listeners.SendUserLogResultListener
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DataTest : BackendTestBase() {

    /**
     * Downloads the named config and returns the parsed JSONObject together with any exception.
     */
    private fun downloadConfig(name: String) = await<JSONObject> { done ->
        api.downloadConfig(name, object : ConfigDownloadListener {
            override fun onConfigDownloadResult(jsonConfig: JSONObject?, exception: Exception?) = done(jsonConfig, exception)
        })
    }

    @Test
    fun configDownloadAndMissingFileAsException() {
        server.putFile("https://mobilesdk.gameplatform.example/api/get/game_android_params",
            """{"guest_enabled":true,"retries":3}""".toByteArray())
        // The name picks the file that putFile registered, and its JSON comes back parsed, with
        // types kept.
        val (config, error) = downloadConfig("game_android_params")
        assertNull(error)
        assertEquals(3, config!!.getInt("retries"))
        assertEquals(true, config.getBoolean("guest_enabled"))

        val (none, notFound) = downloadConfig("other_android_params")
        assertNull(none)
        // A name with no file gives a null object and an exception whose message carries the HTTP
        // code 404.
        assertEquals("Config download response unsuccessful code: 404", notFound!!.message)
    }

    @Test
    fun analyticsEventReachesServerWithItsFields() {
        // The map includes a null value and a null key; the recorded event holds neither "dropped"
        // nor the null key, and 3 arrives as the string "3".
        val error = await<Unit> { done ->
            api.track("sdk_level_up", "project-7", mapOf("level" to 3, "hero" to "knight", "dropped" to null, null to "x"),
                object : AnalyticsResultListener {
                    override fun onAnalyticsSendResult(exception: Exception?) = done(null, exception)
                })
        }.second
        assertNull(error)
        val event = server.events().single()
        // event_time is in seconds and must fall within the last 60 seconds of the clock.
        val now = System.currentTimeMillis() / 1000
        assertTrue(event["event_time"]!!.toLong() in now - 60..now)
        assertEquals(mapOf("type" to "events", "event_type" to "sdk_level_up", "project_id" to "project-7",
            "level" to "3", "hero" to "knight", "event_time" to event["event_time"]), event)
    }

    @Test
    fun logFileUploadWithoutTokenAndGeoIp() {
        // A temporary file with two lines, whose exact text is later compared with the uploaded
        // content.
        val log = File.createTempFile("fensavik", ".log").apply { writeText("line 1\nline 2\n") }
        val error = await<Unit> { done ->
            api.sendUserLog(null, log.path, object : SendUserLogResultListener {
                override fun onSendUserLogResult(exception: Exception?) = done(null, exception)
            })
        }.second
        assertNull(error)
        val upload = server.uploads().single()
        assertEquals("dev-1", upload["device_id"]) // as plain text, not JSON-quoted
        assertEquals(log.name, upload["file_name"])
        assertEquals("line 1\nline 2\n", upload["content"])

        // This system property sets the country the server reports, and geoIp returns that country
        // string unchanged.
        System.setProperty("stub.country", "DE")
        val (geo, geoError) = await<String> { done ->
            api.geoIp(object : GeoDataResultListener {
                override fun onGeoDataResult(geoData: String?, exception: Exception?) = done(geoData, exception)
            })
        }
        assertNull(geoError)
        assertEquals("DE", geo)
    }
}
