package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.android.gms.ads.PlaceholderAd;

/** Stand-in for AdMob's RewardedInterstitialAd (see com.google.android.gms.ads.PlaceholderAd). */
public final class RewardedInterstitialAd extends PlaceholderAd {
    private RewardedInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        serve(adUnitId, callback, new RewardedInterstitialAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The reward is always type "reward", amount 1; AdMob uses the ad unit's reward.
        present(activity, listener);
    }

    /** See ServerSideVerificationOptions. */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }
}
