package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for AdMob's InterstitialAd load callback (see com.google.android.gms.ads.PlaceholderAd). */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
