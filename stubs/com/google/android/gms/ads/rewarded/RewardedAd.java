package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.PlaceholderAd;

/** Stand-in for AdMob's RewardedAd (see com.google.android.gms.ads.PlaceholderAd). */
public final class RewardedAd extends PlaceholderAd {
    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        serve(adUnitId, callback, new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The reward is always type "reward", amount 1; AdMob gives the ad unit's.
        present(activity, listener);
    }

    /** See ServerSideVerificationOptions. */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }
}
