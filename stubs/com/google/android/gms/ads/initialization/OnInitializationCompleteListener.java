package com.google.android.gms.ads.initialization;

/** Stand-in for AdMob's start callback (see com.google.android.gms.ads.PlaceholderAd). */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
