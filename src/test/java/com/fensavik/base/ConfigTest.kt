/*
 * Checks how the config manager picks a typed value for a key when several sources hold it. The
 * test installs manifest meta-data, a downloaded JSON config and remote values, then builds the
 * base manager. It waits for both the download callback and the first remote value, and reads each
 * key through the typed getters. The expected order is remote, then downloaded, then manifest,
 * then the caller's default.
 */
package com.fensavik.base

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ConfigTest : BaseTestBase() {

    @Test
    fun abValuesComeFromRemoteThenDownloadThenMetaThenDefault() {
        meta("com.fensavik.sdk.abLevelMeta" to 3, "com.fensavik.sdk.ab.name" to "meta")
        config(
            """{"ab_level": 7, "ab_name": "blue", "ab_rate": "0.25", "ab_on": 1, "ab_color": "red"}""",
            remote = mapOf("ab_color" to "green", "ab_flag" to "true")
        )
        val base = build()
        waitUntil("config download") { configResults.isNotEmpty() }
        assertNull(configResults.single())
        val config = base.configManager
        // The download result can come before the remote values. Polling until ab_color turns from
        // the downloaded red to the remote green makes sure the reads below see all sources.
        waitUntil("remote values") { config.getString("ab_color", "") == "green" }

        assertEquals(7L, config.getLong("ab_level", 0))
        assertEquals("blue", config.getString("ab_name", ""))
        // The downloaded rate is the string "0.25" and ab_on is the number 1, so getDouble and
        // getBool must convert from other JSON types.
        assertEquals(0.25, config.getDouble("ab_rate", 0.0), 0.0)
        assertEquals(true, config.getBool("ab_on", false))
        assertEquals(true, config.getBool("ab_flag", false))
        // only in the manifest, under the SDK's meta-data spelling of the key
        assertEquals(3L, config.getLong("ab_level_meta", 0))
        // absent everywhere
        assertEquals(42L, config.getLong("ab_absent", 42))
        assertEquals("none", config.getString("ab_absent", "none"))
    }
}
