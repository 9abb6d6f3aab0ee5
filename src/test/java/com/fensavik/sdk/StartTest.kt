package com.fensavik.sdk

import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import com.fensavik.base.FensaVikMessage
import com.fensavik.example.ExampleGameActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class StartTest : GameTestBase() {

    @Test
    fun initializeReportsTheSdkAndBillingResults() {
        startGame()
        // Initialize is reported exactly once, and both results carry a null error as their first
        // argument.
        assertNull(listener.all("onInitializeResult").single().args[0])
        assertNull(waitFor("onBillingInitializeResult").args[0])
        assertTrue(FensaVik.isInitialized())
        // events go out once the player has accepted the user agreement
        signIn()
        waitUntil("sdk_initialized at the backend") { server.events().any { it["event_type"] == "sdk_initialized" } }
    }

    @Test
    fun deviceIdAndFingerprint() {
        val certificate = byteArrayOf(1, 2, 3)
        // The package gets a one-certificate signing info before startGame, so the fingerprint
        // comes from these three bytes.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(certificate))) }
        startGame()
        assertEquals("e7a1b2c3d4", FensaVik.getDeviceId())
        // Upper-case hex, two digits per byte and no separators, so 40 characters for a SHA-1
        // digest.
        val sha1 = MessageDigest.getInstance("SHA1").digest(certificate).joinToString("") { "%02X".format(it) }
        assertEquals(sha1, FensaVik.getFingerprint())
    }

    @Test
    fun abValuesComeFromTheGamesConfig() {
        FirebaseRemoteConfig.setServerValues(mapOf("ab_color" to "green"))
        startGame("""{"ab_level": 7, "ab_rate": "0.25", "ab_on": 1}""")
        waitUntil("remote values") { FensaVik.testABGetString("ab_color", "none") == "green" }
        assertEquals(7L, FensaVik.testABGetLong("ab_level", 0))
        assertEquals(0.25, FensaVik.testABGetDouble("ab_rate", 0.0), 0.0)
        // The string "0.25" reads as a double and the number 1 as true, so each typed getter
        // converts what the config holds; a key found in neither source gives its default.
        assertEquals(true, FensaVik.testABGetBoolean("ab_on", false))
        assertEquals(42L, FensaVik.testABGetLong("ab_absent", 42))
    }

    @Test
    fun updateSkinLoadsTheNamedSkin() {
        val skinUrl = "https://live.ru.mobilesdk.cdn.gameplatform.example/ui/summer/uirate_android/"
        server.putFile(skinUrl + "colors.json", """{"text_headline": "#FF112233"}""".toByteArray())
        server.putFile(skinUrl + "images.json", "{}".toByteArray())
        startGame()
        FensaVik.updateSkin("summer")
        waitUntil("skin loaded") {
            // The skin's success shows only in this log: one colour from colors.json and none from
            // the empty images.json.
            ShadowLog.getLogsForTag("101XP BASE").any { it.msg == "Skin summer loaded: 1 colours, 0 images" }
        }
    }

    @Test
    fun pushMessageInTheStartIntentReachesTheGame() {
        val message = FensaVikMessage("Gift", "A chest is waiting", mapOf("chest" to "gold"))
        val intent = Intent(app, ExampleGameActivity::class.java).putExtra("com.fensavik.sdk.remote_message_extra_key", message)
        startGame(intent = intent)
        val received = waitFor("onMessageReceived").args[0] as FensaVikMessage
        assertEquals("A chest is waiting", received.body)
        assertEquals(mapOf("chest" to "gold"), received.data)
    }
}
