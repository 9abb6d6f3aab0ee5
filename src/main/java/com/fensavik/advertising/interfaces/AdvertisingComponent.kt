/*
 * Contract for one ad network: load, show and loaded checks for each ad type, each load or show
 * taking an optional placement, plus a user id and an enabled check.
 */
package com.fensavik.advertising.interfaces

/**
 * One ad network, bound into AdvertisingManager's map under its name.
 */
interface AdvertisingComponent {
    fun isAdsEnabled(): Boolean

    fun setUserId(userId: String?)

    fun loadRewardedAd(placement: String?)

    fun showRewardedAd(placement: String?)

    fun isRewardedVideoLoaded(): Boolean

    fun loadInterstitialAd(placement: String?)

    fun showInterstitialAd(placement: String?)

    fun isInterstitialAdLoaded(): Boolean

    fun loadRewardedInterstitialAd(placement: String?)

    fun showRewardedInterstitialAd(placement: String?)

    fun isRewardedInterstitialAdLoaded(): Boolean

    fun loadBannerAd(placement: String?)

    fun showBannerAd(placement: String?)

    fun hideBannerAd()

    fun isBannerAdLoaded(): Boolean

    /**
     * App open ads have only this loaded check here, with no load or show call.
     */
    fun isAppOpenAdLoaded(): Boolean
}
