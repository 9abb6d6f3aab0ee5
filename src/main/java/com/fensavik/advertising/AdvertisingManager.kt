/*
 * Routes ad requests to one ad-network component, picked again on every call from an injected map
 * of components keyed by network name. Each show, load and query method asks
 * getCurrentAdvertisingComponent for the active component and then delegates to it. If no
 * component is found, show and load calls do nothing and queries return false. setUserId is the
 * one call that reaches every component in the map. The nested Builder wraps the activity,
 * listener and base manager in a Dagger module, and the manager is then taken from the generated
 * component graph.
 */
package com.fensavik.advertising

import android.app.Activity
import com.fensavik.advertising.ads.AdvertisingAdMob
import com.fensavik.advertising.di.components.DaggerAdvertisingComponents
import com.fensavik.advertising.di.module.AdvertisingModule
import com.fensavik.advertising.interfaces.AdvertisingComponent
import com.fensavik.advertising.interfaces.AdvertisingListener
import com.fensavik.base.BaseManager
import javax.inject.Inject

class AdvertisingManager @Inject constructor(
    private val advertisingUtils: AdvertisingUtils,
    private val advertisingComponents: Map<String, AdvertisingComponent>
) {

    companion object {
        const val LOG_TAG = "101XP ADVERTISING"
    }

    // IronSource is preferred when it is present and enabled, AdMob otherwise.
    private fun getCurrentAdvertisingComponent(): AdvertisingComponent? {

        var ironSourceEnabled: Boolean

        // A missing "IronSource" entry counts as disabled, so the lookup falls through to AdMob.
        val ironSourceReference = advertisingComponents["IronSource"]

        ironSourceEnabled =
            if (ironSourceReference != null) ironSourceReference.isAdsEnabled() else false

        val type: String

        if (ironSourceEnabled) type = "IronSource"
        else type = "AdMob"

        // With a map holding only AdMob, or with IronSource present but isAdsEnabled false, this
        // returns the AdMob entry. If that key is also absent the result is null, and every
        // delegating method becomes a no-op or returns false.
        return advertisingComponents[type]
    }

    fun showRewardedAd(placement: String? = null) {
        getCurrentAdvertisingComponent()?.showRewardedAd(placement)
    }

    fun isRewardedVideoLoaded(): Boolean {
        return getCurrentAdvertisingComponent()?.isRewardedVideoLoaded() ?: false
    }

    fun showRewardedInterstitialAd(placement: String? = null) {
        getCurrentAdvertisingComponent()?.showRewardedInterstitialAd(placement)
    }

    fun isRewardedInterstitialAdLoaded(): Boolean {
        return getCurrentAdvertisingComponent()?.isRewardedInterstitialAdLoaded() ?: false
    }

    fun showBannerAd(placement: String? = null) {
        getCurrentAdvertisingComponent()?.showBannerAd(placement)
    }

    fun hideBannerAd() {
        getCurrentAdvertisingComponent()?.hideBannerAd()
    }

    fun isBannerAdLoaded(): Boolean {
        return getCurrentAdvertisingComponent()?.isBannerAdLoaded() ?: false
    }

    fun isAppOpenAdLoaded(): Boolean {
        return getCurrentAdvertisingComponent()?.isAppOpenAdLoaded() ?: false
    }

    fun showInterstitialAd(placement: String? = null) {
        getCurrentAdvertisingComponent()?.showInterstitialAd(placement)
    }

    fun isInterstitialAdLoaded(): Boolean {
        return getCurrentAdvertisingComponent()?.isInterstitialAdLoaded() ?: false
    }

    /**
     * The result is null when no component resolved and Unit when the call was dispatched, so
     * callers can tell the two cases apart.
     */
    fun loadRewardedAd(placement: String?): Unit? {
        return getCurrentAdvertisingComponent()?.loadRewardedAd(placement)
    }

    fun loadInterstitialAd(placement: String?): Unit? {
        return getCurrentAdvertisingComponent()?.loadInterstitialAd(placement)
    }

    fun loadRewardedInterstitialAd(placement: String?): Unit? {
        return getCurrentAdvertisingComponent()?.loadRewardedInterstitialAd(placement)
    }

    fun loadBannerAd(placement: String?) {
        getCurrentAdvertisingComponent()?.loadBannerAd(placement)
    }

    /**
     * Every registered network gets the id, not only the current one, so a later switch between
     * networks keeps the same user.
     */
    fun setUserId(userId: String?) {
        for (it in advertisingComponents.entries) {
            it.value.setUserId(userId = userId)
        }
    }

    fun getCurrentAdvertisingName(): String {
        var back = "unknown"

        getCurrentAdvertisingComponent()?.let {

            // Any resolved component that is not AdvertisingAdMob is reported as "ironSource".
            // "unknown" remains only when no component resolves.
            back = if (it is AdvertisingAdMob)
                "adMob"
            else
                "ironSource"
        }

        return back
    }

    fun resetConsentInformation() {
        advertisingUtils.reset();
    }

    class Builder(private val activity: Activity) {
        private var advertisingListener: AdvertisingListener? = null
        private var baseManager: BaseManager? = null

        fun setAdvertisingListener(listener: AdvertisingListener): Builder {
            this.advertisingListener = listener
            return this
        }

        fun setBaseManager(manager: BaseManager): Builder {
            this.baseManager = manager
            return this
        }

        /**
         * Each build creates a fresh component graph. When that graph's AdvertisingUtils is built,
         * it unregisters the previous graph's lifecycle callbacks, so only the latest manager's
         * components receive activity events. If the setters were not called, the listener and
         * base manager are passed on as null.
         */
        fun build(): AdvertisingManager {
            val advertisingModule = AdvertisingModule(
                activity = activity,
                baseManager = baseManager,
                advertisingListener = advertisingListener
            )
            val advertisingComponent =
                DaggerAdvertisingComponents.builder().advertisingModule(advertisingModule)
                    .build()
            return advertisingComponent.getAdvertisingManager()
        }
    }
}
