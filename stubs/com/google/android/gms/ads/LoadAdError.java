package com.google.android.gms.ads;

/** Stand-in for AdMob's load error (see PlaceholderAd). */
public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
