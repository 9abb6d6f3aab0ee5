/*
 * Connects the IronSource SDK to AdvertisingComponent. Load calls go through whenReady, which
 * waits for the consent check, starts the SDK once, then runs the load; show and query calls go to
 * the SDK directly. The SDK sends rewarded and interstitial events to two listener objects that
 * pass them on to the game's AdvertisingListener, tagged with the placement last stored for that
 * ad type. Each banner load builds a new layout over the activity's content, and bannerLoaded and
 * bannerVisible hold its load state and whether the game wants it shown. Rewarded interstitial and
 * app open ads are reported as not available.
 */
package com.fensavik.advertising.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fensavik.advertising.AdvertisingConfig
import com.fensavik.advertising.AdvertisingUtils
import com.fensavik.advertising.interfaces.AdvertisingComponent
import com.fensavik.advertising.interfaces.AdvertisingListener
import com.fensavik.advertising.interfaces.AdvertisingListener.Companion.BANNER
import com.fensavik.advertising.interfaces.AdvertisingListener.Companion.INTERSTITIAL
import com.fensavik.advertising.interfaces.AdvertisingListener.Companion.REWARDED
import com.fensavik.advertising.interfaces.AdvertisingListener.Companion.REWARDED_INTERSTITIAL
import com.fensavik.base.Storage
import com.fensavik.base.error.BaseErrorType
import com.fensavik.base.error.FensaVikError
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener
import javax.inject.Inject
import javax.inject.Singleton

/**
 * IronSource. It is started once, after the consent check, on the first request or at
 * construction when it is enabled in the config. It has no rewarded interstitial ads.
 */
@Singleton
class AdvertisingIronSource @Inject constructor(
    private val context: Context,
    private val advertisingUtils: AdvertisingUtils,
    private val advertisingConfig: AdvertisingConfig,
    private val storage: Storage,
    private val advertisingListener: AdvertisingListener?
) : AdvertisingComponent {

    companion object {
        /**
         * Storage key where setUserId keeps the id until the next start reads it.
         */
        private const val USER_ID_KEY = "advertising_iron_source_user_id"
    }

    /**
     * Set on the first pass inside the consent callback, so the SDK setup and init run once per
     * instance.
     */
    private var initialized = false
    /**
     * Placement of the latest rewarded load, or of a show that was given one; every rewarded
     * callback reports this value rather than one per ad.
     */
    private var rewardedPlacement: String? = null
    /**
     * Same as rewardedPlacement, for interstitials.
     */
    private var interstitialPlacement: String? = null
    /**
     * Current banner layout; each load replaces it, and it is cleared when its own load fails.
     */
    private var banner: IronSourceBannerLayout? = null
    /**
     * Reset at the start of each banner load and set when a banner reports it has loaded.
     */
    private var bannerLoaded = false
    /**
     * The game's last request: true after showBannerAd, false after hideBannerAd. It is kept
     * across reloads, so a new layout starts shown or hidden to match.
     */
    private var bannerVisible = false
    private var bannerPlacement: String? = null

    /**
     * Registered with the SDK in whenReady before init. For example, after loadRewardedAd("shop")
     * every event reports "shop" until another load or show stores a new placement.
     */
    private val rewardedListener = object : RewardedVideoManualListener {
        override fun onRewardedVideoAdReady() {
            advertisingListener?.onAdLoadResult(REWARDED, rewardedPlacement, null)
        }

        override fun onRewardedVideoAdLoadFailed(error: IronSourceError) {
            advertisingListener?.onAdLoadResult(REWARDED, rewardedPlacement, error(error))
        }

        override fun onRewardedVideoAdOpened() {
            advertisingListener?.onAdShowResult(REWARDED, rewardedPlacement, null)
        }

        override fun onRewardedVideoAdShowFailed(error: IronSourceError) {
            advertisingListener?.onAdShowResult(REWARDED, rewardedPlacement, error(error))
        }

        // The reward name and amount come from the SDK's Placement, but the placement reported is
        // the stored rewardedPlacement.
        override fun onRewardedVideoAdRewarded(placement: Placement) {
            advertisingListener?.onUserEarnedReward(
                REWARDED, rewardedPlacement, placement.rewardName, placement.rewardAmount
            )
        }

        override fun onRewardedVideoAdClosed() {
            advertisingListener?.onAdDismissed(REWARDED, rewardedPlacement)
        }
    }

    /**
     * Forwards interstitial events the same way as rewardedListener and reports
     * interstitialPlacement.
     */
    private val interstitialListener = object : InterstitialListener {
        override fun onInterstitialAdReady() {
            advertisingListener?.onAdLoadResult(INTERSTITIAL, interstitialPlacement, null)
        }

        override fun onInterstitialAdLoadFailed(error: IronSourceError) {
            advertisingListener?.onAdLoadResult(INTERSTITIAL, interstitialPlacement, error(error))
        }

        override fun onInterstitialAdOpened() {
            advertisingListener?.onAdShowResult(INTERSTITIAL, interstitialPlacement, null)
        }

        override fun onInterstitialAdShowFailed(error: IronSourceError) {
            advertisingListener?.onAdShowResult(INTERSTITIAL, interstitialPlacement, error(error))
        }

        override fun onInterstitialAdClosed() {
            advertisingListener?.onAdDismissed(INTERSTITIAL, interstitialPlacement)
        }
    }

    init {
        // Starts the network at construction when it is enabled; the null ad type means no
        // callback, and the empty action does nothing after the start.
        if (isAdsEnabled()) whenReady(null, null) {}
    }

    override fun isAdsEnabled(): Boolean = advertisingConfig.getIronSourceEnabled()

    // IronSource takes the user id only before it is started, so the id is kept for the next start.
    override fun setUserId(userId: String?) {
        // The id is saved even when it is null or empty, or after the start, so the next start
        // reads the latest value.
        storage.saveString(USER_ID_KEY, userId)
        // A null or empty id never reaches the SDK; once the SDK has started, only storage
        // changes.
        if (!initialized && !userId.isNullOrEmpty()) IronSource.setUserId(userId)
    }

    private fun error(error: IronSourceError) =
        FensaVikError(error.errorCode, error.errorMessage, BaseErrorType.ERROR_REWARDED_AD)

    // A show with no ad loaded is answered here: before the start the network has no listeners to tell.
    private fun notLoaded(adType: String, placement: String?) {
        advertisingListener?.onAdShowResult(adType, placement, FensaVikError(BaseErrorType.ERROR_REWARDED_AD))
    }

    /**
     * Runs action after the consent check and the one-time start. When ads are disabled it reports
     * ERROR_NOT_INITIALIZED as a load result, only if adType is given, and never runs action.
     */
    private fun whenReady(adType: String?, placement: String?, action: () -> Unit) {
        if (!isAdsEnabled()) {
            adType?.let {
                advertisingListener?.onAdLoadResult(it, placement, FensaVikError(BaseErrorType.ERROR_NOT_INITIALIZED))
            }
            return
        }
        advertisingUtils.checkUMP {
            if (!initialized) {
                initialized = true
                // An id stored by an earlier setUserId is applied before init; an empty one is
                // skipped.
                storage.loadString(USER_ID_KEY)?.takeIf { it.isNotEmpty() }?.let { IronSource.setUserId(it) }
                // The privacy values from the config are sent as metadata only when non-empty; an
                // empty config string sets no metadata.
                advertisingConfig.getIronSourceDoNotSell().takeIf { it.isNotEmpty() }
                    ?.let { IronSource.setMetaData("do_not_sell", it) }
                advertisingConfig.getIronSourceChildDirected().takeIf { it.isNotEmpty() }
                    ?.let { IronSource.setMetaData("is_child_directed", it) }
                // Both listeners are registered before init and before action, so they are in
                // place when the first load starts.
                IronSource.setManualLoadRewardedVideo(rewardedListener)
                IronSource.setInterstitialListener(interstitialListener)
                // The SDK's init callback reports onInitializeResult with a null error; init
                // covers the rewarded video, interstitial and banner units.
                IronSource.init(
                    advertisingUtils.activity, advertisingConfig.getIronSourceAppKey(),
                    InitializationListener { advertisingListener?.onInitializeResult(null) },
                    IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER
                )
            }
            action()
        }
    }

    /**
     * The placement is stored only once the load actually starts, after consent.
     */
    override fun loadRewardedAd(placement: String?) = whenReady(REWARDED, placement) {
        rewardedPlacement = placement
        IronSource.loadRewardedVideo()
    }

    override fun showRewardedAd(placement: String?) {
        // A null placement keeps the stored one for callbacks. For example, load("bonus") then
        // show(null) reports "bonus", while the SDK receives null.
        if (placement != null) rewardedPlacement = placement
        if (!IronSource.isRewardedVideoAvailable()) return notLoaded(REWARDED, rewardedPlacement)
        IronSource.showRewardedVideo(placement)
    }

    override fun isRewardedVideoLoaded() = IronSource.isRewardedVideoAvailable()

    override fun loadInterstitialAd(placement: String?) = whenReady(INTERSTITIAL, placement) {
        interstitialPlacement = placement
        IronSource.loadInterstitial()
    }

    override fun showInterstitialAd(placement: String?) {
        if (placement != null) interstitialPlacement = placement
        if (!IronSource.isInterstitialReady()) return notLoaded(INTERSTITIAL, interstitialPlacement)
        IronSource.showInterstitial(placement)
    }

    override fun isInterstitialAdLoaded() = IronSource.isInterstitialReady()

    override fun loadRewardedInterstitialAd(placement: String?) {
        // Answered at once with notSupported, without waiting for consent or the start.
        advertisingListener?.onAdLoadResult(REWARDED_INTERSTITIAL, placement, notSupported())
    }

    override fun showRewardedInterstitialAd(placement: String?) {
        advertisingListener?.onAdShowResult(REWARDED_INTERSTITIAL, placement, notSupported())
    }

    private fun notSupported() =
        FensaVikError(0, "IronSource has no rewarded interstitial ads", BaseErrorType.ERROR_REWARDED_AD)

    override fun isRewardedInterstitialAdLoaded() = false

    override fun loadBannerAd(placement: String?) = whenReady(BANNER, placement) {
        // Each load replaces the banner: the previous layout is destroyed and bannerLoaded is
        // reset before the new layout exists.
        banner?.let { IronSource.destroyBanner(it) }
        bannerLoaded = false
        bannerPlacement = placement
        val layout = IronSource.createBanner(advertisingUtils.activity, bannerSize())
        // A new layout starts hidden unless the game's last call was showBannerAd.
        layout.visibility = if (bannerVisible) View.VISIBLE else View.GONE
        layout.setBannerListener(object : BannerListener {
            override fun onBannerAdLoaded() {
                bannerLoaded = true
                advertisingListener?.onAdLoadResult(BANNER, placement, null)
                // If the game asked to show the banner while it was loading, showBannerAd now
                // makes it visible and reports the show.
                if (bannerVisible) showBannerAd(placement)
            }

            override fun onBannerAdLoadFailed(error: IronSourceError) {
                // A failure from an older layout that a later load has already replaced leaves the
                // current banner alone.
                if (banner === layout) {
                    IronSource.destroyBanner(layout)
                    banner = null
                }
                advertisingListener?.onAdLoadResult(BANNER, placement, error(error))
            }
        })
        // Sized to its content and placed at the configured gravity, then added as an extra view
        // over the activity's content.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, advertisingUtils.getBannerGravity()
        )
        advertisingUtils.activity.addContentView(layout, params)
        // banner is set before loadBanner so the load callbacks can compare their layout with it.
        banner = layout
        IronSource.loadBanner(layout, placement)
    }

    // A banner not loaded yet is shown once it is.
    override fun showBannerAd(placement: String?) {
        // With no banner yet this calls loadBannerAd. When that banner loads, onBannerAdLoaded
        // calls back here because bannerVisible is true, and that second pass shows it.
        bannerVisible = true
        val layout = banner ?: return loadBannerAd(placement)
        // While the banner is still loading, only the request is recorded; onBannerAdLoaded
        // finishes the show.
        if (!bannerLoaded) return
        layout.visibility = View.VISIBLE
        // Reports the placement of the last load, not the one passed to this call.
        advertisingListener?.onAdShowResult(BANNER, bannerPlacement, null)
    }

    override fun hideBannerAd() {
        // Also makes any later banner load start hidden.
        bannerVisible = false
        banner?.visibility = View.GONE
    }

    override fun isBannerAdLoaded() = bannerLoaded

    /**
     * Any config value that matches none of the three sizes falls back to the standard BANNER
     * size.
     */
    private fun bannerSize(): ISBannerSize = when (advertisingConfig.getBannerSizeBanner()) {
        AdvertisingConfig.bannerSizeLarge -> ISBannerSize.LARGE
        AdvertisingConfig.bannerSizeRectangle -> ISBannerSize.RECTANGLE
        AdvertisingConfig.bannerSizeSmart -> ISBannerSize.SMART
        else -> ISBannerSize.BANNER
    }

    override fun isAppOpenAdLoaded() = false
}
