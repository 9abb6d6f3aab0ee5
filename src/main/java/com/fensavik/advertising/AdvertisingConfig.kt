/*
 * Reads advertising settings from a configuration store, each under a fixed key, and returns a
 * caller-supplied fallback when the store has no answer. Each getter passes its private key and
 * its default to the injected ConfigManager and falls back to that same default if the manager is
 * null or the call yields null. The companion object lists the expected string values for the
 * position, size, orientation, consent and geography settings, and some of them serve as getter
 * defaults. No state is kept besides the manager reference, so the getters can be called in any
 * order.
 */
package com.fensavik.advertising

import com.fensavik.base.config.ConfigManager

import javax.inject.Inject

/**
 * configManager is a nullable var, so it can be replaced or cleared after injection; while it is
 * null, every getter returns its defaultValue unchanged.
 */
class AdvertisingConfig  @Inject constructor(
    var configManager: ConfigManager?
) {
    /**
     * These strings are lookup keys in the configuration store, not the setting values; renaming
     * one changes which stored entry its getter reads.
     */
    private val adMobAppId = "gms_ads_application_id"
    private val rewardAdUnitId = "reward_ad_unit_id"
    private val interstitialAdUnitId = "interstitial_ad_unit_id"
    private val bannerAdUnitId = "banner_ad_unit_id"
    private val adMobAppOpenAdUnitId = "gms_appopen_ad_unit_id"
    private val adMobNativeAdUnitId = "gms_native_ad_unit_id"
    private val adMobRewardInterstitialAdUnitId = "gms_rewardinterstitial_ad_unit_id"
    private val ironSourceAppKey = "iron_source_app_key"
    private val bannerAdPositionHorizontal = "banner_ad_position_horizontal"
    private val bannerAdPositionVertical = "banner_ad_position_vertical"
    private val bannerAdSize = "banner_ad_size"
    private val appOpenAdTimeDelay = "appopen_ad_time"
    private val appOpenAdOrientation = "appopen_ad_orientation"
    private val childDirectedAdMob = "tag_for_child_directed_treatment"
    private val underAgeOfConsentAdMob = "tag_for_under_age_of_consent"
    private val maxAdContentRatingAdMob = "max_ad_content_rating"
    private val testDeviceIdsEnabled = "test_device_ids_enabled"
    private val ironSourceDoNotSell = "is_do_not_sell"
    private val ironSourceChildDirected = "is_child_directed"
    private val admobDebugGeography = "admob_debug_geography"

    /**
     * Keys for the two per-network on/off switches, read as booleans by getAdmobEnabled and
     * getIronSourceEnabled.
     */
    private val admobEnabled = "admob_enabled"
    private val ironSourceEnabled = "iron_source_enabled"

    /**
     * With no argument, an absent app id comes back as the empty string, so callers must tell an
     * empty result apart from a real id themselves.
     */
    fun getAdMobAppId( defaultValue: String = "" ): String{
        return configManager?.getString(adMobAppId,defaultValue) ?: defaultValue
    }

    fun getRewardAdUnitId( defaultValue: String = "" ): String{
        return configManager?.getString(rewardAdUnitId,defaultValue) ?: defaultValue
    }

    fun getAdMobAppOpenAdUnitId( defaultValue: String = "" ): String{
        return configManager?.getString(adMobAppOpenAdUnitId,defaultValue) ?: defaultValue
    }

    fun getInterstitialAdUnitId( defaultValue: String = "" ): String{
        return configManager?.getString(interstitialAdUnitId,defaultValue) ?: defaultValue
    }

    fun getBannerAdUnitId( defaultValue: String = "" ): String{
        return configManager?.getString(bannerAdUnitId,defaultValue) ?: defaultValue
    }

    fun getAdMobNativeAdUnitId( defaultValue: String = "" ): String{
        return configManager?.getString(adMobNativeAdUnitId,defaultValue) ?: defaultValue
    }

    fun getAdMobRewardInterstitialAdUnitId( defaultValue: String = "" ): String{
        return configManager?.getString(adMobRewardInterstitialAdUnitId,defaultValue) ?: defaultValue
    }

    fun getIronSourceAppKey( defaultValue: String = "" ): String{
        return configManager?.getString(ironSourceAppKey,defaultValue) ?: defaultValue
    }

    /**
     * The default is a companion constant; with no stored value and no argument this returns
     * "center", and getBannerAdPositionVertical likewise returns "top".
     */
    fun getBannerAdPositionHorizontal( defaultValue: String = horizontalPosCenter): String{
        return configManager?.getString(bannerAdPositionHorizontal,defaultValue) ?: defaultValue
    }

    fun getBannerAdPositionVertical( defaultValue: String = verticalPosTop): String{
        return configManager?.getString(bannerAdPositionVertical,defaultValue) ?: defaultValue
    }

    /**
     * Reads the bannerAdSize key; without a stored value the result is "banner", one of the four
     * bannerSize constants below.
     */
    fun getBannerSizeBanner( defaultValue: String = bannerSizeBanner): String{
        return configManager?.getString(bannerAdSize,defaultValue) ?: defaultValue
    }

    /**
     * Read through getInt rather than getString; with no stored value the result is 0.
     */
    fun getAppOpenAdTimeDelay( defaultValue: Int = 0): Int {
        return configManager?.getInt(appOpenAdTimeDelay,defaultValue) ?: defaultValue
    }


    /**
     * With no stored value and no argument this returns "landscape", not "portrait".
     */
    fun getAppOpenAdOrientation( defaultValue: String = appOpenOrientationLandscape): String{
        return configManager?.getString(appOpenAdOrientation,defaultValue) ?: defaultValue
    }

    /**
     * The consent and child-directed flags are read as strings, not booleans, so a third state
     * such as "unspecified" can be stored; the default here is the empty string, which matches
     * none of the companion values.
     */
    fun getChildDirectedAdMob( defaultValue: String = ""): String{
        return configManager?.getString(childDirectedAdMob,defaultValue) ?: defaultValue
    }

    fun getUnderAgeOfConsentAdMob( defaultValue: String = ""): String{
        return configManager?.getString(underAgeOfConsentAdMob,defaultValue) ?: defaultValue
    }

    fun getMaxAdContentRatingAdMob( defaultValue: String = ""): String{
        return configManager?.getString(maxAdContentRatingAdMob,defaultValue) ?: defaultValue
    }

    /**
     * Read through getBool; when nothing else is given, the result is false.
     */
    fun getTestDeviceIdsEnabled( defaultValue: Boolean = false): Boolean {
        return configManager?.getBool(testDeviceIdsEnabled,defaultValue) ?: defaultValue
    }

    fun getIronSourceDoNotSell( defaultValue: String = ""): String{
        return configManager?.getString(ironSourceDoNotSell,defaultValue) ?: defaultValue
    }

    fun getIronSourceChildDirected( defaultValue: String = ""): String{
        return configManager?.getString(ironSourceChildDirected,defaultValue) ?: defaultValue
    }


    fun getAdmobDebugGeography( defaultValue: String = ""): String{
        return configManager?.getString(admobDebugGeography,defaultValue) ?: defaultValue
    }

    /**
     * The expression body gives this getter and getIronSourceEnabled an inferred Boolean return
     * type; both stay off unless the store or the caller says otherwise.
     */
    fun getAdmobEnabled( defaultValue: Boolean = false) =
         configManager?.getBool(admobEnabled,defaultValue) ?: defaultValue

    fun getIronSourceEnabled( defaultValue: Boolean = false) =
        configManager?.getBool(ironSourceEnabled,defaultValue) ?: defaultValue

    /**
     * adMobChildTrue and adMobUnderAgeTrue hold the same text, as do the matching "false" pairs,
     * so a stored value cannot show which of the two constants it came from.
     */
    companion object {
        val verticalPosTop = "top"
        val verticalPosMiddle = "middle"
        val verticalPosBottom= "bottom"
        val horizontalPosLeft = "left"
        val horizontalPosCenter = "center"
        val horizontalPosRight = "right"
        val bannerSizeBanner = "banner"
        val bannerSizeLarge = "large"
        val bannerSizeRectangle = "rectangle"
        val bannerSizeSmart = "smart"
        val appOpenOrientationPortrait = "portrait"
        val appOpenOrientationLandscape = "landscape"
        val adMobChildTrue = "true"
        val adMobChildFalse = "false"
        val adMobChildUnspecified = "unspecified"
        val adMobUnderAgeTrue = "true"
        val adMobUnderAgeFalse = "false"
        val adMobUnderAgeUnspecified = "unspecified"
        val adMobMaxContentRatingG = "G"
        val adMobMaxContentRatingPG = "PG"
        val adMobMaxContentRatingT = "T"
        val adMobMaxContentRatingMA = "MA"
        val adMobMaxContentRatingUnspecified = "Unspecified"
        val debugGeographyDisabled = "disabled"
        val debugGeographyEea = "eea"
        val debugGeographyNotEea = "not_eea"
    }
}
