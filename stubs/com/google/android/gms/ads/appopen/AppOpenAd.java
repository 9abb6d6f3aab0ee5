package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.PlaceholderAd;

/** Stand-in for AdMob's app-open ad (see com.google.android.gms.ads.PlaceholderAd). */
public final class AppOpenAd extends PlaceholderAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    private AppOpenAd() {
    }

    /** The placeholder looks the same in either orientation. */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            AppOpenAdLoadCallback callback) {
        // Context and request are unused; AdMob fetches an ad with them.
        serve(adUnitId, callback, new AppOpenAd());
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
