package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for AdMob's RewardedInterstitialAd load callback (see com.google.android.gms.ads.PlaceholderAd). */
public abstract class RewardedInterstitialAdLoadCallback extends AdLoadCallback<RewardedInterstitialAd> {
}
