package com.google.android.gms.ads;

/** Stand-in for AdMob's banner callback (see AdView). */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
