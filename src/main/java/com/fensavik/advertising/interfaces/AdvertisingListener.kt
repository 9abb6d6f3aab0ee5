package com.fensavik.advertising.interfaces

import com.fensavik.base.error.FensaVikError

/**
 * Implemented by the game and handed over with FensaVik.setAdvertisingListener. adType is one of
 * the constants below; placement is the one the game gave to the load or show call.
 */
interface AdvertisingListener {
    companion object {
        const val REWARDED = "rewarded"
        const val INTERSTITIAL = "interstitial"
        const val REWARDED_INTERSTITIAL = "rewarded_interstitial"
        const val BANNER = "banner"
        const val APP_OPEN = "app_open"
    }

    /** The network was started, after the consent check. */
    fun onInitializeResult(error: FensaVikError?)

    fun onAdLoadResult(adType: String, placement: String?, error: FensaVikError?)

    /** The ad was shown, or could not be shown (error). */
    fun onAdShowResult(adType: String, placement: String?, error: FensaVikError?)

    fun onAdDismissed(adType: String, placement: String?)

    fun onUserEarnedReward(adType: String, placement: String?, rewardType: String, rewardAmount: Int)
}
