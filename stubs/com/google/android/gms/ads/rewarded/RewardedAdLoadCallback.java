package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for AdMob's RewardedAd load callback (see com.google.android.gms.ads.PlaceholderAd). */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
