package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

/** Stand-in for IronSource's interstitial callbacks (see com.ironsource.mediationsdk.IronSource). */
public interface InterstitialListener {
    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(IronSourceError error);

    void onInterstitialAdOpened();

    /**
     * IronSource's show-succeeded and clicked callbacks are absent here.
     */
    void onInterstitialAdShowFailed(IronSourceError error);

    void onInterstitialAdClosed();
}
