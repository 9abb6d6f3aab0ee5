/*
 * Runs AdvertisingManager inside a Robolectric activity. Each test writes a config JSON, builds
 * the base manager and waits for its one config download. It then builds the ad manager with a
 * listener that turns every callback into a short string in events. Assertions compare that
 * ordered log and the manager's loaded flags, so the order of init, load, show, reward and dismiss
 * callbacks is part of what is checked. Consent dialogs are found through ShadowAlertDialog and
 * answered with the positive button, and lifecycle calls on the shared controller send the game to
 * the background and back.
 */
package com.fensavik.advertising

import android.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.fensavik.advertising.interfaces.AdvertisingListener
import com.fensavik.base.BaseTestBase
import com.fensavik.base.error.FensaVikError
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog

/** AdvertisingManager built as FensaVik.initializeModules builds it, with the ad and consent stand-ins. */
class AdvertisingTest : BaseTestBase() {
    /**
     * setup() takes the activity to the resumed state; the banner test reads its content view and
     * the app-open tests drive its lifecycle through this same controller.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity: AppCompatActivity = controller.get()
    /**
     * The callback log in arrival order; string templates print a null error or placement as the
     * text null, e.g. "loaded interstitial menu null".
     */
    private val events = mutableListOf<String>()
    private val listener = object : AdvertisingListener {
        override fun onInitializeResult(error: FensaVikError?) {
            // A successful init has a null error, so it is logged as "init null".
            events += "init ${error?.message}"
        }

        override fun onAdLoadResult(adType: String, placement: String?, error: FensaVikError?) {
            events += "loaded $adType $placement ${error?.message}"
        }

        override fun onAdShowResult(adType: String, placement: String?, error: FensaVikError?) {
            // Unlike load entries, show entries leave out the placement, so one entry matches
            // whatever the placement was.
            events += "shown $adType ${error?.message}"
        }

        override fun onAdDismissed(adType: String, placement: String?) {
            events += "dismissed $adType"
        }

        // Yields entries such as "reward rewarded_interstitial reward 1".
        override fun onUserEarnedReward(adType: String, placement: String?, rewardType: String, rewardAmount: Int) {
            events += "reward $adType $rewardType $rewardAmount"
        }
    }

    /**
     * The order of steps matters: meta and config come before build, and the ad manager is built
     * only once exactly one config result exists, so its Builder reads the downloaded settings.
     * Tests that need a second manager build it by hand and wait for a count of 2 instead.
     */
    private fun manager(configJson: String): AdvertisingManager {
        meta()
        config(configJson)
        val base = build(activity)
        waitUntil("config download") { configResults.size == 1 }
        return AdvertisingManager.Builder(activity).setAdvertisingListener(listener).setBaseManager(base).build()
    }

    /**
     * These are bare JSON fragments without braces that the tests splice into "{...}"; they hold
     * admob_enabled plus one unit id per ad type loaded below.
     */
    private val adMob = """"admob_enabled": true, "reward_ad_unit_id": "rewarded-1", "interstitial_ad_unit_id": "interstitial-1",
        "gms_rewardinterstitial_ad_unit_id": "rewarded-interstitial-1", "banner_ad_unit_id": "banner-1""""
    /**
     * Tests that splice in this fragment expect a consent form before any ad callback.
     */
    private val eea = """"test_device_ids_enabled": true, "admob_debug_geography": "eea""""

    private fun consentForm(): AlertDialog {
        // Returns the latest dialog only once it is showing, so the caller never gets a closed or
        // null form.
        waitUntil("consent form") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun answer(form: AlertDialog) {
        // Clicking the positive button is what counts as the user's answer in these tests.
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun consentIsObtainedBeforeAdsAreInitialised() {
        manager("{$adMob, $eea}")
        val form = consentForm()
        // Nothing may be reported while the form is open, which proves init waits for consent.
        assertTrue(events.isEmpty())
        answer(form)
        waitUntil("init") { events.isNotEmpty() }
        assertEquals(listOf("init null"), events)
        assertFalse(form.isShowing)
    }

    @Test
    fun interstitialAdIsLoadedAndShown() {
        // Without the eea fragment no form appears, so "init null" is logged before anything else.
        val ads = manager("{$adMob}")
        ads.loadInterstitialAd("menu")
        waitUntil("load") { ads.isInterstitialAdLoaded() }
        ads.showInterstitialAd()
        waitUntil("dismissed") { "dismissed interstitial" in events }
        assertEquals(
            listOf("init null", "loaded interstitial menu null", "shown interstitial null", "dismissed interstitial"),
            events
        )
        // A shown interstitial counts as used, so each show needs a fresh load.
        assertFalse(ads.isInterstitialAdLoaded())
    }

    @Test
    fun rewardedInterstitialAdIsLoadedShownAndTheRewardReported() {
        val ads = manager("{$adMob}")
        ads.loadRewardedInterstitialAd("bonus")
        waitUntil("load") { ads.isRewardedInterstitialAdLoaded() }
        ads.showRewardedInterstitialAd()
        waitUntil("dismissed") { "dismissed rewarded_interstitial" in events }
        // The reward entry must fall between the shown and dismissed entries.
        assertEquals(
            listOf(
                "init null", "loaded rewarded_interstitial bonus null", "shown rewarded_interstitial null",
                "reward rewarded_interstitial reward 1", "dismissed rewarded_interstitial"
            ),
            events
        )
    }

    @Test
    fun bannerIsShownWhereTheConfigSaysAndHidden() {
        // The vertical value "bottom" and horizontal value "left" must come out as Gravity.BOTTOM
        // or Gravity.LEFT on the banner's FrameLayout params.
        val ads = manager("""{$adMob, "banner_ad_position_vertical": "bottom", "banner_ad_position_horizontal": "left"}""")
        ads.loadBannerAd("lobby")
        waitUntil("load") { ads.isBannerAdLoaded() }
        ads.showBannerAd()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // single() fails if the banner view is missing from the content view or was added twice.
        val banner = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<AdView>().single()
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(Gravity.BOTTOM or Gravity.LEFT, (banner.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals("shown banner null", events.last())

        ads.hideBannerAd()
        // Hiding sets the same view to GONE; no new view is looked up.
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun appOpenAdIsShownWhenTheGameComesBackAndTheNextOneLoaded() {
        // No load call is made here: the app-open ad loads by itself, and its load entry has a
        // null placement.
        val ads = manager("""{$adMob, "gms_appopen_ad_unit_id": "app-open-1", "appopen_ad_time": 0}""")
        waitUntil("app-open load") { ads.isAppOpenAdLoaded() }
        // Coming back from the background shows the loaded ad, and once it is dismissed the next
        // one loads, which gives the second "loaded app_open" entry.
        controller.pause().stop().restart().resume()
        waitUntil("next app-open load") { events.count { it.startsWith("loaded app_open") } == 2 }
        assertTrue(ads.isAppOpenAdLoaded())
        assertEquals(
            listOf("init null", "loaded app_open null null", "shown app_open null", "dismissed app_open", "loaded app_open null null"),
            events
        )
    }

    @Test
    fun onlyTheLatestBuildShowsTheAppOpenAdWhenTheGameComesBack() {
        // Two managers share one activity and one listener. The initial loads give two entries and
        // the reload after the show gives a third, hence >= 3.
        val appOpen = """{$adMob, "gms_appopen_ad_unit_id": "app-open-1", "appopen_ad_time": 0}"""
        val first = manager(appOpen)
        val base = build(activity)
        waitUntil("second config download") { configResults.size == 2 }
        val ads = AdvertisingManager.Builder(activity).setAdvertisingListener(listener).setBaseManager(base).build()
        waitUntil("app-open loads") { first.isAppOpenAdLoaded() && ads.isAppOpenAdLoaded() }
        controller.pause().stop().restart().resume()
        waitUntil("next app-open load") { events.count { it.startsWith("loaded app_open") } >= 3 }
        // Passing events.toString() as the message prints the whole log if more than one manager
        // showed the ad.
        assertEquals(events.toString(), 1, events.count { it == "shown app_open null" })
    }

    @Test
    fun ironSourceIsChosenWhenTheConfigEnablesItAndAdMobOtherwise() {
        // The eea fragment leaves consent pending, so IronSource has not started when the first
        // show is tried.
        val ironSource = manager("""{$adMob, $eea, "iron_source_enabled": true, "iron_source_app_key": "key-1"}""")
        assertEquals("ironSource", ironSource.getCurrentAdvertisingName())
        ironSource.showRewardedAd() // before IronSource is started (consent comes first): the show's error
        // single() also proves that no init or load entry has been logged yet.
        assertTrue(events.single().startsWith("shown rewarded") && events.single() != "shown rewarded null")
        answer(consentForm())
        ironSource.loadRewardedAd("shop")
        waitUntil("load") { ironSource.isRewardedVideoLoaded() }
        ironSource.showRewardedAd()
        waitUntil("dismissed") { "dismissed rewarded" in events }
        // Only the presence of the reward entry is checked, not where it sits in the log.
        assertTrue("reward rewarded bonus 1" in events)

        // A new config with the flag off is written and a second base manager is built;
        // configResults therefore reaches 2.
        config("""{$adMob, "iron_source_enabled": false}""")
        val base = build(activity)
        waitUntil("second config download") { configResults.size == 2 }
        val adMob = AdvertisingManager.Builder(activity).setAdvertisingListener(listener).setBaseManager(base).build()
        assertEquals("adMob", adMob.getCurrentAdvertisingName())
    }

    @Test
    fun resetConsentAsksForConsentAgainBeforeTheNextAd() {
        val ads = manager("{$adMob, $eea}")
        answer(consentForm())
        ads.loadRewardedAd("level_end")
        waitUntil("rewarded load") { ads.isRewardedVideoLoaded() }

        // After a reset, the next load raises a new consent form and the interstitial stays
        // unloaded until the form is answered.
        ads.resetConsentInformation()
        ads.loadInterstitialAd("menu")
        val form = consentForm()
        assertFalse(ads.isInterstitialAdLoaded())
        answer(form)
        waitUntil("interstitial load") { ads.isInterstitialAdLoaded() }
    }
}
