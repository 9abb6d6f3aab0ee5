package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for AdMob's entry (see PlaceholderAd): starting completes at once, with no adapters. */
public final class MobileAds {
    private MobileAds() {
    }

    /** See RequestConfiguration. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        PlaceholderAd.MAIN.post(() -> listener.onInitializationComplete(new com.google.android.gms.ads.initialization.InitializationStatus() {
        }));
    }
}
