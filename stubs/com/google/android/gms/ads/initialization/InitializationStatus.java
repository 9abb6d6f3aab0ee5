package com.google.android.gms.ads.initialization;

/** Stand-in for AdMob's start status (see com.google.android.gms.ads.PlaceholderAd); nothing reads it. */
public interface InitializationStatus {
}
