/*
 * Tests UtilsManager alone against Robolectric's settings and package manager. It covers the
 * device id from ANDROID_ID, the SHA-1 fingerprint of the signing certificate, typed reads of
 * manifest meta-data, opening a URL in a view intent, and defaults for meta-data that is absent or
 * of the wrong type. Each test sets up the package before it constructs UtilsManager.
 */
package com.fensavik.utils

import android.app.Application
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Bundle
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class UtilsManagerTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun deviceDataMetaDataAndOpenUrl() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val packageInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        // its SHA-1 holds a byte below 0x10 (0e), which must keep its leading zero
        val certificate = byteArrayOf(0)
        packageInfo.signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(certificate))) }
        packageInfo.applicationInfo!!.metaData = Bundle().apply {
            putString("com.fensavik.app_config_name", "game.json")
            putInt("com.fensavik.retries", 3)
            putBoolean("com.fensavik.dev_mode", true)
        }
        val utils = UtilsManager(app)

        assertEquals("a1b2c3", utils.deviceId)
        val sha1 = MessageDigest.getInstance("SHA1").digest(certificate).joinToString("") { "%02X".format(it) }
        // A length of 40 is two hex digits for each of the 20 digest bytes, so no leading zero was
        // dropped.
        assertEquals(40, utils.getFingerprint().length)
        assertEquals(sha1, utils.getFingerprint())
        assertEquals("game.json", utils.getMetaString("com.fensavik.app_config_name", ""))
        assertEquals(3, utils.getMetaInt("com.fensavik.retries", 0))
        assertEquals(true, utils.getMetaBoolean("com.fensavik.dev_mode", false))

        utils.openUrl("https://support.example/help")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://support.example/help", started.dataString)
    }

    @Test
    fun absentOrMistypedMetaFallsBackToDefault() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData = Bundle().apply { putString("com.fensavik.retries", "three") }
        val utils = UtilsManager(app)

        assertEquals(7, utils.getMetaInt("com.fensavik.retries", 7))
        assertEquals(2.5, utils.getMetaDouble("com.fensavik.missing", 2.5), 0.0)
        // A missing placeholder gives null, as the call takes no default.
        assertNull(utils.getManifestPlaceholder(app, "com.fensavik.missing"))
    }
}
