package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;

/**
 * Stands in for the IronSource mediation SDK (not served by Maven Central). It starts once an app
 * key is given; a load then serves a plain placeholder ad, and a show reports opened, the reward
 * (rewarded video) and closed. Results come on the main thread, as from IronSource, to the
 * listeners that are set. Only the members the SDK calls.
 */
public final class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static boolean rewardedVideoReady;
    private static boolean interstitialReady;
    private static RewardedVideoManualListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey, InitializationListener listener, AD_UNIT... adUnits) {
        if (appKey == null || appKey.isEmpty()) return;
        initialized = true;
        MAIN.post(listener::onInitializationComplete);
    }

    /** The id goes to IronSource's reward callback to the game server, which is not stood in for. */
    public static void setUserId(String userId) {
    }

    /** Privacy settings ("do_not_sell", "is_child_directed"); the placeholder ads are the same for all. */
    public static void setMetaData(String key, String value) {
    }

    static IronSourceError notStarted() {
        return new IronSourceError(1, "IronSource is not started: no app key");
    }

    public static void setManualLoadRewardedVideo(RewardedVideoManualListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadRewardedVideo() {
        MAIN.post(() -> {
            if (!initialized) {
                if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAdLoadFailed(notStarted());
                return;
            }
            rewardedVideoReady = true;
            if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAdReady();
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoReady;
    }

    public static void showRewardedVideo(String placementName) {
        MAIN.post(() -> {
            if (!rewardedVideoReady) {
                if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(2, "No ads to show"));
                return;
            }
            rewardedVideoReady = false;
            if (rewardedVideoListener == null) return;
            rewardedVideoListener.onRewardedVideoAdOpened();
            rewardedVideoListener.onRewardedVideoAdRewarded(new Placement("bonus", 1));
            rewardedVideoListener.onRewardedVideoAdClosed();
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        MAIN.post(() -> {
            if (!initialized) {
                if (interstitialListener != null) interstitialListener.onInterstitialAdLoadFailed(notStarted());
                return;
            }
            interstitialReady = true;
            if (interstitialListener != null) interstitialListener.onInterstitialAdReady();
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(String placementName) {
        MAIN.post(() -> {
            if (!interstitialReady) {
                if (interstitialListener != null) interstitialListener.onInterstitialAdShowFailed(new IronSourceError(2, "No ads to show"));
                return;
            }
            interstitialReady = false;
            if (interstitialListener == null) return;
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdClosed();
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        MAIN.post(() -> banner.load(initialized ? null : notStarted()));
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }
}
