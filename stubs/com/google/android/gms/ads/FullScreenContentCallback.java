package com.google.android.gms.ads;

/** Stand-in for AdMob's full-screen callback (see PlaceholderAd). */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
