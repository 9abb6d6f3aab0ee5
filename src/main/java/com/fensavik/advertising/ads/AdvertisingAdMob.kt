/*
 * Loads and shows AdMob rewarded, interstitial, rewarded-interstitial, banner and app-open ads,
 * and reports each outcome to the SDK's AdvertisingListener. Every load passes through whenReady,
 * which checks the config flag, waits for advertisingUtils.checkUMP, initializes MobileAds on the
 * first pass and then runs the load. App-open ads load only when that initialization completes.
 * Each full-screen ad type is held in its own field and cleared when shown, so a loaded ad is
 * shown at most once and its isLoaded check turns false at once. onPause and onStart, reached
 * through the listener registered in init, decide when an app-open ad appears.
 */
package com.fensavik.advertising.ads

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fensavik.advertising.AdvertisingConfig
import com.fensavik.advertising.AdvertisingUtils
import com.fensavik.advertising.interfaces.AdvertisingActivityEvent
import com.fensavik.advertising.interfaces.AdvertisingComponent
import com.fensavik.advertising.interfaces.AdvertisingListener
import com.fensavik.advertising.interfaces.AdvertisingListener.Companion.APP_OPEN
import com.fensavik.advertising.interfaces.AdvertisingListener.Companion.BANNER
import com.fensavik.advertising.interfaces.AdvertisingListener.Companion.INTERSTITIAL
import com.fensavik.advertising.interfaces.AdvertisingListener.Companion.REWARDED
import com.fensavik.advertising.interfaces.AdvertisingListener.Companion.REWARDED_INTERSTITIAL
import com.fensavik.base.error.BaseErrorType
import com.fensavik.base.error.FensaVikError
import com.fensavik.utils.UtilsManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Google AdMob. Ads are requested only after the consent check, and MobileAds is started once,
 * on the first request or at construction when AdMob is enabled in the config.
 */
@Singleton
class AdvertisingAdMob @Inject constructor(
    private val context: Context,
    private val advertisingConfig: AdvertisingConfig,
    private val utilsManager: UtilsManager,
    private val advertisingUtils: AdvertisingUtils,
    private val advertisingListener: AdvertisingListener?
) : AdvertisingComponent, AdvertisingActivityEvent {

    /**
     * Set before MobileAds.initialize completes. A second whenReady during initialization does not
     * start it again and runs its load straight away.
     */
    private var initialized = false
    private var userId: String? = null
    private var rewardedAd: RewardedAd? = null
    private var interstitialAd: InterstitialAd? = null
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var appOpenAd: AppOpenAd? = null
    /**
     * Zero means the activity has never been paused since construction.
     */
    private var pausedAt = 0L
    private var bannerView: AdView? = null
    /**
     * bannerLoaded tracks the current AdView's load and bannerVisible the game's last show or hide
     * request. The two are combined so a banner requested before it loads still appears later.
     */
    private var bannerLoaded = false
    private var bannerVisible = false
    /**
     * The placement of the last banner load, reported each time that banner is placed.
     */
    private var bannerPlacement: String? = null

    init {
        advertisingUtils.addAdvertisingActivityEventListener(this)
        // The empty action only triggers the consent check and MobileAds initialization early.
        if (isAdsEnabled()) whenReady(null, null) {}
    }

    override fun isAdsEnabled(): Boolean = advertisingConfig.getAdmobEnabled()

    // AdMob takes the user id with each rewarded ad, for its reward callback to the game server.
    override fun setUserId(userId: String?) {
        this.userId = userId
    }

    /**
     * When ads are disabled, a load with an ad type gets ERROR_NOT_INITIALIZED through
     * onAdLoadResult. The type-less call from init stays silent. Otherwise both the first-time
     * initialization and the action run inside the checkUMP callback.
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
                MobileAds.setRequestConfiguration(requestConfiguration())
                MobileAds.initialize(context) {
                    advertisingListener?.onInitializeResult(null)
                    // App-open ads are requested only once initialization has finished, and only
                    // from this point.
                    loadAppOpenAd()
                }
            }
            action()
        }
    }

    // Settings left empty or unknown in the config keep AdMob's defaults.
    private fun requestConfiguration(): RequestConfiguration {
        // Each setting is mapped to AdMob's constant. For example, getChildDirectedAdMob returning
        // adMobChildTrue sets TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, while any value outside the
        // listed ones leaves that setting untouched on the builder.
        val builder = RequestConfiguration.Builder()
        when (advertisingConfig.getChildDirectedAdMob()) {
            AdvertisingConfig.adMobChildTrue -> RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
            AdvertisingConfig.adMobChildFalse -> RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
            AdvertisingConfig.adMobChildUnspecified -> RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED
            else -> null
        }?.let { builder.setTagForChildDirectedTreatment(it) }
        when (advertisingConfig.getUnderAgeOfConsentAdMob()) {
            AdvertisingConfig.adMobUnderAgeTrue -> RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
            AdvertisingConfig.adMobUnderAgeFalse -> RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE
            AdvertisingConfig.adMobUnderAgeUnspecified -> RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED
            else -> null
        }?.let { builder.setTagForUnderAgeOfConsent(it) }
        when (advertisingConfig.getMaxAdContentRatingAdMob()) {
            AdvertisingConfig.adMobMaxContentRatingG -> RequestConfiguration.MAX_AD_CONTENT_RATING_G
            AdvertisingConfig.adMobMaxContentRatingPG -> RequestConfiguration.MAX_AD_CONTENT_RATING_PG
            AdvertisingConfig.adMobMaxContentRatingT -> RequestConfiguration.MAX_AD_CONTENT_RATING_T
            AdvertisingConfig.adMobMaxContentRatingMA -> RequestConfiguration.MAX_AD_CONTENT_RATING_MA
            AdvertisingConfig.adMobMaxContentRatingUnspecified -> RequestConfiguration.MAX_AD_CONTENT_RATING_UNSPECIFIED
            else -> null
        }?.let { builder.setMaxAdContentRating(it) }
        // Registers this device's hashed id from utilsManager as an AdMob test device.
        if (advertisingConfig.getTestDeviceIdsEnabled()) builder.setTestDeviceIds(listOf(utilsManager.getDeviceHashedId()))
        return builder.build()
    }

    private fun loaded(adType: String, placement: String?) {
        advertisingListener?.onAdLoadResult(adType, placement, null)
    }

    private fun failed(adType: String, placement: String?, error: AdError) {
        advertisingListener?.onAdLoadResult(adType, placement, adError(error))
    }

    /**
     * The SDK error carries AdMob's own code and message.
     */
    private fun adError(error: AdError) = FensaVikError(error.code, error.message, BaseErrorType.ERROR_REWARDED_AD)

    /**
     * A show with nothing loaded reports an error through onAdShowResult and never calls AdMob.
     */
    private fun notLoaded(adType: String, placement: String?) {
        advertisingListener?.onAdShowResult(adType, placement, FensaVikError(BaseErrorType.ERROR_REWARDED_AD))
    }

    /**
     * An empty string is used when no user id has been set. The options are attached at load time,
     * so a later setUserId does not change an ad that is already loaded.
     */
    private fun verification() = ServerSideVerificationOptions.Builder().setUserId(userId ?: "").build()

    /**
     * dismissed runs after a close and after a failed show. The app-open ad uses it to load its
     * successor, and the other types pass nothing.
     */
    private fun callback(adType: String, placement: String?, dismissed: () -> Unit = {}) =
        object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                advertisingListener?.onAdShowResult(adType, placement, null)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                advertisingListener?.onAdShowResult(adType, placement, adError(error))
                dismissed()
            }

            override fun onAdDismissedFullScreenContent() {
                advertisingListener?.onAdDismissed(adType, placement)
                dismissed()
            }
        }

    private fun reward(adType: String, placement: String?, item: RewardItem) {
        advertisingListener?.onUserEarnedReward(adType, placement, item.type, item.amount)
    }

    override fun loadRewardedAd(placement: String?) = whenReady(REWARDED, placement) {
        RewardedAd.load(context, advertisingConfig.getRewardAdUnitId(), AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    ad.setServerSideVerificationOptions(verification())
                    rewardedAd = ad
                    loaded(REWARDED, placement)
                }

                override fun onAdFailedToLoad(error: LoadAdError) = failed(REWARDED, placement, error)
            })
    }

    override fun showRewardedAd(placement: String?) {
        // The ad is taken out before it is shown, so a second show without a new load reports
        // notLoaded, and the game must load again after each show.
        val ad = rewardedAd ?: return notLoaded(REWARDED, placement)
        rewardedAd = null
        ad.setFullScreenContentCallback(callback(REWARDED, placement))
        // The lambda receives each reward AdMob grants and passes its type and amount on.
        ad.show(advertisingUtils.activity) { reward(REWARDED, placement, it) }
    }

    override fun isRewardedVideoLoaded() = rewardedAd != null

    override fun loadInterstitialAd(placement: String?) = whenReady(INTERSTITIAL, placement) {
        InterstitialAd.load(context, advertisingConfig.getInterstitialAdUnitId(), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    loaded(INTERSTITIAL, placement)
                }

                override fun onAdFailedToLoad(error: LoadAdError) = failed(INTERSTITIAL, placement, error)
            })
    }

    override fun showInterstitialAd(placement: String?) {
        val ad = interstitialAd ?: return notLoaded(INTERSTITIAL, placement)
        interstitialAd = null
        ad.setFullScreenContentCallback(callback(INTERSTITIAL, placement))
        ad.show(advertisingUtils.activity)
    }

    override fun isInterstitialAdLoaded() = interstitialAd != null

    override fun loadRewardedInterstitialAd(placement: String?) = whenReady(REWARDED_INTERSTITIAL, placement) {
        RewardedInterstitialAd.load(context, advertisingConfig.getAdMobRewardInterstitialAdUnitId(),
            AdRequest.Builder().build(), object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    ad.setServerSideVerificationOptions(verification())
                    rewardedInterstitialAd = ad
                    loaded(REWARDED_INTERSTITIAL, placement)
                }

                override fun onAdFailedToLoad(error: LoadAdError) = failed(REWARDED_INTERSTITIAL, placement, error)
            })
    }

    override fun showRewardedInterstitialAd(placement: String?) {
        val ad = rewardedInterstitialAd ?: return notLoaded(REWARDED_INTERSTITIAL, placement)
        rewardedInterstitialAd = null
        ad.setFullScreenContentCallback(callback(REWARDED_INTERSTITIAL, placement))
        ad.show(advertisingUtils.activity) { reward(REWARDED_INTERSTITIAL, placement, it) }
    }

    override fun isRewardedInterstitialAdLoaded() = rewardedInterstitialAd != null

    override fun loadBannerAd(placement: String?) = whenReady(BANNER, placement) {
        // Any earlier banner is detached and destroyed before a new one replaces it. Resetting
        // bannerLoaded makes isBannerAdLoaded false until the new view loads.
        bannerView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        bannerLoaded = false
        bannerPlacement = placement
        // The view is built with advertisingUtils' current activity, which places it later with
        // addContentView.
        val view = AdView(advertisingUtils.activity)
        view.setAdSize(bannerSize())
        view.setAdUnitId(advertisingConfig.getBannerAdUnitId())
        view.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                bannerLoaded = true
                loaded(BANNER, placement)
                // A show that arrived before loading finished is honoured here.
                if (bannerVisible) placeBanner(view)
            }

            override fun onAdFailedToLoad(error: LoadAdError) = failed(BANNER, placement, error)
        })
        bannerView = view
        view.loadAd(AdRequest.Builder().build())
    }

    // A banner not loaded yet is shown once it is.
    override fun showBannerAd(placement: String?) {
        bannerVisible = true
        val view = bannerView
        // With no view, a load starts, and onAdLoaded places the banner because bannerVisible is
        // already true. With a view still loading, nothing happens now.
        if (view == null) loadBannerAd(placement)
        else if (bannerLoaded) placeBanner(view)
    }

    private fun placeBanner(view: AdView) {
        // The view is added only once. Later shows just make the attached view visible again.
        if (view.parent == null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, advertisingUtils.getBannerGravity()
            )
            advertisingUtils.activity.addContentView(view, params)
        }
        view.visibility = View.VISIBLE
        // A successful show is reported each time the banner is placed.
        advertisingListener?.onAdShowResult(BANNER, bannerPlacement, null)
    }

    override fun hideBannerAd() {
        bannerVisible = false
        // The banner stays attached and loaded, so a later show only needs to set it visible.
        bannerView?.visibility = View.GONE
    }

    override fun isBannerAdLoaded() = bannerLoaded

    private fun bannerSize(): AdSize = when (advertisingConfig.getBannerSizeBanner()) {
        AdvertisingConfig.bannerSizeLarge -> AdSize.LARGE_BANNER
        AdvertisingConfig.bannerSizeRectangle -> AdSize.MEDIUM_RECTANGLE
        AdvertisingConfig.bannerSizeSmart -> {
            val metrics = context.resources.displayMetrics
            // Adaptive banners take the screen width in dp. For example, 1080 px at density 2.625
            // gives 411 dp.
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (metrics.widthPixels / metrics.density).toInt())
        }
        else -> AdSize.BANNER
    }

    private fun loadAppOpenAd() {
        val adUnitId = advertisingConfig.getAdMobAppOpenAdUnitId()
        // An empty unit id disables app-open ads, and nothing is loaded.
        if (adUnitId.isEmpty()) return
        // Any orientation value other than portrait loads a landscape app-open ad.
        val orientation =
            if (advertisingConfig.getAppOpenAdOrientation() == AdvertisingConfig.appOpenOrientationPortrait)
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT
            else AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE
        AppOpenAd.load(context, adUnitId, AdRequest.Builder().build(), orientation,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    loaded(APP_OPEN, null)
                }

                override fun onAdFailedToLoad(error: LoadAdError) = failed(APP_OPEN, null, error)
            })
    }

    override fun isAppOpenAdLoaded() = appOpenAd != null

    override fun onPause() {
        // elapsedRealtime keeps counting during sleep and ignores wall-clock changes, so time
        // spent away is measured reliably.
        pausedAt = SystemClock.elapsedRealtime()
    }

    /**
     * Resume needs no work; the app-open check runs in onStart.
     */
    override fun onResume() {}

    // Back in front after at least appopen_ad_time seconds away: the app-open ad is shown and the
    // next one loaded once it is closed or fails to show.
    override fun onStart() {
        val ad = appOpenAd ?: return
        // For example, with a delay of 30, the threshold is 30000 ms. Paused at 100000 ms and
        // started at 125000 ms, 25000 ms is too short and nothing shows; started at 131000 ms, the
        // ad shows. A start with pausedAt still 0, before any pause, never shows one.
        if (pausedAt == 0L || SystemClock.elapsedRealtime() - pausedAt < advertisingConfig.getAppOpenAdTimeDelay() * 1000L) return
        // Cleared before showing, so isAppOpenAdLoaded turns false and a repeated onStart cannot
        // show the same ad twice.
        appOpenAd = null
        ad.setFullScreenContentCallback(callback(APP_OPEN, null) { loadAppOpenAd() })
        ad.show(advertisingUtils.activity)
    }
}
