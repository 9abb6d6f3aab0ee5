package com.fensavik.sdk

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustTestOptions
import com.fensavik.testing.installPlayStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Conversion data: the game's config turns Adjust on, and Adjust's server is the backend stand-in's.
 * Adjust calls the install-referrer client (a package-private class) by reflection, which ART allows for
 * its public methods and the JVM does not; Robolectric makes the classes of a package it instruments public.
 */
@Config(instrumentedPackages = ["com.android.installreferrer"])
class ConversionDataTest : GameTestBase() {
    /** In the game's manifest: a config downloaded at start is read from the next start on. */
    private val adjust = arrayOf("com.fensavik.sdk.adjust_app_token" to "exgame1token", "com.fensavik.sdk.adjust_sand_box" to true)

    /**
     * Adjust keeps its instance and threads in statics, which outlive the test's app. The options'
     * own values would switch off reading the referrer and the lifecycle for later starts; null keeps the SDK's.
     */
    @After
    fun stopAdjust() = Adjust.setTestOptions(AdjustTestOptions().apply {
        teardown = true; context = app; tryInstallReferrer = null; ignoreSystemLifecycleBootstrap = null
    })

    private fun conversionData(match: (Map<*, *>) -> Boolean): Map<*, *> {
        val all = { listener.all("onGetAnalyticsConversionData").map { it.args[0] as Map<*, *> } }
        waitUntil("conversion data") { all().any(match) }
        return all().first(match)
    }

    @Test
    fun installReferrersCampaignReachesTheGame() {
        // a Play Store with no Google Play services beside it: their advertising-id service does not bind
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
        installPlayStore(app, "utm_source=example_ads&utm_medium=cpc&utm_campaign=spring_sale")
        startGame(meta = adjust)
        val data = conversionData { it["network"] != "Organic" }
        assertEquals("spring_sale", data["campaign"])
        assertEquals("example_ads", data["network"])
    }

    @Test
    fun deviceWithNoReferrerIsOrganic() {
        startGame(meta = adjust)
        assertEquals("Organic", conversionData { true }["network"])
    }
}
